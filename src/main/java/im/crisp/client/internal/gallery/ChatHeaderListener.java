/*
 * Bridges ChatActions bus events to refreshes of a ChatHeaderFragment. Only settings changes,
 * session changes and received messages are acted on. Each one hands an ActivityRunnable, built
 * from this listener, the host activity and a small integer code, to runOnUiThread. The refresh
 * entry points then call updateContentFor with a null view, so the fragment redraws into its own
 * view. Every other callback is empty, and nothing is posted when the fragment has no activity.
 */
package im.crisp.client.internal.gallery;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import im.crisp.client.internal.model.AnimationContent;
import im.crisp.client.internal.model.FileContent;
import im.crisp.client.internal.bus.ChatActions;
import im.crisp.client.internal.model2.Message;
import im.crisp.client.internal.model2.MessageIdentity;
import im.crisp.client.internal.h.SessionJoined;
import im.crisp.client.internal.h.Settings;
import im.crisp.client.internal.h.ArticleSuggestion;
import im.crisp.client.internal.h.AnimationListResult;
import im.crisp.client.internal.h.ArticleSearchResult;
import im.crisp.client.internal.h.UploadBucket;
import im.crisp.client.internal.util.Smiley;

/* package */ class ChatHeaderListener implements ChatActions.Listener {
    /**
     * Fixed at construction; this listener only ever refreshes this one fragment.
     */
    public final ChatHeaderFragment fragment;

    public ChatHeaderListener(ChatHeaderFragment fragmentInstance) {
        this.fragment = fragmentInstance;
    }

    /**
     * Passes a null view so updateContent falls back to the fragment's current view.
     */
    private void refreshOnChange(Activity activity) {
        ChatHeaderFragment.updateContentFor(fragment, activity, null);
    }

    // Entry points for the runnables of this package.
    public static void refreshOnMessageFor(ChatHeaderListener listener, Activity activity) {
        listener.refreshOnMessage(activity);
    }

    /**
     * The three refresh methods perform the same redraw and differ only in the static entry point
     * that reaches them.
     */
    private void refreshOnOperator(Activity activity) {
        ChatHeaderFragment.updateContentFor(fragment, activity, null);
    }

    public static void refreshOnOperatorFor(ChatHeaderListener listener, Activity activity) {
        listener.refreshOnOperator(activity);
    }

    private void refreshOnMessage(Activity activity) {
        ChatHeaderFragment.updateContentFor(fragment, activity, null);
    }

    public static void refreshOnChangeFor(ChatHeaderListener listener, Activity activity) {
        listener.refreshOnChange(activity);
    }

    /**
     * The header ignores connection, error, media, article, upload and most message events.
     */
    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onError(@NonNull Throwable error) {

    }

    @Override
    public void onMediaSelectionToggled(boolean open) {

    }

    @Override
    public void onSettingsChanged(@NonNull Settings chat) {
        // getActivity() is read when the event arrives; a detached fragment returns null and the
        // event is dropped.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            // runOnUiThread runs the refresh at once when already on the UI thread and posts it
            // otherwise, since views may only be touched there.
            activity.runOnUiThread(new ActivityRunnable(this, activity, 2));
        }
    }

    @Override
    public void onBucketUrlGenerated(@NonNull UploadBucket state) {

    }

    @Override
    public void onArticleSearched(@NonNull ArticleSearchResult event) {

    }

    @Override
    public void onSessionChanged(@NonNull SessionJoined status) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            // The status text comes from the session, so the header is redrawn from the store.
            activity.runOnUiThread(new ActivityRunnable(this, activity, 1));
        }
    }

    @Override
    public void onArticleSuggested(@NonNull ArticleSuggestion peopleProfile) {

    }

    @Override
    public void onAnimationListed(@NonNull AnimationListResult peopleStatus) {

    }

    @Override
    public void onMessagesAcknowledged(@NonNull List<Long> entries) {

    }

    @Override
    public void onMessageReceived(@NonNull Message message) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            // Incoming messages also trigger a full redraw, which re-reads the operator from the
            // store.
            activity.runOnUiThread(new ActivityRunnable(this, activity, 0));
        }
    }

    @Override
    public void onMessageUpdated(@NonNull Message message) {

    }

    @Override
    public void onMessageComposing(@NonNull Message message) {

    }

    @Override
    public void onMessageSending(@NonNull Message message) {

    }

    @Override
    public void onMessageRead(@NonNull Message message) {

    }

    @Override
    public void onAnimationSelected(AnimationContent content) {

    }

    @Override
    public void onSmileySelected(Smiley result) {

    }

    @Override
    public void onVerificationRequest(MessageIdentity.IdentityListener result) {

    }

    @Override
    public void onFileOpenRequested(@NonNull FileContent file) {

    }

    @Override
    public void onMessageDelivered(@NonNull Message file) {

    }
}
