package im.crisp.client.internal.gallery;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.List;

import im.crisp.client.internal.content.AnimationContent;
import im.crisp.client.internal.content.FileContent;
import im.crisp.client.internal.event.ChatActions;
import im.crisp.client.internal.message.Message;
import im.crisp.client.internal.message.MessageIdentity;
import im.crisp.client.internal.model.AvailabilityStatus;
import im.crisp.client.internal.model.ChatSettings;
import im.crisp.client.internal.model.PeopleProfileEvent;
import im.crisp.client.internal.model.PeopleStatusEvent;
import im.crisp.client.internal.model.SessionEvent;
import im.crisp.client.internal.model.StateEvent;
import im.crisp.client.internal.utils.TextUtils2;

/* package */ class MediaSelectionListener implements ChatActions.EventListener {
    /**
     * Reacts only to chat settings changes (reapply theme) and animation content (return to
     * smileys); other events are ignored.
     */
    public final MediaSelectionFragment fragment;

    public MediaSelectionListener(MediaSelectionFragment fragment) {
        this.fragment = fragment;
    }

    // Entry point for the runnables of this package.
    public static void applyThemeOnUpdateFor(MediaSelectionListener listener) {
        listener.applyThemeOnUpdate();
    }

    private void applyThemeOnUpdate() {
        MediaSelectionFragment.applyThemeFor(fragment);
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onReady() {

    }

    @Override
    public void onCleared() {

    }

    @Override
    public void onError(@NonNull Throwable error) {

    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {

    }

    @Override
    public void onChatSettingsChanged(@NonNull ChatSettings chat) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            // Posted to the UI thread because theme changes touch views; skipped when no activity
            // is attached.
            activity.runOnUiThread(new EventRunnable(this, 1));
        }
    }

    @Override
    public void onStateEvent(@NonNull StateEvent state) {

    }

    @Override
    public void onSessionEvent(@NonNull SessionEvent event) {

    }

    @Override
    public void onAvailabilityChanged(@NonNull AvailabilityStatus status) {

    }

    @Override
    public void onPeopleProfile(@NonNull PeopleProfileEvent peopleProfile) {

    }

    @Override
    public void onPeopleStatus(@NonNull PeopleStatusEvent peopleStatus) {

    }

    @Override
    public void onIdsChanged(@NonNull List<Long> entries) {

    }

    @Override
    public void onMessageReceived(@NonNull Message message) {

    }

    @Override
    public void onMessageUpdated(@NonNull Message message) {

    }

    @Override
    public void onMessageRemoved(@NonNull Message message) {

    }

    @Override
    public void onMessageQueued(@NonNull Message message) {

    }

    @Override
    public void onMessageFailed(@NonNull Message message) {

    }

    @Override
    public void onAnimationContent(AnimationContent content) {
        // Back to smileys
        MediaSelectionFragment.setCurrentTab(fragment, MediaSelectionFragment.Tab.SMILEYS);
        // Unlike the theme refresh, this runs on the calling thread, not posted to the UI thread.
        MediaSelectionFragment.updateTabsFor(fragment);
    }

    @Override
    public void onTextUtilsResult(TextUtils2 result) {

    }

    @Override
    public void onIdentityListener(MessageIdentity.IdentityListener result) {

    }

    @Override
    public void onFileContent(@NonNull FileContent file) {

    }

    @Override
    public void onMessageSent(@NonNull Message message) {

    }
}
