/*
 * Carries a listener and an untyped argument into a Runnable. When run, it casts both to the types
 * the handler chosen by the code needs. Codes 0 to 2 target a ChatFragmentChatListener, 3 and 4 a
 * ComposeListener, 5 a GifSearchListener, and 6 and every other code a MessagesListener. A
 * mismatched listener or argument type throws ClassCastException at run time.
 */
package im.crisp.client.internal.gallery;

import androidx.fragment.app.FragmentActivity;

import im.crisp.client.internal.bus.ChatActions;
import im.crisp.client.internal.model.FileContent;
import im.crisp.client.internal.h.SessionJoined;
import im.crisp.client.internal.model2.MessageIdentity;
import im.crisp.client.internal.util.Smiley;

import java.util.List;

public final class ResultRunnable implements Runnable
{
    public final int code;
    public final ChatActions.Listener target;
    /**
     * Held as Object so that one class can carry errors, files, activities, smileys, sessions,
     * lists and identity callbacks.
     */
    public final Object argument;

    public ResultRunnable( ChatActions.Listener target, Object argument, int code )
    {
        this.code = code;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run()
    {
        switch ( code )
        {
            case 0:
                ChatFragmentChatListener.showError( ( ChatFragmentChatListener ) target,
                        ( Throwable ) argument );
                break;

            case 1:
                ChatFragmentChatListener.openFile( ( ChatFragmentChatListener ) target,
                        ( FileContent ) argument );
                break;

            case 2:
                ChatFragmentChatListener.updateActivity( ( ChatFragmentChatListener ) target,
                        ( FragmentActivity ) argument );
                break;

            case 3:
                ComposeListener.insertSmiley( ( ComposeListener ) target,
                        ( Smiley ) argument );
                break;

            case 4:
                ComposeListener.handleComposeEvent( ( ComposeListener ) target,
                        ( SessionJoined ) argument );
                break;

            case 5:
                GifSearchListener.updateHistory( ( GifSearchListener ) target,
                        ( List ) argument );
                // The raw List cast is unchecked; element types are not verified here.
                break;

            case 6:
                // MessagesListener.onMessagesAcknowledged posts code 6 with its id list.
                MessagesListener.runLoad( ( MessagesListener ) target,
                        ( List ) argument );
                break;

            // MessagesListener.onVerificationRequest posts code 7, which reaches this branch.
            default:
                MessagesListener.runEdit( ( MessagesListener ) target,
                        ( MessageIdentity.IdentityListener ) argument );
                break;
        }
    }
}
