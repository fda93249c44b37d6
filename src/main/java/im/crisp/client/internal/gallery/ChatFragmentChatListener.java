/*
 * Turns chat bus events into changes on the ChatFragment it was built with. Each handled event
 * reads the fragment's activity, does nothing when there is none, and otherwise goes through
 * runOnUiThread so views are touched on the main thread whichever thread delivers the event.
 * Connection, idle, reset, session, settings, initialization-error, file-open and media-selection
 * events are handled; the message, upload, article, animation-list and verification callbacks are
 * empty.
 */
package im.crisp.client.internal.gallery;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.util.Date;
import java.util.List;

import im.crisp.client.internal.bus.ChatActions;
import im.crisp.client.internal.cache.ChatStore;
import im.crisp.client.internal.model2.Message;
import im.crisp.client.internal.model2.MessageIdentity;
import im.crisp.client.internal.model2.SessionStatus;
import im.crisp.client.internal.h.AnimationListResult;
import im.crisp.client.internal.h.ArticleSearchResult;
import im.crisp.client.internal.h.ArticleSuggestion;
import im.crisp.client.internal.h.SessionJoined;
import im.crisp.client.internal.h.Settings;
import im.crisp.client.internal.h.UploadBucket;
import im.crisp.client.internal.exception.InitializationException;
import im.crisp.client.internal.model.AnimationContent;
import im.crisp.client.internal.model.FileContent;
import im.crisp.client.internal.network.NetworkHelper;
import im.crisp.client.internal.util.Smiley;

class ChatFragmentChatListener implements ChatActions.Listener {

    private final ChatFragment chatFragment;

    ChatFragmentChatListener(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onConnected() {
        FragmentActivity activity = chatFragment.getActivity();
        if (activity != null) {
            // Reconnecting does not hide the offline banner on its own: hideOfflineBannerIfOnline
            // also checks that the device network is available.
            activity.runOnUiThread(() -> hideOfflineBannerIfOnline(activity));
        }
    }

    @Override
    public void onDisconnected() {
        FragmentActivity activity = chatFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(this::showOfflineBanner);
        }
    }

    @Override
    public void onIdle() {
        FragmentActivity activity = chatFragment.getActivity();
        if (activity != null) {
            // An idle session closes any open gallery.
            activity.runOnUiThread(chatFragment::popGalleryFragment);
        }
    }

    @Override
    public void onReset() {
        FragmentActivity activity = chatFragment.getActivity();
        if (activity != null) {
            // A reset replaces the current tagged dialog with the search dialog through
            // showRateDialog.
            activity.runOnUiThread(this::showRatingDialog);
        }
    }

    @Override
    public void onSessionChanged(@NonNull SessionJoined session) {
        FragmentActivity activity = chatFragment.getActivity();
        if (activity != null) {
            // Posted first so the loading dialog is dismissed and the chat view shown before the
            // banners update.
            activity.runOnUiThread(this::showChatView);

            SessionStatus status = session.getStatus();
            ChatStore chatStore = ChatStore.getInstance();
            Settings settings = chatStore.getSettings();
            // The dead banner needs deadChatAlert enabled, a DEAD status and a status older than
            // DEAD_SESSION_TIMEOUT_MS; with a status dated 240000 ms ago the difference exceeds
            // 180000 and the banner is shown. The check runs on the delivering thread, using
            // settings read from ChatStore at that moment.
            if (
                    settings != null &&
                            settings.settings.deadChatAlert &&
                            status != null &&
                            status.getStatus() == SessionStatus.Status.DEAD &&
                            new Date().getTime() - status.getDate().getTime() > ChatFragment.DEAD_SESSION_TIMEOUT_MS
            ) {
                activity.runOnUiThread(() -> enableDeadBanner(activity, settings));
            }

            // The alert strip is refreshed on every session change and reads session and settings
            // from ChatStore itself.
            activity.runOnUiThread(this::updateAlertBanner);
        }
    }

    @Override
    public void onSettingsChanged(@NonNull Settings settings) {
        FragmentActivity activity = chatFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(this::refreshTheme);
        }
    }

    @Override
    public void onError(@NonNull Throwable error) {
        // Only initialization failures open the error dialog, whose retry runs the exception's
        // retry action; other errors are ignored.
        if (error instanceof InitializationException) {
            FragmentActivity activity = chatFragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> chatFragment.showDialog(((InitializationException) error).getRetryAction()));
            }
        }
    }

    @Override
    public void onMessageDelivered(@NonNull Message message) {
    }

    @Override
    public void onMessageReceived(@NonNull Message message) {
    }

    @Override
    public void onFileOpenRequested(@NonNull FileContent file) {
        FragmentActivity activity = chatFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> chatFragment.showGalleryFragment(file));
        }
    }

    @Override
    public void onMessagesAcknowledged(@NonNull List<Long> messageIds) {
    }

    @Override
    public void onMessageUpdated(@NonNull Message message) {
    }

    @Override
    public void onMessageComposing(@NonNull Message message) {
    }

    @Override
    public void onMessageRead(@NonNull Message message) {
    }

    @Override
    public void onMessageSending(@NonNull Message message) {
    }

    @Override
    public void onBucketUrlGenerated(@NonNull UploadBucket uploadBucket) {
    }

    @Override
    public void onArticleSearched(@NonNull ArticleSearchResult articles) {
    }

    @Override
    public void onArticleSuggested(@NonNull ArticleSuggestion articles) {
    }

    @Override
    public void onAnimationSelected(AnimationContent animation) {
        FragmentActivity activity = chatFragment.getActivity();
        if (activity != null) {
            // Picking an animation closes the media panel.
            activity.runOnUiThread(chatFragment::hideMediaSelection);
        }
    }

    @Override
    public void onAnimationListed(@NonNull AnimationListResult animation) {
    }

    @Override
    public void onSmileySelected(Smiley presence) {
        FragmentActivity activity = chatFragment.getActivity();
        if (activity != null) {
            // Picking a smiley closes the media panel the same way.
            activity.runOnUiThread(chatFragment::hideMediaSelection);
        }
    }

    @Override
    public void onVerificationRequest(MessageIdentity.IdentityListener newIdentity) {
    }

    @Override
    public void onMediaSelectionToggled(boolean open) {
        FragmentActivity activity = chatFragment.getActivity();
        if (activity != null) {
            // Each toggle flips the media panel, so two changes in a row leave it as it
            // was.
            activity.runOnUiThread(chatFragment::toggleMediaSelection);
        }
    }

    // Entry points for the runnables of this package.
    static void showError(ChatFragmentChatListener listener, Throwable error) {
        // Goes through onError, so the InitializationException filter and the UI-thread posting
        // still apply.
        listener.onError(error);
    }

    static void openFile(ChatFragmentChatListener listener, FileContent file) {
        // Calls the fragment directly without posting to the UI thread, so the caller must already
        // be on it.
        listener.chatFragment.showGalleryFragment(file);
    }

    static void updateActivity(ChatFragmentChatListener listener, FragmentActivity activity) {
        listener.hideOfflineBannerIfOnline(activity);
    }

    /**
     * Uses the application context for the network check and only ever hides the banner here,
     * never shows it.
     */
    private void hideOfflineBannerIfOnline(FragmentActivity activity) {
        if (NetworkHelper.isNetworkAvailable(activity.getApplicationContext())) {
            chatFragment.setOfflineBannerVisible(false);
        }
    }

    private void enableDeadBanner(FragmentActivity activity, Settings settings) {
        chatFragment.enableBannerClick(activity, settings.channels.getStatusChannel());
    }

    /**
     * Does nothing until the fragment has a view; otherwise it dismisses the loading dialog and
     * shows the chat.
     */
    private void showChatView() {
        View view = chatFragment.getView();
        if (view != null) {
            chatFragment.dismissDialog();
            view.setVisibility(View.VISIBLE);
        }
    }

    private void showOfflineBanner() {
        chatFragment.setOfflineBannerVisible(true);
    }

    private void showRatingDialog() {
        chatFragment.showRateDialog();
    }

    private void refreshTheme() {
        chatFragment.applyTheme();
    }

    private void updateAlertBanner() {
        chatFragment.updateAlertBanner();
    }
}
