/*
 * Shows a two-tab media picker, one tab hosting a SmileysFragment and the other a
 * GifSearchFragment, with two checkboxes acting as exclusive tab buttons. currentTab holds the
 * selected tab. The checkbox listeners and the MediaSelectionListener change it and then call
 * updateTabs, which syncs checked, enabled and visibility state from it. Tapping the backdrop asks
 * the ChatActions bus to close the picker, and a settings event re-applies theme colours. The
 * listener is registered only between onStart and onStop.
 */
package im.crisp.client.internal.gallery;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.viewmodel.CreationExtras;

import im.crisp.client.R;
import im.crisp.client.internal.bus.ChatActions;
import im.crisp.client.internal.util.RoundedBackgroundDrawable;
import im.crisp.client.internal.util.ScreenUtils;
import im.crisp.client.internal.util.ThemeHolder;
import androidx.core.view.ViewCompat;

public final class MediaSelectionFragment extends Fragment {
    private FrameLayout background;
    private View separator;
    private AppCompatCheckBox smileysCheckbox;
    private AppCompatCheckBox gifsCheckbox;
    private FrameLayout smileysPlaceholder;
    private FrameLayout gifsPlaceholder;

    /**
     * The same instance is added in onStart and removed in onStop.
     */
    private final ChatActions.Listener listener = new MediaSelectionListener(this);

    /**
     * Starts on smileys; updateTabs reads it to decide which placeholder is shown.
     */
    private MediaSelectionFragment.Tab currentTab = Tab.SMILEYS;

    public enum Tab {
        SMILEYS,
        GIFS,
    }

    // Adds the smileys and GIF fragments to their placeholders.
    private void setupPlaceholders() {
        // The child manager ties both child fragments to this fragment's lifecycle, and one
        // transaction adds both of them.
        final FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        SmileysFragment smileys = new SmileysFragment();
        transaction.add(R.id.crisp_fragment_smileys_placeholder, smileys);
        GifSearchFragment gifs = new GifSearchFragment();
        transaction.add(R.id.crisp_fragment_gifs_placeholder, gifs);
        transaction.commit();
    }

    // Entry points for the listener classes of this package.
    public static void onSmileysCheckedFor(MediaSelectionFragment fragment, CompoundButton button, boolean checked) {
        fragment.onSmileysChecked(button, checked);
    }

    /**
     * Stores the tab without redrawing, so callers must follow it with updateTabsFor; returns the
     * tab it was given.
     */
    public static Tab setCurrentTab(MediaSelectionFragment fragment, Tab tab) {
        fragment.currentTab = tab;
        return tab;
    }

    public static void updateTabsFor(MediaSelectionFragment fragment) {
        fragment.updateTabs();
    }

    public static void applyThemeFor(MediaSelectionFragment fragment) {
        fragment.applyTheme();
    }

    public static void onGifsCheckedFor(MediaSelectionFragment fragment, CompoundButton button, boolean checked) {
        fragment.onGifsChecked(button, checked);
    }

    /**
     * Method-reference target for the backdrop click listener.
     */
    public static void disableMediaFor(View view) {
        disableMedia(view);
    }

    /**
     * Unchecked notifications are ignored, including the ones updateTabs causes when it unchecks
     * the other box, so the two boxes never loop.
     */
    private void onSmileysChecked(CompoundButton button, boolean checked) {
        if (checked) {
            currentTab = Tab.SMILEYS;
            updateTabs();
        }
    }

    private void onGifsChecked(CompoundButton button, boolean checked) {
        if (checked) {
            currentTab = Tab.GIFS;
            updateTabs();
        }
    }

    /**
     * The active checkbox is checked and disabled so it cannot be tapped off, leaving one tab
     * selected; the other box is unchecked and enabled, and its placeholder is hidden. The default
     * branch returns early and changes no view.
     */
    private void updateTabs() {
        FrameLayout activePlaceholder;
        switch (currentTab) {
            case SMILEYS:
                gifsCheckbox.setChecked(false);
                smileysCheckbox.setChecked(true);
                gifsCheckbox.setEnabled(true);
                smileysCheckbox.setEnabled(false);
                gifsPlaceholder.setVisibility(View.GONE);
                activePlaceholder = smileysPlaceholder;
                break;
            case GIFS:
                smileysCheckbox.setChecked(false);
                gifsCheckbox.setChecked(true);
                gifsCheckbox.setEnabled(false);
                smileysCheckbox.setEnabled(true);
                smileysPlaceholder.setVisibility(View.GONE);
                activePlaceholder = gifsPlaceholder;
                break;
            default:
                return;
        }
        activePlaceholder.setVisibility(View.VISIBLE);
    }

    private void applyTheme() {
        // Also reached from settings events, so it returns when the fragment is detached, where
        // getResources() would throw.
        if (!isAdded()) {
            return;
        }

        ThemeHolder.ThemeColors colors = ThemeHolder.ThemeColors.getThemeColor();
        final int primaryColor = colors.getRegular();
        final int whiteColor = getResources().getColor(R.color.crisp_white_regular);
        separator.setBackgroundColor(colors.getShade600());
        smileysCheckbox.setBackgroundDrawable(
                new RoundedBackgroundDrawable(
                        whiteColor,
                        ScreenUtils.dpToPx(2)
                )
        );
        gifsCheckbox.setBackgroundDrawable(
                new RoundedBackgroundDrawable(
                        whiteColor,
                        ScreenUtils.dpToPx(2)
                )
        );

        // Checked state uses the theme color, otherwise white
        int[][] states = {
                {android.R.attr.state_checked},
                {}
        };
        // ColorStateList takes the first matching state set, so the empty set must come last:
        // checked boxes get the theme colour and every other state gets white.
        int[] colorsInt = {
                primaryColor,
                whiteColor
        };
        ColorStateList list = new ColorStateList(states, colorsInt);
        // ViewCompat applies the tint to the rounded white backgrounds above on all API levels.
        ViewCompat.setBackgroundTintList(smileysCheckbox, list);
        ViewCompat.setBackgroundTintList(gifsCheckbox, list);
    }

    private static void disableMedia(View v) {
        // The picker is not closed locally; the bus broadcasts the toggle to every registered
        // listener.
        ChatActions.getInstance().forwardMediaSelectionToggle(false);
    }

    private void setupListeners() {
        background.setOnClickListener(MediaSelectionFragment::disableMediaFor);
        // Each box gets its own CheckedChangeListener instance, told apart by the second argument.
        smileysCheckbox.setOnCheckedChangeListener(
                new CheckedChangeListener(this, 0)
        );
        gifsCheckbox.setOnCheckedChangeListener(
                new CheckedChangeListener(this, 1)
        );
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.crisp_fragment_media_selection, container, false);
        background = view.findViewById(R.id.crisp_background_media_selection);
        separator = view.findViewById(R.id.crisp_separator_media_selection);
        smileysCheckbox = view.findViewById(R.id.crisp_checkbox_smileys);
        gifsCheckbox = view.findViewById(R.id.crisp_checkbox_gifs);
        smileysPlaceholder = view.findViewById(R.id.crisp_fragment_smileys_placeholder);
        gifsPlaceholder = view.findViewById(R.id.crisp_fragment_gifs_placeholder);

        // On recreation the child fragment manager restores the fragments added earlier, so adding
        // them again would stack duplicates.
        if (savedInstanceState == null) {
            setupPlaceholders();
        }
        // Runs before setupListeners, so the programmatic setChecked calls here fire no listener.
        updateTabs();
        applyTheme();
        setupListeners();
        return view;
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onStart() {
        super.onStart();
        ChatActions.getInstance().addListener(listener);
    }

    @Override
    public void onStop() {
        super.onStop();
        ChatActions.getInstance().removeListener(listener);
    }
}
