/*
 * Receives chat events from ChatActions and, for message-related events, posts a MessageRunnable
 * or ResultRunnable to the fragment's activity UI thread. That runnable calls back into the static
 * run methods here, which forward to the private handlers. Each handler reaches the adapter
 * through MessagesFragment and does nothing when the adapter is null. When the fragment has no
 * activity, the event is dropped. Events that do not affect the message list have empty overrides.
 */
package im.crisp.client.internal.gallery;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.internal.bus.ChatActions;
import im.crisp.client.internal.model.AnimationContent;
import im.crisp.client.internal.model.FileContent;
import im.crisp.client.internal.h.ArticleSearchResult;
import im.crisp.client.internal.h.SessionJoined;
import im.crisp.client.internal.h.AnimationListResult;
import im.crisp.client.internal.h.UploadBucket;
import im.crisp.client.internal.h.Settings;
import im.crisp.client.internal.h.ArticleSuggestion;
import im.crisp.client.internal.model2.Message;
import im.crisp.client.internal.model2.MessageIdentity;
import im.crisp.client.internal.util.Smiley;

import java.util.List;

class MessagesListener implements ChatActions.Listener
{
    /**
     * Supplies both the activity used for posting and the adapter and list that every handler
     * updates.
     */
    public final MessagesFragment fragment;

    public MessagesListener( MessagesFragment fragment )
    {
        this.fragment = fragment;
    }

    /**
     * Reached from MessageRunnable for code 5 and for any code outside 0 to 4.
     */
    public static void runDelete( MessagesListener listener, Message message )
    {
        listener.onMessageDeleted( message );
    }

    /**
     * Asks the adapter for the identity item's position. Only when there is one does it give the
     * callback to the adapter and scroll that item into view; NO_POSITION leaves everything
     * unchanged.
     */
    private void onMessageEdited( MessageIdentity.IdentityListener target )
    {
        if ( MessagesFragment.getAdapter( fragment ) != null )
        {
            int position = MessagesFragment.getAdapter( fragment ).getIdentityPosition();
            if ( position != RecyclerView.NO_POSITION )
            {
                MessagesFragment.getAdapter( fragment ).setIdentityCallback( target );
                MessagesFragment.getRecyclerView( fragment ).scrollToPosition( position );
            }
        }
    }

    /**
     * Reached through ResultRunnable's default branch, which onVerificationRequest triggers with
     * code 7.
     */
    public static void runEdit( MessagesListener listener, MessageIdentity.IdentityListener target )
    {
        listener.onMessageEdited( target );
    }

    /**
     * The list is raw-typed here, while runLoad passes a List of Long.
     */
    private void onMessagesLoaded( List messageList )
    {
        // The adapter is fetched again for each call rather than cached, so a detach between
        // events is seen as null.
        if ( MessagesFragment.getAdapter( fragment ) != null )
        {
            MessagesFragment.getAdapter( fragment ).onMessagesDeleted( messageList );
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

    /**
     * Reached through ResultRunnable code 6, which onMessagesAcknowledged posts with the
     * acknowledged id list.
     */
    public static void runLoad( MessagesListener listener, List messageList )
    {
        listener.onMessagesLoaded( messageList );
    }

    public static void runRemove( MessagesListener listener, Message message )
    {
        listener.onMessageRemoved( message );
    }

    /**
     * Serves onMessageUpdated through MessageRunnable code 0. It adds the message to the adapter
     * without scrolling.
     */
    private void onMessageInserted( Message target )
    {
        if ( MessagesFragment.getAdapter( fragment ) != null )
        {
            MessagesFragment.getAdapter( fragment ).onMessageAdded( target );
        }
    }

    public static void runInsert( MessagesListener listener, Message message )
    {
        listener.onMessageInserted( message );
    }

    /**
     * Serves received messages through code 4. It adds the message, scrolls to the end, then
     * acknowledges the message through ChatActions. All three steps are skipped when there is no
     * adapter, so no acknowledgement is sent in that case.
     */
    private void onMessageSent( Message target )
    {
        if ( MessagesFragment.getAdapter( fragment ) != null )
        {
            MessagesFragment.getAdapter( fragment ).onMessageAdded( target );
            MessagesFragment.scrollToEndOf( fragment );
            ChatActions.getInstance().acknowledgeMessage( target );
        }
    }

    public static void runNewMessage( MessagesListener listener, Message message )
    {
        listener.onMessageSent( message );
    }

    /**
     * Serves onMessageComposing through code 1, letting the adapter refresh the message it already
     * holds.
     */
    private void onMessageStatusChanged( Message target )
    {
        if ( MessagesFragment.getAdapter( fragment ) != null )
        {
            MessagesFragment.getAdapter( fragment ).onMessageUpdated( target );
        }
    }

    /**
     * Serves onMessageSending through code 3. Like a received message it is added and scrolled to,
     * but it is not acknowledged.
     */
    private void onMessageAppended( Message target )
    {
        if ( MessagesFragment.getAdapter( fragment ) != null )
        {
            MessagesFragment.getAdapter( fragment ).onMessageAdded( target );
            MessagesFragment.scrollToEndOf( fragment );
        }
    }

    /**
     * Serves onMessageDelivered through code 5 and removes the message from the adapter.
     */
    private void onMessageDeleted( Message target )
    {
        if ( MessagesFragment.getAdapter( fragment ) != null )
        {
            MessagesFragment.getAdapter( fragment ).onMessageRemoved( target );
        }
    }

    /**
     * Serves onMessageRead through code 2. It makes the same adapter call as onMessageDeleted.
     */
    private void onMessageRemoved( Message target )
    {
        if ( MessagesFragment.getAdapter( fragment ) != null )
        {
            MessagesFragment.getAdapter( fragment ).onMessageRemoved( target );
        }
    }

    /**
     * Connection, session, settings, media, error and the other non-message events need no list
     * change, so their overrides are empty.
     */
    @Override
    public void onConnected()
    {
    }

    @Override
    public void onMessageComposing( @NonNull Message message )
    {
        // getActivity returns null when the fragment is not attached. The event is then dropped,
        // not queued.
        Activity activity = fragment.getActivity();
        if ( activity != null )
        {
            activity.runOnUiThread( new MessageRunnable(
                    this, message, 1 ) );
        }
    }

    @Override
    public void onVerificationRequest( MessageIdentity.IdentityListener message )
    {
        Activity activity = fragment.getActivity();
        if ( activity != null )
        {
            activity.runOnUiThread( new ResultRunnable(
                    this, message, 7 ) );
        }
    }

    @Override
    public void onAnimationSelected( AnimationContent animationContent )
    {
    }

    @Override
    public void onFileOpenRequested( @NonNull FileContent fileContent )
    {
    }

    @Override
    public void onBucketUrlGenerated( @NonNull UploadBucket operation )
    {
    }

    @Override
    public void onArticleSearched( @NonNull ArticleSearchResult operation )
    {
    }

    @Override
    public void onArticleSuggested( @NonNull ArticleSuggestion operation )
    {
    }

    @Override
    public void onAnimationListed( @NonNull AnimationListResult operation )
    {
    }

    @Override
    public void onSessionChanged( @NonNull SessionJoined operation )
    {
    }

    @Override
    public void onSettingsChanged( @NonNull Settings operation )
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
    public void onMessagesAcknowledged( @NonNull List<Long> messageList )
    {
        Activity activity = fragment.getActivity();
        if ( activity != null )
        {
            // The list travels as a plain Object and is cast back to List in ResultRunnable before
            // runLoad.
            activity.runOnUiThread( new ResultRunnable(
                    this, messageList, 6 ) );
        }
    }

    @Override
    public void onMediaSelectionToggled( boolean open )
    {
    }

    @Override
    public void onDisconnected()
    {
    }

    @Override
    public void onMessageReceived( @NonNull Message message )
    {
        Activity activity = fragment.getActivity();
        if ( activity != null )
        {
            activity.runOnUiThread( new MessageRunnable(
                    this, message, 4 ) );
        }
    }

    @Override
    public void onIdle()
    {
    }

    @Override
    public void onMessageDelivered( @NonNull Message message )
    {
        Activity activity = fragment.getActivity();
        if ( activity != null )
        {
            activity.runOnUiThread( new MessageRunnable(
                    this, message, 5 ) );
        }
    }

    @Override
    public void onReset()
    {
    }

    @Override
    public void onMessageUpdated( @NonNull Message message )
    {
        Activity activity = fragment.getActivity();
        if ( activity != null )
        {
            activity.runOnUiThread( new MessageRunnable(
                    this, message, 0 ) );
        }
    }

    @Override
    public void onMessageSending( @NonNull Message message )
    {
        Activity activity = fragment.getActivity();
        if ( activity != null )
        {
            activity.runOnUiThread( new MessageRunnable(
                    this, message, 3 ) );
        }
    }

    @Override
    public void onMessageRead( @NonNull Message message )
    {
        Activity activity = fragment.getActivity();
        if ( activity != null )
        {
            activity.runOnUiThread( new MessageRunnable(
                    this, message, 2 ) );
        }
    }
}
