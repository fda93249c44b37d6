/*
 * Receives ChatActions events for one ComposeFragment, acts on the few that concern the compose
 * bar and ignores the rest. UI work is posted with the owner's activity runOnUiThread and dropped
 * while the fragment has no activity: inserting a smiley, refreshing theme and listeners, flipping
 * or resetting the smiley box, and updating input state. When the owner's pendingMessage is
 * delivered, the field is cleared. When a bucket URL arrives for the stored attachment, quota and
 * size are checked, the resource URL is recorded, and an UploadTask is started that reports back
 * to the fragment.
 */
package im.crisp.client.internal.gallery;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import im.crisp.client.Crisp;
import im.crisp.client.internal.attachment.Attachment;
import im.crisp.client.internal.bus.ChatActions;
import im.crisp.client.internal.cache.ChatStore;
import im.crisp.client.internal.h.AnimationListResult;
import im.crisp.client.internal.h.ArticleSearchResult;
import im.crisp.client.internal.h.ArticleSuggestion;
import im.crisp.client.internal.h.SessionJoined;
import im.crisp.client.internal.h.Settings;
import im.crisp.client.internal.h.UploadBucket;
import im.crisp.client.internal.model2.Message;
import im.crisp.client.internal.model2.MessageIdentity;
import im.crisp.client.internal.model.AnimationContent;
import im.crisp.client.internal.model.FileContent;
import im.crisp.client.internal.network.UploadTask;
import im.crisp.client.internal.util.Smiley;

import java.util.List;

class ComposeListener implements ChatActions.Listener {
    /**
     * Fragment whose fields and package-private methods every handler here reads or calls.
     */
    public final ComposeFragment owner;

    public ComposeListener(ComposeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onIdle() {}

    @Override
    public void onConnected() {}

    @Override
    public void onDisconnected() {}

    @Override
    public void onReset() {}

    @Override
    public void onMessageSending(@NonNull Message message) {}

    @Override
    public void onMessageUpdated(@NonNull Message message) {}

    @Override
    public void onMessageDelivered(@NonNull Message message) {
        // Only the message kept as pendingMessage clears the field; deliveries of other messages
        // leave the text alone.
        if (message.equals(owner.pendingMessage)) {
            // If the last sent message is already delivered, we clear the cache for it
            owner.pendingMessage = null;
            // Clear the `compose` field as well
            owner.input.setText(null);
        }
    }

    @Override
    public void onMessageRead(@NonNull Message message) {}

    @Override
    public void onError(@NonNull Throwable throwable) {}

    /**
     * Uses the session's canSendMessage flag, negated, to set whether the owner's input is
     * enabled.
     */
    private void updateInputState(SessionJoined sessionJoined) {
        owner.setInputEnabled(
                !sessionJoined.canSendMessage()
        );
    }

    // Entry points for the runnables of this package.
    static void insertSmiley(ComposeListener listener, Smiley smiley) {
        listener.insertText(smiley);
    }

    static void handleComposeEvent(ComposeListener listener, SessionJoined session) {
        listener.updateInputState(session);
    }

    private void insertText(Smiley text) {
        owner.insertText(text);
    }

    private void resetComposer() {
        owner.resetComposer();
    }

    private void refreshCompose() {
        owner.refreshCompose();
    }

    private void showAttachmentLoading() {
        owner.setAttachmentLoading(true);
    }

    private void toggleSmiley() {
        owner.toggleSmiley();
    }

    /**
     * Selecting an animation flips the smiley box from code through toggleSmiley, so the flip does
     * not forward another media selection toggle.
     */
    @Override
    public void onAnimationSelected(AnimationContent animationContent) {
        Activity activity = owner.getActivity();
        if (activity != null) {
            activity.runOnUiThread(
                    this::toggleSmiley
            );
        }
    }

    @Override
    public void onFileOpenRequested(@NonNull FileContent fileContent) {}

    @Override
    public void onMessageComposing(@NonNull Message message) {}

    @Override
    public void onMessageReceived(@NonNull Message message) {}

    @Override
    public void onArticleSearched(@NonNull ArticleSearchResult articleSearchResult) {}

    @Override
    public void onArticleSuggested(@NonNull ArticleSuggestion articleSuggestion) {}

    @Override
    public void onAnimationListed(@NonNull AnimationListResult animationListResult) {}

    @Override
    public void onVerificationRequest(MessageIdentity.IdentityListener identityListener) {}

    @Override
    public void onMessagesAcknowledged(@NonNull List<Long> timestamps) {}

    @Override
    public void onSmileySelected(Smiley suggested) {
        Activity activity = owner.getActivity();
        if (activity != null) {
            activity.runOnUiThread(
                    () -> insertText(suggested)
            );
        }
    }

    @Override
    public void onSessionChanged(@NonNull SessionJoined sessionJoined) {
        Activity activity = owner.getActivity();
        if (activity != null) {
            activity.runOnUiThread(
                    () -> updateInputState(sessionJoined)
            );
        }
    }

    @Override
    public void onSettingsChanged(@NonNull Settings settings) {
        Activity activity = owner.getActivity();
        if (activity != null) {
            activity.runOnUiThread(
                    this::refreshCompose
            );
        }
    }

    /**
     * Handles a generated upload bucket. A missing context shows the access-denied snackbar and
     * drops the stored attachment. A bucket for another upload is ignored. Quota or size failures
     * show their snackbar, and the attachment is dropped at the end.
     */
    @Override
    public void onBucketUrlGenerated(@NonNull UploadBucket bucket) {
        ChatStore store = ChatStore.getInstance();
        Context context = owner.getContext();
        if (context == null) {
            owner.showAccessDeniedSnackbar();
            store.clearAttachment();
            return;
        }
        Attachment attachment = store.getAttachment();
        // Only a bucket whose upload id equals the stored attachment's id is used. A null
        // attachment means there is nothing to upload, and the event is ignored.
        if (attachment == null || !attachment.getId().equals(bucket.getUploadId())) {
            return;
        }
        int sizeLimit = bucket.getSizeLimit();
        int fileSize = attachment.getSize();
        // The limit is logged in whole MB using integer division: 10_000_000 logs as 10MB, and
        // 1_500_000 as 1MB.
        Log.d(
                "UPLOAD",
                "(limit: " + (sizeLimit / 1_000 / 1_000) + "MB, " +
                        "resource: " + bucket.getResourceUrl() + ", " +
                        "signed: " + bucket.hasSignedUrl() + ")"
        );
        // A missing signed URL is checked before size, so a bucket with no signed URL shows only
        // the quota message, even for a file over the limit.
        if (!bucket.hasSignedUrl()) {
            // Quota exceeded
            owner.showSnackbar(ComposeFragment.STATE_QUOTA_EXCEEDED);
        } else if (fileSize > sizeLimit) {
            // File too large
            owner.showSnackbar(ComposeFragment.STATE_SIZE_EXCEEDED);
        } else {
            // Attach the resource URL to the pending attachment
            if (!store.updateAttachment(attachment, bucket.getResourceUrl())) {
                // Recording the resource URL failed, so the upload is abandoned before any task is
                // created.
                owner.showAccessDeniedSnackbar();
                store.clearAttachment();
                return;
            }
            // Send the file to the bucket
            Crisp.runOnUiThread(this::showAttachmentLoading);
            owner.uploadTask = new UploadTask(
                    context,
                    attachment.getUri(),
                    bucket.getSignedUrl(),
                    attachment.getType(),
                    fileSize,
                    owner
            );
            owner.uploadTask.execute();
            // Returns early so the stored attachment stays in place for the upload callbacks,
            // which clear it themselves.
            return;
        }
        store.clearAttachment();
    }

    @Override
    public void onMediaSelectionToggled(boolean open) {
        // Only closing the media selection resets the composer. Opening it leaves it as it is.
        if (!open) {
            Activity activity = owner.getActivity();
            if (activity != null) {
                activity.runOnUiThread(
                        this::resetComposer
                );
            }
        }
    }
}
