/*
 * Hosts the chat screen: it lays out the header, message list and compose panes as child
 * fragments, and owns the banners, alert strip, media-selection panel and the dialogs shown over
 * the chat. Two listeners built with this fragment receive bus and connectivity events and call
 * back into its package-private methods; they are registered in onStart and removed in onStop, so
 * events only reach it while it is started. A loading dialog goes up when the view is created and
 * is dismissed once a session arrives. Most methods that commit a transaction first check isAdded
 * and isStateSaved, since committing after state is saved throws.
 */
package im.crisp.client.internal.gallery;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.crisp.client.R;
import im.crisp.client.internal.bus.ChatActions;
import im.crisp.client.internal.cache.ChatStore;
import im.crisp.client.internal.model2.ContactChannels;
import im.crisp.client.internal.model2.MessageIdentity;
import im.crisp.client.internal.dialog.DebugDialog;
import im.crisp.client.internal.dialog.ErrorDialog;
import im.crisp.client.internal.dialog.HelpdeskSearchDialog;
import im.crisp.client.internal.dialog.LoadingDialog;
import im.crisp.client.internal.h.SessionJoined;
import im.crisp.client.internal.h.Settings;
import im.crisp.client.internal.model.FileContent;
import im.crisp.client.internal.network.NetworkHelper;
import im.crisp.client.internal.util.StringUtils;
import im.crisp.client.internal.util.ThemeHolder;

import java.util.AbstractCollection;

public final class ChatFragment extends Fragment {

    /**
     * Saved-state key recording whether the media panel was visible; written in
     * onSaveInstanceState and read back in onCreateView.
     */
    private static final String MEDIA_SELECTION_SHOWN_KEY = "mediaSelectionShown";
    /**
     * One tag shared by the loading, error and search dialogs, so removeDialogFragment can take
     * down whichever one is up before a new one is shown; the debug dialog is shown without it.
     */
    private static final String DIALOG_TAG = "im.crisp.client.dialog";
    /**
     * Back-stack name for the gallery entry; popGalleryFragment pops inclusively to this name,
     * removing the gallery and anything stacked after it.
     */
    private static final String GALLERY_TAG = "Gallery";
    /**
     * Age in ms (180000 is three minutes) that a dead session's status must exceed before the
     * listener shows the dead banner; a status dated 200000 ms ago qualifies, one dated 100000 ms
     * ago does not.
     */
    static final int DEAD_SESSION_TIMEOUT_MS = 180000;

    private final ChatActions.Listener chatListener = new ChatFragmentChatListener(this);
    private final NetworkHelper.ConnectivityListener connectionListener = new ChatFragmentConnectionListener(this);
    private LinearLayout deadBanner;
    private View deadBannerSeparator;
    private LinearLayout offlineBanner;
    private View offlineBannerSeparator;
    private FloatingActionButton debugFab;
    private AppCompatTextView alertText;
    private FrameLayout mediaSelectionContainer;

    /**
     * Theme id recorded by the first applyTheme call; 0 means none is recorded yet. A later call
     * that sees a different id recreates the activity.
     */
    private int appliedTheme = 0;

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.crisp_fragment_chat, container, false);
        deadBanner = view.findViewById(R.id.crisp_banner_status_dead);
        AppCompatTextView separateLineLabel = view.findViewById(R.id.crisp_link_banner_dead);
        // Rewrites the label's own resource text through StringUtils.formatLabel.
        separateLineLabel.setText(StringUtils.formatLabel(separateLineLabel.getText().toString()));
        deadBannerSeparator = view.findViewById(R.id.crisp_separator_banner_dead);
        offlineBanner = view.findViewById(R.id.crisp_banner_offline);
        offlineBannerSeparator = view.findViewById(R.id.crisp_separator_banner_offline);
        alertText = view.findViewById(R.id.crisp_alert);
        mediaSelectionContainer = view.findViewById(R.id.crisp_fragment_media_selection_placeholder);
        debugFab = view.findViewById(R.id.crisp_fab_debug);
        // The debug button starts hidden; a click on it opens the debug dialog.
        debugFab.setVisibility(View.GONE);
        debugFab.setOnClickListener(view1 -> showRequestDialog(view1));

        // On recreation the child fragment manager restores the header, messages and compose panes
        // itself, so adding them again would stack duplicates; only the media container's
        // visibility is restored. A false flag also makes hideMediaSelection remove any restored
        // media fragment.
        if (savedInstanceState != null) {
            // Restored from a saved state
            if (savedInstanceState.getBoolean(MEDIA_SELECTION_SHOWN_KEY)) {
                mediaSelectionContainer.setVisibility(View.VISIBLE);
            } else {
                hideMediaSelection();
            }
        } else {
            // First launch
            addChildFragments();
            hideMediaSelection();
        }
        // Runs on every view creation; the first run records the theme id that later runs compare
        // against.
        applyTheme();
        // The loading dialog covers the chat until the listener's showChatView dismisses it on the
        // first session change.
        showFeedbackDialog();
        return view;
    }

    /**
     * Adds the three panes in one transaction so they appear together; it runs only on first
     * launch.
     */
    private void addChildFragments() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Header
        ChatHeaderFragment headerFragment = new ChatHeaderFragment();
        transaction.add(R.id.crisp_fragment_header_placeholder, headerFragment);

        // Messages
        MessagesFragment messagesFragment = new MessagesFragment();
        transaction.add(R.id.crisp_fragment_messages_placeholder, messagesFragment);

        // Compose
        ComposeFragment composeFragment = new ComposeFragment();
        transaction.add(R.id.crisp_fragment_compose_placeholder, composeFragment);

        transaction.commit();
    }

    /**
     * Picks the alert strip from the cached session. hasEmailInvalidAlert gives the red
     * invalid-email notice, and hasWarnReplyAlert gives the yellow reply prompt. Otherwise the
     * strip is hidden, and it is also hidden until both session and settings are cached.
     */
    void updateAlertBanner() {
        if (!isAdded()) return;

        ChatStore chatStore = ChatStore.getInstance();
        SessionJoined session = chatStore.getSession();
        Settings settings = chatStore.getSettings();
        if (settings == null || session == null) {
            alertText.setOnClickListener(null);
            alertText.setVisibility(View.GONE);
            return;
        }
        Resources resources = getResources();
        if (session.hasEmailInvalidAlert()) {
            alertText.setBackgroundColor(resources.getColor(R.color.crisp_chat_alert_red_background));
            alertText.setText(resources.getText(R.string.crisp_chat_chat_alerts_email_invalid));
            alertText.setOnClickListener(view -> onEmailClick(view));
            alertText.setVisibility(View.VISIBLE);
        } else if (session.hasWarnReplyAlert()) {
            AbstractCollection<MessageIdentity.IdentityListener> channels = settings.settings.getIdentities();
            // Phone-only means phone is the single configured channel: identities {PHONE} picks
            // the phone text and onPhoneClick, while {PHONE, EMAIL} picks the email text and
            // onRetryClick.
            boolean isPhoneOnly = channels.contains(MessageIdentity.IdentityListener.PHONE) && channels.size() == 1;
            // The forced flag only chooses between the force and default wording of the same
            // prompt.
            boolean isForced = settings.settings.isForced();
            alertText.setBackgroundColor(resources.getColor(R.color.crisp_chat_alert_yellow_background));
            if (isPhoneOnly) {
                alertText.setText(resources.getText(isForced ? R.string.crisp_chat_chat_alerts_warn_reply_phone_force : R.string.crisp_chat_chat_alerts_warn_reply_phone_default));
                alertText.setOnClickListener(view -> onPhoneClick(view));
            } else {
                alertText.setText(resources.getText(isForced ? R.string.crisp_chat_chat_alerts_warn_reply_email_force : R.string.crisp_chat_chat_alerts_warn_reply_email_default));
                alertText.setOnClickListener(view -> onRetryClick(view));
            }
            alertText.setVisibility(View.VISIBLE);
        } else {
            alertText.setOnClickListener(null);
            alertText.setVisibility(View.GONE);
        }
    }

    private static void onPhoneClick(@SuppressWarnings("unused") View _alertLabel) {
        ChatActions.getInstance().forwardVerificationRequest(MessageIdentity.IdentityListener.PHONE);
    }

    private static void onEmailClick(@SuppressWarnings("unused") View _alertLabel) {
        ChatActions.getInstance().forwardVerificationRequest(MessageIdentity.IdentityListener.EMAIL);
    }

    private static void onRetryClick(@SuppressWarnings("unused") View _alertLabel) {
        ChatActions.getInstance().resumeSession();
    }

    /**
     * Adds a fresh media fragment on each call; toggleMediaSelection calls it only while the
     * container is hidden, and hideMediaSelection removes it again.
     */
    private void showMediaSelection() {
        if (!isAdded()) return;

        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.isStateSaved()) {
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        MediaSelectionFragment mediaSelectionFragment = new MediaSelectionFragment();
        transaction.add(R.id.crisp_fragment_media_selection_placeholder, mediaSelectionFragment);
        transaction.commit();

        // The container is shown only after the commit, so an early return leaves both fragment
        // and visibility unchanged.
        mediaSelectionContainer.setVisibility(View.VISIBLE);
    }

    void hideMediaSelection() {
        if (!isAdded()) return;

        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.isStateSaved()) {
            return;
        }

        // The whole step is skipped when state is saved, so the container never hides while its
        // fragment is still attached.
        mediaSelectionContainer.setVisibility(View.GONE);

        Fragment mediaSelectionFragment = fragmentManager.findFragmentById(R.id.crisp_fragment_media_selection_placeholder);
        if (mediaSelectionFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(mediaSelectionFragment);
            transaction.commit();
        }
    }

    /**
     * Tints the banner separators and debug button, then checks whether the theme id has changed
     * since it was first recorded.
     */
    void applyTheme() {
        int currentThemeColor = ThemeHolder.ThemeColors.getThemeColor().getShade600();
        float alpha = 0.18f;
        // The separators and debug button use the theme's shade-600 color at 18 percent alpha.
        int eighteenPercentColor = ThemeHolder.ThemeColors.addAlpha(currentThemeColor, alpha);

        deadBannerSeparator.setBackgroundColor(eighteenPercentColor);
        offlineBannerSeparator.setBackgroundColor(eighteenPercentColor);

        debugFab.setBackgroundColor(eighteenPercentColor);

        if (appliedTheme == 0) {
            appliedTheme = ThemeHolder.getThemeId();
        } else if (ThemeHolder.getThemeId() != appliedTheme) {
            // The theme changed since the views were styled: rebuild the activity
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // The loading dialog is dismissed first so it is not among the fragments restored
                // after recreate.
                dismissDialog();
                activity.recreate();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag is the panel's visibility at save time; onCreateView uses it to decide whether
        // to keep or remove a restored media fragment.
        outState.putBoolean(MEDIA_SELECTION_SHOWN_KEY,
                (mediaSelectionContainer.getVisibility() == View.VISIBLE));
    }

    @Override
    public void onStart() {
        super.onStart();
        ChatActions chatActions = ChatActions.getInstance();
        // Registering here and removing in onStop means the chat and connectivity listeners only
        // act while the fragment is started.
        chatActions.addListener(chatListener);

        NetworkHelper.addListener(connectionListener);
    }

    @Override
    public void onStop() {
        ChatActions chatActions = ChatActions.getInstance();
        // Both listeners are removed before super.onStop.
        chatActions.removeListener(chatListener);

        NetworkHelper.removeListener(connectionListener);

        super.onStop();
    }

    /**
     * Shows the dead banner and makes a tap open the given channel with the passed context; the
     * chat listener calls it with the activity and the status channel from settings.
     */
    void enableBannerClick(Context context, ContactChannels.Channel channel) {
        if (!isAdded()) return;

        deadBanner.setOnClickListener(view -> invokeBannerAction(channel, context, view));
        deadBanner.setVisibility(View.VISIBLE);
    }

    /**
     * Shared by the banner tap and onEntryClick; the view argument only lets it fit a click
     * callback.
     */
    private static void invokeBannerAction(ContactChannels.Channel channel,
                                           Context context, @SuppressWarnings("unused") View view) {
        channel.open(context);
    }

    /** Entry point for the shared click listener of this package. */
    static void onEntryClick(ContactChannels.Channel channel, Context context, View view) {
        invokeBannerAction(channel, context, view);
    }

    private void hideDeadBanner() {
        deadBanner.setOnClickListener(null);
        deadBanner.setVisibility(View.GONE);
    }

    /**
     * Replaces any tagged dialog with a fresh LoadingDialog. Unlike the other dialog methods it
     * has no isAdded or isStateSaved check; it is called from onCreateView.
     */
    private void showFeedbackDialog() {
        FragmentManager fragmentManager = getParentFragmentManager();
        removeDialogFragment(fragmentManager);

        LoadingDialog loadingDialog = LoadingDialog.newInstance();
        loadingDialog.show(fragmentManager, DIALOG_TAG);
    }

    void toggleMediaSelection() {
        // The current visibility of the container decides the direction, so repeated calls
        // alternate between showing and hiding.
        if (mediaSelectionContainer.getVisibility() == View.VISIBLE) {
            hideMediaSelection();
        } else {
            showMediaSelection();
        }
    }

    void setOfflineBannerVisible(boolean visible) {
        offlineBanner.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows a HelpdeskSearchDialog under the shared tag, replacing whatever tagged dialog was up;
     * the chat listener calls it on a bus reset.
     */
    void showRateDialog() {
        if (!isAdded()) return;

        FragmentManager fragmentManager = getParentFragmentManager();
        if (fragmentManager.isStateSaved()) {
            return;
        }

        removeDialogFragment(fragmentManager);

        HelpdeskSearchDialog dialog = HelpdeskSearchDialog.newInstance();
        dialog.show(fragmentManager, DIALOG_TAG);
    }

    private void showRequestDialog(@SuppressWarnings("unused") View view) {
        if (!isAdded()) return;

        // Shown with a null tag, so removeDialogFragment and dismissDialog never find or replace
        // it.
        DebugDialog dialog = DebugDialog.newInstance();
        dialog.show(getParentFragmentManager(), null);
    }

    /**
     * Removes the dialog under the shared tag, if any; the transaction is committed even when
     * nothing was found.
     */
    private void removeDialogFragment(@NonNull FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(DIALOG_TAG);
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.commit();
    }

    void dismissDialog() {
        if (!isAdded()) return;

        FragmentManager fragmentManager = getParentFragmentManager();
        if (fragmentManager.isStateSaved()) {
            return;
        }

        DialogFragment dialog = (DialogFragment) fragmentManager.findFragmentByTag(DIALOG_TAG);
        // Only a LoadingDialog is dismissed here, so an error or search dialog under the same tag
        // stays open.
        if (dialog instanceof LoadingDialog) {
            dialog.dismiss();
        }
    }

    void showDialog(Runnable retryRunnable) {
        if (!isAdded()) return;

        FragmentManager fragmentManager = getParentFragmentManager();
        if (fragmentManager.isStateSaved()) {
            return;
        }

        removeDialogFragment(fragmentManager);

        // Retry runs the caller's runnable, while cancel finishes the whole activity.
        ErrorDialog dialog = ErrorDialog.newInstance(new ErrorDialog.Listener() {
            @Override
            public void onRetry() {
                retryRunnable.run();
            }

            @Override
            public void onCancel() {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        dialog.show(fragmentManager, DIALOG_TAG);
    }

    void showGalleryFragment(@NonNull FileContent fileContent) {
        if (!isAdded()) return;

        FragmentManager fragmentManager = getParentFragmentManager();
        if (fragmentManager.isStateSaved()) return;

        // Added to the parent manager's gallery container and pushed under GALLERY_TAG, so Back or
        // popGalleryFragment removes it.
        GalleryFragment galleryFragment = GalleryFragment.newInstance(fileContent);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.crisp_fragment_gallery, galleryFragment);
        transaction.addToBackStack(GALLERY_TAG);
        transaction.commit();
    }

    void popGalleryFragment() {
        if (!isAdded()) return;

        FragmentManager fragmentManager = getParentFragmentManager();
        if (fragmentManager.isStateSaved()) return;

        // Inclusive pop also removes the GALLERY_TAG entry itself; if no such entry is on the
        // stack, nothing is popped.
        fragmentManager.popBackStack(GALLERY_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
