/*
 * Relays ChatActions events to a GifSearchFragment, and only three callbacks do anything. Listed
 * animations go into the fragment's adapter, a settings change runs the fragment's data-cleared
 * hook, and a selected animation clears the search query. The list and settings handlers post
 * their work to the owner's activity with runOnUiThread and drop it when getActivity returns null.
 * The remaining callbacks have empty bodies.
 */
package im.crisp.client.internal.gallery;

import android.app.Activity;

import androidx.annotation.NonNull;

import im.crisp.client.internal.model2.Message;
import im.crisp.client.internal.model2.MessageIdentity;
import im.crisp.client.internal.model.AnimationContent;
import im.crisp.client.internal.model.FileContent;
import im.crisp.client.internal.bus.ChatActions;
import im.crisp.client.internal.h.AnimationListResult;
import im.crisp.client.internal.h.UploadBucket;
import im.crisp.client.internal.h.SessionJoined;
import im.crisp.client.internal.h.Settings;
import im.crisp.client.internal.h.ArticleSearchResult;
import im.crisp.client.internal.h.ArticleSuggestion;
import im.crisp.client.internal.gif.GifAdapter;
import im.crisp.client.internal.util.Smiley;

import java.util.List;

class GifSearchListener implements ChatActions.Listener {

  /**
   * The fragment whose private state this listener reaches through GifSearchFragment's static
   * accessors.
   */
  public final GifSearchFragment owner;

  public GifSearchListener(GifSearchFragment value) {
    this.owner = value;
  }

  private void applyList(List<AnimationContent> animations) {
    final GifAdapter animationsAdapter =
      GifSearchFragment.getAdapter(owner);

    // The adapter is null once the fragment has detached; results are then discarded and loaded
    // stays unchanged.
    if (animationsAdapter != null) {
      GifSearchFragment.setLoaded(owner, true);
      GifSearchFragment.getAdapter(owner).setMessages(animations);
    }
  }

  // Entry points for the runnables of this package.
  static void updateHistory(GifSearchListener listener, List<AnimationContent> animations) {
    listener.applyList(animations);
  }

  static void refreshHistory(GifSearchListener listener) {
    listener.refresh();
  }

  /**
   * Calls the fragment's onDataCleared hook.
   */
  private void refresh() {
    GifSearchFragment.notifyDataCleared(owner);
  }

  @Override public void onIdle() {
  }

  @Override public void onMessageReceived(@NonNull final Message message) {}

  @Override public void onMessageSending(@NonNull Message message) {
  }

  @Override public void onMessageUpdated(@NonNull Message message) {
  }

  @Override public void onMessageComposing(@NonNull Message message) {
  }

  @Override public void onMessageRead(@NonNull Message message) {
  }

  @Override public void onMessageDelivered(@NonNull Message message) {
  }

  @Override public void onVerificationRequest(MessageIdentity.IdentityListener listener) {
  }

  @Override public void onMediaSelectionToggled(boolean open) {
  }

  @Override public void onReset() {
  }

  @Override public void onBucketUrlGenerated(@NonNull UploadBucket event) {
  }

  @Override public void onSmileySelected(Smiley count) {
  }

  @Override public void onMessagesAcknowledged(@NonNull List<Long> timestamp) {
  }

  @Override public void onArticleSearched(@NonNull ArticleSearchResult event) {
  }

  @Override public void onSettingsChanged(@NonNull Settings event) {
    // Uses the same attach check and UI-thread hop as onAnimationListed.
    Activity activity = owner.getActivity();
    if (activity == null) return;
    activity.runOnUiThread(() -> refresh());
  }

  @Override public void onConnected() {
  }

  @Override public void onDisconnected() {
  }

  @Override public void onError(@NonNull Throwable throwable) {
  }

  @Override public void onArticleSuggested(@NonNull ArticleSuggestion event) {
  }

  @Override public void onSessionChanged(@NonNull SessionJoined readEvent) {
  }

  @Override public void onFileOpenRequested(@NonNull FileContent content) {
  }

  @Override public void onAnimationSelected(AnimationContent content) {
    // Clears the search text on whichever thread delivers the event, without posting to the UI
    // thread.
    GifSearchFragment.resetQuery(owner);
  }

  @Override public void onAnimationListed(@NonNull AnimationListResult event) {
    // The results are read before posting, so the posted lambda captures the list itself rather
    // than the event.
    List<AnimationContent> animations = event.getResults();

    Activity activity = owner.getActivity();
    if (activity == null) return;
    activity.runOnUiThread(() -> applyList(animations));
  }
}
