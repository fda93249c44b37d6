package im.crisp.client.internal.gallery;

import android.app.Activity;

import androidx.annotation.NonNull;

import im.crisp.client.internal.c.Message;
import im.crisp.client.internal.c.MessageIdentity;
import im.crisp.client.internal.d.AnimationContent;
import im.crisp.client.internal.d.FileContent;
import im.crisp.client.internal.f.ChatActions;
import im.crisp.client.internal.h.AnimationsEvent;
import im.crisp.client.internal.h.PresenceEvent;
import im.crisp.client.internal.h.ReadEvent;
import im.crisp.client.internal.h.RefreshEvent;
import im.crisp.client.internal.h.SessionEvent;
import im.crisp.client.internal.h.TypingEvent;
import im.crisp.client.internal.o.GifAdapter;
import im.crisp.client.internal.v.TextUtils2;

import java.util.List;

class GifSearchListener implements ChatActions.ChatListener {

  public final GifSearchFragment owner;

  public GifSearchListener(GifSearchFragment value) {
    this.owner = value;
  }

  private void applyList(List<AnimationContent> animations) {
    final GifAdapter animationsAdapter =
      GifSearchFragment.getAdapter(owner);

    if (animationsAdapter != null) {
      GifSearchFragment.setLoaded(owner, true);
      GifSearchFragment.getAdapter(owner).setItems(animations);
    }
  }

  private void refresh() {
    GifSearchFragment.notifyDataCleared(owner);
  }

  @Override public void onChatOpened() {
  }

  @Override public void onMessageReceived(@NonNull final Message message) {}

  @Override public void onMessageSent(@NonNull Message message) {
  }

  @Override public void onMessageUpdated(@NonNull Message message) {
  }

  @Override public void onMessageRemoved(@NonNull Message message) {
  }

  @Override public void onMessageAcknowledged(@NonNull Message message) {
  }

  @Override public void onMessageDelivered(@NonNull Message message) {
  }

  @Override public void onIdentityRequested(MessageIdentity.IdentityListener listener) {
  }

  @Override public void onConnectivityChanged(boolean isInternetConnected) {
  }

  @Override public void onChatClosed() {
  }

  @Override public void onPresence(@NonNull PresenceEvent event) {
  }

  @Override public void onUnreadCountChanged(TextUtils2 count) {
  }

  @Override public void onMessagesRead(@NonNull List<Long> timestamp) {
  }

  @Override public void onSession(@NonNull SessionEvent event) {
  }

  @Override public void onRefresh(@NonNull RefreshEvent event) {
    Activity activity = owner.getActivity();
    if (activity == null) return;
    activity.runOnUiThread(() -> refresh());
  }

  @Override public void onSocketConnected() {
  }

  @Override public void onSocketDisconnected() {
  }

  @Override public void onError(@NonNull Throwable throwable) {
  }

  @Override public void onTyping(@NonNull TypingEvent event) {
  }

  @Override public void onRead(@NonNull ReadEvent readEvent) {
  }

  @Override public void onFileOpened(@NonNull FileContent content) {
  }

  @Override public void onAnimationSelected(AnimationContent content) {
    GifSearchFragment.resetQuery(owner);
  }

  @Override public void onAnimations(@NonNull AnimationsEvent event) {
    List<AnimationContent> animations = event.getAnimations();

    Activity activity = owner.getActivity();
    if (activity == null) return;
    activity.runOnUiThread(() -> applyList(animations));
  }
}
