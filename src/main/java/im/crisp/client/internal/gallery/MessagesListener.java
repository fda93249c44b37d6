package im.crisp.client.internal.gallery;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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
 * Gets chat events, possibly off the main thread, and replays the message ones on the UI thread
 * through MessageRunnable and ResultRunnable.
 */
class MessagesListener implements ChatActions.ChatListener
{
    public final MessagesFragment fragment;

    public MessagesListener( MessagesFragment fragment )
    {
        this.fragment = fragment;
    }

    public static void runDelete( MessagesListener listener, Message message )
    {
        listener.onMessageDeleted( message );
    }

    /**
     * Applies an identity change only when the adapter reports a position for it, then scrolls
     * there.
     */
    private void onMessageEdited( MessageIdentity.IdentityListener target )
    {
        if ( MessagesFragment.getAdapter( fragment ) != null )
        {
            int position = MessagesFragment.getAdapter( fragment ).getIdentityPosition();
            // NO_POSITION means no row matches, so neither the adapter nor the scroll is touched.
            if ( position != RecyclerView.NO_POSITION )
            {
                MessagesFragment.getAdapter( fragment ).applyIdentity( target );
                MessagesFragment.getRecyclerView( fragment ).d0( position );
            }
        }
    }

    public static void runEdit( MessagesListener listener, MessageIdentity.IdentityListener target )
    {
        listener.onMessageEdited( target );
    }

    /**
     * The list is raw-typed here, while onMessagesLoad passes a List of Long.
     */
    private void onMessagesLoaded( List messageList )
    {
        if ( MessagesFragment.getAdapter( fragment ) != null )
        {
            MessagesFragment.getAdapter( fragment ).updateMessages( messageList );
        }
    }

    public static void runAppend( MessagesListener listener, Message message )
    {
        listener.onMessageAppended( message );
    }

    public static void runStatusUpdate( MessagesListener listener, Message message )
    {
        listener.onMessageStatusChanged( message );
    }

    public static void runLoad( MessagesListener listener, List messageList )
    {
        listener.onMessagesLoaded( messageList );
    }

    public static void runRemove( MessagesListener listener, Message message )
    {
        listener.onMessageRemoved( message );
    }

    private void onMessageInserted( Message target )
    {
        if ( MessagesFragment.getAdapter( fragment ) != null )
        {
            MessagesFragment.getAdapter( fragment ).insertMessage( target );
        }
    }

    public static void runInsert( MessagesListener listener, Message message )
    {
        listener.onMessageInserted( message );
    }

    /**
     * A new message is shown, scrolled to, and then acknowledged; none of this happens when the
     * adapter is gone.
     */
    private void onMessageSent( Message target )
    {
        if ( MessagesFragment.getAdapter( fragment ) != null )
        {
            MessagesFragment.getAdapter( fragment ).addMessage( target );
            MessagesFragment.scrollToEndOf( fragment );
            // The acknowledge call runs only when the adapter exists, so messages that arrive
            // after detach are never acknowledged here.
            ChatActions.shared().acknowledgeMessage( target );
        }
    }

    public static void runNewMessage( MessagesListener listener, Message message )
    {
        listener.onMessageSent( message );
    }

    private void onMessageStatusChanged( Message target )
    {
        if ( MessagesFragment.getAdapter( fragment ) != null )
        {
            MessagesFragment.getAdapter( fragment ).updateMessage( target );
        }
    }

    /**
     * Unlike onMessageSent, an appended message is added and scrolled to but not acknowledged.
     */
    private void onMessageAppended( Message target )
    {
        if ( MessagesFragment.getAdapter( fragment ) != null )
        {
            MessagesFragment.getAdapter( fragment ).addMessage( target );
            MessagesFragment.scrollToEndOf( fragment );
        }
    }

    private void onMessageDeleted( Message target )
    {
        if ( MessagesFragment.getAdapter( fragment ) != null )
        {
            MessagesFragment.getAdapter( fragment ).deleteMessage( target );
        }
    }

    private void onMessageRemoved( Message target )
    {
        if ( MessagesFragment.getAdapter( fragment ) != null )
        {
            MessagesFragment.getAdapter( fragment ).removeMessage( target );
        }
    }

    @Override
    public void onSessionLoaded()
    {
    }

    @Override
    public void onMessageStatus( @NonNull Message message )
    {
        // getActivity is null once the fragment is detached, and then the event is dropped, not
        // queued.
        Activity activity = fragment.getActivity();
        if ( activity != null )
        {
            // Code 1 in MessageRunnable is the status update.
            activity.runOnUiThread( new MessageRunnable(
                    this, message, 1 ) );
        }
    }

    @Override
    public void onMessageEdit( MessageIdentity.IdentityListener message )
    {
        Activity activity = fragment.getActivity();
        if ( activity != null )
        {
            // Code 7 reaches the default branch of ResultRunnable, which is the edit.
            activity.runOnUiThread( new ResultRunnable(
                    this, message, 7 ) );
        }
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
        Activity activity = fragment.getActivity();
        if ( activity != null )
        {
            // Code 6 in ResultRunnable is the load.
            activity.runOnUiThread( new ResultRunnable(
                    this, messageList, 6 ) );
        }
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
        Activity activity = fragment.getActivity();
        if ( activity != null )
        {
            // Code 4 in MessageRunnable is the new-message path, which also acknowledges.
            activity.runOnUiThread( new MessageRunnable(
                    this, message, 4 ) );
        }
    }

    @Override
    public void onSessionClosed()
    {
    }

    @Override
    public void onMessageDelete( @NonNull Message message )
    {
        Activity activity = fragment.getActivity();
        if ( activity != null )
        {
            // Code 5 reaches the default branch of MessageRunnable, which is the delete.
            activity.runOnUiThread( new MessageRunnable(
                    this, message, 5 ) );
        }
    }

    @Override
    public void onSessionReset()
    {
    }

    @Override
    public void onMessageInsert( @NonNull Message message )
    {
        Activity activity = fragment.getActivity();
        if ( activity != null )
        {
            // Code 0 in MessageRunnable is the insert.
            activity.runOnUiThread( new MessageRunnable(
                    this, message, 0 ) );
        }
    }

    @Override
    public void onMessageAppend( @NonNull Message message )
    {
        Activity activity = fragment.getActivity();
        if ( activity != null )
        {
            // Code 3 in MessageRunnable is the append.
            activity.runOnUiThread( new MessageRunnable(
                    this, message, 3 ) );
        }
    }

    @Override
    public void onMessageRemove( @NonNull Message message )
    {
        Activity activity = fragment.getActivity();
        if ( activity != null )
        {
            // Code 2 in MessageRunnable is the remove.
            activity.runOnUiThread( new MessageRunnable(
                    this, message, 2 ) );
        }
    }
}
