package im.crisp.client.internal.gallery;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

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

/* package */ class ChatHeaderListener implements ChatActions.EventListener {
    /**
     * Forwards store events to its fragment; only chat settings, availability and received
     * messages trigger a refresh, and all three redraw the whole header.
     */
    public final ChatHeaderFragment fragment;

    public ChatHeaderListener(ChatHeaderFragment fragmentInstance) {
        this.fragment = fragmentInstance;
    }

    /**
     * A null view makes updateContent fall back to the fragment's own view.
     */
    private void refreshOnChange(Activity activity) {
        ChatHeaderFragment.updateContentFor(fragment, activity, null);
    }

    // Entry points for the runnables of this package.
    public static void refreshOnMessageFor(ChatHeaderListener listener, Activity activity) {
        listener.refreshOnMessage(activity);
    }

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
        // Events may arrive off the main thread; the refresh is posted to the UI thread and
        // skipped when the fragment has no activity.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            // The last argument picks which refresh the runnable calls; each refresh ends in the
            // same updateContent.
            activity.runOnUiThread(new ActivityRunnable(this, activity, 2));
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
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ActivityRunnable(this, activity, 1));
        }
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
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ActivityRunnable(this, activity, 0));
        }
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
    public void onMessageSent(@NonNull Message file) {

    }
}
