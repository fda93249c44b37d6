/*
 * Bridges ChatActions bus events to a MediaSelectionFragment. A settings change posts an
 * EventRunnable to the UI thread, and applyThemeOnUpdateFor is the static entry point through
 * which theme colours are re-applied. Choosing an animation switches the picker back to the
 * smileys tab. Every other callback is empty.
 */
package im.crisp.client.internal.gallery;

import android.app.Activity;

import androidx.annotation.NonNull;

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

/* package */ class MediaSelectionListener implements ChatActions.Listener {
    /**
     * Fixed at construction; all work on the fragment goes through its static entry points.
     */
    public final MediaSelectionFragment fragment;

    public MediaSelectionListener(MediaSelectionFragment fragment) {
        this.fragment = fragment;
    }

    // Entry point for the runnables of this package.
    public static void applyThemeOnUpdateFor(MediaSelectionListener listener) {
        listener.applyThemeOnUpdate();
    }

    /**
     * applyTheme itself returns early when the fragment is no longer added.
     */
    private void applyThemeOnUpdate() {
        MediaSelectionFragment.applyThemeFor(fragment);
    }

    /**
     * The picker ignores connection, session, article, upload and message events.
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
        // A null activity means the fragment is detached, and the event is dropped.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new EventRunnable(this, 1));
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
        // Back to smileys
        MediaSelectionFragment.setCurrentTab(fragment, MediaSelectionFragment.Tab.SMILEYS);
        // setCurrentTab only stores the tab, so updateTabs must follow to sync the checkboxes and
        // placeholders.
        MediaSelectionFragment.updateTabsFor(fragment);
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
    public void onMessageDelivered(@NonNull Message message) {

    }
}
