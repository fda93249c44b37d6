package im.crisp.client.internal.gallery;

import android.app.Activity;

import androidx.annotation.NonNull;

import im.crisp.client.internal.chat.ChatActions;
import im.crisp.client.internal.content.AnimationContent;
import im.crisp.client.internal.content.FileContent;
import im.crisp.client.internal.event.ChannelEvent;
import im.crisp.client.internal.event.ComposeEvent;
import im.crisp.client.internal.event.NoticeEvent;
import im.crisp.client.internal.event.SessionEvent;
import im.crisp.client.internal.event.SmileysEvent;
import im.crisp.client.internal.event.StatusEvent;
import im.crisp.client.internal.model.Message;
import im.crisp.client.internal.model.MessageIdentity;
import im.crisp.client.internal.util.Smiley;

import java.util.List;

/**
 * Reacts only to smiley events, and does so on the UI thread; every other callback is empty.
 */
class SmileysListener implements ChatActions.ChatListener
{
    public final SmileysFragment fragment;

    public SmileysListener( SmileysFragment fragment )
    {
        this.fragment = fragment;
    }

    /**
     * A static entry point so EventRunnable can trigger the reload.
     */
    public static void refreshSmileys( SmileysListener listener )
    {
        listener.onSmileysUpdated();
    }

    /**
     * Only forwards the call to the fragment's loadSmileys.
     */
    private void onSmileysUpdated()
    {
        SmileysFragment.loadSmileysFor( fragment );
    }

    @Override
    public void onSessionLoaded()
    {
    }

    @Override
    public void onMessageStatus( @NonNull Message message )
    {
    }

    @Override
    public void onMessageEdit( MessageIdentity.IdentityListener message )
    {
    }

    @Override
    public void onAnimationContent( AnimationContent animationContent )
    {
    }

    @Override
    public void onFileContent( @NonNull FileContent fileContent )
    {
    }

    @Override
    public void onSessionEvent( @NonNull SessionEvent operation )
    {
    }

    @Override
    public void onChannelEvent( @NonNull ChannelEvent operation )
    {
    }

    @Override
    public void onStatusEvent( @NonNull StatusEvent operation )
    {
    }

    @Override
    public void onNoticeEvent( @NonNull NoticeEvent operation )
    {
    }

    @Override
    public void onComposeEvent( @NonNull ComposeEvent operation )
    {
    }

    @Override
    public void onSmileysEvent( @NonNull SmileysEvent operation )
    {
        // When the fragment is detached there is no activity, and the event is dropped.
        Activity activity = fragment.getActivity();
        if ( activity != null )
        {
            // Code 2 reaches the default branch of EventRunnable, which is the smiley refresh.
            activity.runOnUiThread( new EventRunnable(
                    this, 2 ) );
        }
    }

    @Override
    public void onSmileySelected( Smiley smiley )
    {
    }

    @Override
    public void onError( @NonNull Throwable error )
    {
    }

    @Override
    public void onMessagesLoad( @NonNull List<Long> messageList )
    {
    }

    @Override
    public void onConnectionChanged( boolean isConnected )
    {
    }

    @Override
    public void onSessionJoined()
    {
    }

    @Override
    public void onNewMessage( @NonNull Message message )
    {
    }

    @Override
    public void onSessionClosed()
    {
    }

    @Override
    public void onMessageDelete( @NonNull Message message )
    {
    }

    @Override
    public void onSessionReset()
    {
    }

    @Override
    public void onMessageInsert( @NonNull Message message )
    {
    }

    @Override
    public void onMessageAppend( @NonNull Message message )
    {
    }

    @Override
    public void onMessageRemove( @NonNull Message message )
    {
    }
}
