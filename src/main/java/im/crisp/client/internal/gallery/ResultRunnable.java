package im.crisp.client.internal.gallery;

import androidx.fragment.app.FragmentActivity;

import im.crisp.client.internal.chat.ChatActions;
import im.crisp.client.internal.content.FileContent;
import im.crisp.client.internal.event.ComposeEvent;
import im.crisp.client.internal.model.MessageIdentity;
import im.crisp.client.internal.util.Smiley;

import java.util.List;

/**
 * Runs a listener callback on the UI thread; the code decides how target and argument are cast.
 */
public final class ResultRunnable implements Runnable
{
    public final int code;
    public final ChatActions.ChatListener target;
    public final Object argument;

    public ResultRunnable( ChatActions.ChatListener target, Object argument, int code )
    {
        this.code = code;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run()
    {
        // Codes 0 to 2 expect MainFragmentListener, 3 and 4 ChatFragmentListener, 5
        // HistoryListener, and 6 and above MessagesListener.
        switch ( code )
        {
            // The argument must match the type cast for its code, or run throws
            // ClassCastException.
            case 0:
                MainFragmentListener.showError( ( MainFragmentListener ) target,
                        ( Throwable ) argument );
                break;

            case 1:
                MainFragmentListener.openFile( ( MainFragmentListener ) target,
                        ( FileContent ) argument );
                break;

            case 2:
                MainFragmentListener.updateActivity( ( MainFragmentListener ) target,
                        ( FragmentActivity ) argument );
                break;

            case 3:
                ChatFragmentListener.insertSmiley( ( ChatFragmentListener ) target,
                        ( Smiley ) argument );
                break;

            case 4:
                ChatFragmentListener.handleComposeEvent( ( ChatFragmentListener ) target,
                        ( ComposeEvent ) argument );
                break;

            case 5:
                HistoryListener.updateHistory( ( HistoryListener ) target,
                        ( List ) argument );
                break;

            case 6:
                MessagesListener.runLoad( ( MessagesListener ) target,
                        ( List ) argument );
                break;

            // Every code from 7 up is treated as a message edit.
            default:
                MessagesListener.runEdit( ( MessagesListener ) target,
                        ( MessageIdentity.IdentityListener ) argument );
                break;
        }
    }
}
