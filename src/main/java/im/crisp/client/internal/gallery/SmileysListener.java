/*
 * Listens to ChatActions on behalf of a SmileysFragment and reacts only to settings changes. Each
 * change is posted to the activity's UI thread as an EventRunnable with code 2. That runnable
 * calls refreshSmileys, which asks the fragment to load its smileys again. Every other event is
 * ignored.
 */
package im.crisp.client.internal.gallery;

import android.app.Activity;

import androidx.annotation.NonNull;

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

class SmileysListener implements ChatActions.Listener
{
    /**
     * Used both to find the activity to post to and as the target of the reload call.
     */
    public final SmileysFragment fragment;

    public SmileysListener( SmileysFragment fragment )
    {
        this.fragment = fragment;
    }

    /**
     * Static entry for EventRunnable's default branch. It only forwards to the private handler.
     */
    public static void refreshSmileys( SmileysListener listener )
    {
        listener.onSmileysUpdated();
    }

    /**
     * Goes through the fragment's static wrapper instead of touching its adapter directly.
     */
    private void onSmileysUpdated()
    {
        SmileysFragment.loadSmileysFor( fragment );
    }

    /**
     * Connection, message, media, session and error events do not affect the smiley grid, so these
     * overrides are empty.
     */
    @Override
    public void onConnected()
    {
    }

    @Override
    public void onMessageComposing( @NonNull Message message )
    {
    }

    @Override
    public void onVerificationRequest( MessageIdentity.IdentityListener message )
    {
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
        // Without an attached activity there is no UI thread to post to, so the change is dropped
        // and no reload runs.
        Activity activity = fragment.getActivity();
        if ( activity != null )
        {
            // Code 2 is neither 0 nor 1, so EventRunnable takes its default branch and casts this
            // listener back to SmileysListener.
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
    public void onMessagesAcknowledged( @NonNull List<Long> messageList )
    {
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
    }

    @Override
    public void onIdle()
    {
    }

    @Override
    public void onMessageDelivered( @NonNull Message message )
    {
    }

    @Override
    public void onReset()
    {
    }

    @Override
    public void onMessageUpdated( @NonNull Message message )
    {
    }

    @Override
    public void onMessageSending( @NonNull Message message )
    {
    }

    @Override
    public void onMessageRead( @NonNull Message message )
    {
    }
}
