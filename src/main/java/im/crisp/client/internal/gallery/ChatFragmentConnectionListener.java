/*
 * Mirrors device connectivity onto the chat fragment's offline banner, posting each change to the
 * UI thread when the fragment has an activity. Losing connectivity always shows the banner, while
 * regaining it hides the banner only when Handler.isForeground() is true.
 */
package im.crisp.client.internal.gallery;

import androidx.fragment.app.FragmentActivity;

import im.crisp.client.internal.bus.Handler;
import im.crisp.client.internal.network.NetworkHelper;

class ChatFragmentConnectionListener implements NetworkHelper.ConnectivityListener {

    private final ChatFragment chatFragment;

    ChatFragmentConnectionListener(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onAvailable() {
        FragmentActivity activity = chatFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(this::onConnectivityRestored);
        }
    }

    @Override
    public void onLost() {
        FragmentActivity activity = chatFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(this::onConnectivityLost);
        }
    }

    private void onConnectivityRestored() {
        if (Handler.isForeground()) {
            chatFragment.setOfflineBannerVisible(false);
        }
    }

    private void onConnectivityLost() {
        chatFragment.setOfflineBannerVisible(true);
    }
}
