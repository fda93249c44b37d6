/*
 * Renders the chat screen header from the shared ChatStore: a theme-coloured background,
 * optionally overlaid with a repeating tile image, and one of two layouts. The opened layout shows
 * a title, a status and operator avatars when no operator is stored. The ongoing layout shows one
 * operator's name, status, avatar and a channel list. onCreateView binds every view field and then
 * calls updateContent, which writes to those fields and so must run after the binding. Between
 * onStart and onStop a ChatHeaderListener is registered on the ChatActions bus, and it calls back
 * into updateContent through the static updateContentFor entry point; the close button finishes
 * the host activity.
 */
package im.crisp.client.internal.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import im.crisp.client.R;
import im.crisp.client.internal.picker.ChannelAdapter;
import im.crisp.client.internal.picker.OperatorAdapter;
import im.crisp.client.internal.cache.ImageCache;
import im.crisp.client.internal.cache.ChatStore;
import im.crisp.client.internal.bus.ChatActions;
import im.crisp.client.internal.model2.MessageOption;
import im.crisp.client.internal.h.SessionJoined;
import im.crisp.client.internal.h.Settings;
import im.crisp.client.internal.util.ScreenUtils;
import im.crisp.client.internal.util.ThemeHolder;
import im.crisp.client.internal.util.TiledDrawable;
import im.crisp.client.internal.util.TimeFormatter;

public final class ChatHeaderFragment extends Fragment {
    private LinearLayout openedLayout;
    private AppCompatTextView openedTitle;
    private AppCompatTextView openedStatus;
    private RecyclerView operatorAvatars;

    private LinearLayout ongoingLayout;
    private AppCompatImageView ongoingAvatar;
    private AppCompatTextView ongoingFrom;
    private AppCompatTextView ongoingStatus;

    private RecyclerView channelsList;

    /**
     * Holds the repeating tile drawable; it only gets a background when a tile resource is
     * actually found.
     */
    private FrameLayout tileBackground;

    /**
     * Created with the fragment so the same instance is added in onStart and removed in onStop.
     */
    private final ChatActions.Listener listener = new ChatHeaderListener(this);

    /**
     * Closes the whole host activity, not just this fragment; when the fragment is detached
     * getActivity returns null and nothing happens.
     */
    private void onCloseClicked(View v) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    // Entry points for the listener classes of this package.
    public static void updateContentFor(ChatHeaderFragment fragment, Activity activity, View view) {
        fragment.updateContent(activity, view);
    }

    public static void onCloseClickedFor(ChatHeaderFragment fragment, View view) {
        fragment.onCloseClicked(view);
    }

    private void bindCloseButton(View view) {
        view.findViewById(R.id.crisp_button_chat_header_close)
                .setOnClickListener(this::onCloseClicked);
    }

    /**
     * Chooses between a plain online/away label and a time-based label. When useAnonymous is true
     * or useMetrics is false, only availability matters. Otherwise an available session shows its
     * formatted response metric, and an unavailable one shows its formatted last-available time.
     * For example, useAnonymous=false, useMetrics=true and isUsersAvailable()=false yields the
     * "last" string filled with TimeFormatter's text for getLastAvailable().
     */
    private String getStatusText(Context context, SessionJoined status, boolean useAnonymous, boolean useMetrics) {
        final boolean online = status.isUsersAvailable();

        Resources res = context.getResources();
        if (useAnonymous || !useMetrics) {
            return res.getString(online
                    ? R.string.crisp_chat_chat_header_ongoing_status_online
                    : R.string.crisp_chat_chat_header_ongoing_status_away
            );
        } else if (online) {
            String metricText = TimeFormatter.format(context, status.getResponseMetrics().getValue());
            return res.getString(
                    R.string.crisp_chat_chat_header_ongoing_status_metrics,
                    metricText
            );
        } else {
            String lastSeenText = TimeFormatter.format(context, status.getLastAvailable());
            return res.getString(
                    R.string.crisp_chat_chat_header_ongoing_status_last,
                    lastSeenText
            );
        }
    }

    /**
     * Re-reads settings, session and operator from the ChatStore singleton on every call, so it
     * can be repeated freely. It does nothing when the fragment is not added or settings are
     * absent, and it leaves both layouts untouched when there is no session.
     */
    private void updateContent(@NonNull Activity activity, View view) {
        if (!isAdded()) {
            // Fragment is inactive
            return;
        }
        ChatStore store = ChatStore.getInstance();
        Settings chat = store.getSettings();
        SessionJoined status = store.getSession();
        MessageOption operator = store.getOperator();

        if (chat == null) {
            return;
        }

        // Listener-driven refreshes pass null, so the fragment's view is used; during onCreateView
        // the freshly inflated view is passed because getView() is not set until onCreateView
        // returns.
        if (view == null) {
            view = getView();
        }

        ThemeHolder.ThemeColors theme = ThemeHolder.ThemeColors.getThemeColor();
        final int regularColor = theme.getRegular();
        final int darkColor = theme.getShade900();

        String tileIdentifier = chat.settings.tile;
        int tileResId = 0;
        if (tileIdentifier != null) {
            // Tile names map to drawable names by a prefix and dash-to-underscore, e.g. tile "a-b"
            // looks up crisp_tile_a_b; a result of 0 means no such resource exists.
            tileResId = ScreenUtils.getDrawableId("crisp_tile_" + tileIdentifier.replace('-', '_'));
        }
        // Both the "default" tile and a missing or unresolved tile fall back to a flat theme
        // colour, so tileResId is only used below when it is non-zero.
        if ("default".equals(tileIdentifier) || tileResId == 0) {
            if (view != null) {
                view.setBackgroundColor(regularColor);
            }
        } else {
            if (view != null) {
                // With a tile, the root gets a top-left to bottom-right gradient from the regular
                // theme colour to its 900 shade, and the tile is repeated over it.
                view.setBackground(
                        new GradientDrawable(
                                GradientDrawable.Orientation.TL_BR,
                                new int[]{ regularColor, darkColor }
                        )
                );
            }
            Drawable d = ContextCompat.getDrawable(activity, tileResId);
            Shader.TileMode tileMode = Shader.TileMode.REPEAT;
            tileBackground.setBackground(new TiledDrawable(d, tileMode));
        }

        if (status != null) {
            // A stored operator selects the ongoing layout, otherwise the opened one; visibility
            // is set both ways each time so switching state hides the previous layout.
            if (operator != null) {
                ongoingAvatar.setVisibility(View.VISIBLE);
                ongoingLayout.setVisibility(View.VISIBLE);
                openedLayout.setVisibility(View.GONE);
                ongoingFrom.setText(operator.getName());
                // Passing true for useAnonymous means this line always shows the plain online/away
                // text, whatever statusMetrics says.
                ongoingStatus.setText(getStatusText(activity, status, true, chat.settings.statusMetrics));
                ImageCache loader = ImageCache.getInstance();
                // The avatar is requested at 42dp converted to pixels for the current screen
                // density.
                int avatarSize = (int) ScreenUtils.dpToPx(42);
                loader.loadAvatar(activity, ongoingAvatar, avatarSize, operator);

                // A new adapter is built from the current channel list on each refresh and
                // replaces any previous one.
                ChannelAdapter adapter = new ChannelAdapter(
                        activity,
                        chat.channels.getChannels()
                );
                channelsList.setAdapter(adapter);
            } else {
                openedLayout.setVisibility(View.VISIBLE);
                ongoingAvatar.setVisibility(View.GONE);
                ongoingLayout.setVisibility(View.GONE);
                // Looks up a theme-specific title named crisp_theme_text_<theme>_chat; when it
                // does not exist (id 0) the default title is shown instead.
                int strId = ScreenUtils.getStringId("crisp_theme_text_" + chat.settings.theme + "_chat");
                openedTitle.setText(
                        strId == 0 ? R.string.crisp_theme_text_default_chat : strId
                );
                // Here useAnonymous is false, so statusMetrics decides between the plain text and
                // the metric or last-seen text.
                openedStatus.setText(getStatusText(activity, status, false, chat.settings.statusMetrics));

                OperatorAdapter adapter = new OperatorAdapter(chat.operators);
                operatorAvatars.setAdapter(adapter);
            }
        }
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflated without attaching; the fragment manager adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.crisp_fragment_header, container, false);

        // Every view field must be assigned before updateContent below, which writes to them.
        tileBackground = view.findViewById(R.id.crisp_tile_chat_header);

        openedLayout = view.findViewById(R.id.crisp_chat_header_opened);
        openedTitle = view.findViewById(R.id.crisp_text_chat_header_opened_text);
        openedStatus = view.findViewById(R.id.crisp_text_chat_header_opened_status);
        operatorAvatars = view.findViewById(R.id.crisp_recycler_chat_header_operator_avatar);

        ongoingLayout = view.findViewById(R.id.crisp_chat_header_ongoing);
        ongoingAvatar = view.findViewById(R.id.crisp_image_chat_header_ongoing_operator_avatar);
        ongoingFrom = view.findViewById(R.id.crisp_text_chat_header_ongoing_from);
        ongoingStatus = view.findViewById(R.id.crisp_text_chat_header_ongoing_status);
        channelsList = view.findViewById(R.id.crisp_recycler_chat_header_channels);
        // Draws the initial content here, so the header is filled before any bus event arrives.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            updateContent(activity, view);
        }
        bindCloseButton(view);

        return view;
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Supplies no extras for default view-model creation.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with removeListener in onStop, so bus events only reach the header while the
        // fragment is started.
        ChatActions.getInstance().addListener(listener);
    }

    @Override
    public void onStop() {
        super.onStop();
        ChatActions.getInstance().removeListener(listener);
    }
}
