/*
 * Styles one contact channel button and wires its click. bind sets the channel's icon, sizes and
 * margins the button, then builds pressed and default tints in which helpdesk channels invert the
 * colours used by the others. Clicks go through ChannelClickListener back to handleClick, which
 * opens the channel in the given activity.
 */
package im.crisp.client.internal.picker;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.model2.ContactChannels;
import im.crisp.client.internal.util.RoundedBackgroundDrawable;
import im.crisp.client.internal.util.ScreenUtils;
import im.crisp.client.internal.util.ThemeHolder;

final class ChannelViewHolder extends RecyclerView.ViewHolder {

    /**
     * Sizes in dp, converted to pixels on use; ICON_SIZE is also passed unconverted to
     * RoundedBackgroundDrawable.
     */
    private static final int ICON_SIZE = 30;
    private static final int SPACING_SMALL = 6;
    /**
     * End margin given only to helpdesk buttons; other channels get zero.
     */
    private static final int SPACING_LARGE = 4;

    private final Context context;
    private final AppCompatImageButton button;

    public ChannelViewHolder(@NonNull View itemView) {
        super(itemView);

        context = itemView.getContext();
        button = itemView.findViewById(R.id.crisp_image_channel);
    }

    private void updateLayout(boolean isHelpdesk) {
        final int iconSize = (int) ScreenUtils.dpToPx(ICON_SIZE);
        final int spacingSmall = (int) ScreenUtils.dpToPx(SPACING_SMALL);
        final int spacingLarge = (int) ScreenUtils.dpToPx(isHelpdesk ? SPACING_LARGE : 0);

        final ViewGroup.MarginLayoutParams layoutParams = new RecyclerView.LayoutParams(iconSize, iconSize);
        // setMargins takes left then right, so in right-to-left layouts the values swap to keep
        // the small margin on the start side.
        if (ScreenUtils.isRtlLayout()) {
            layoutParams.setMargins(spacingLarge, 0, spacingSmall, 0);
        } else {
            layoutParams.setMargins(spacingSmall, 0, spacingLarge, 0);
        }

        button.setLayoutParams(layoutParams);
    }

    public void bind(@NonNull Activity activity, @NonNull ContactChannels.Channel channel) {
        // A zero resource id means no icon, and the button keeps whatever image it already had.
        if (channel.getIconResId() != 0) {
            button.setImageResource(channel.getIconResId());
        }

        final boolean isHelpdesk = channel.getType() == ContactChannels.ChannelType.HELPDESK;
        updateLayout(isHelpdesk);

        final int primaryColor = context.getResources().getColor(R.color.crisp_white_regular);
        final int accentColor = ThemeHolder.ThemeColors.getThemeColor().getShade600();
        // The pressed state comes first because ColorStateList uses the first matching entry; the
        // empty set matches any state and acts as the default.
        final int[][] states = new int[][]{
                new int[]{ android.R.attr.state_pressed},
                new int[]{}
        };

        button.setBackgroundDrawable(new RoundedBackgroundDrawable(primaryColor, ICON_SIZE));
        int[] colorBackground, colorIcon;

        // By default helpdesk shows an accent icon on the primary background and other channels a
        // primary icon on accent; pressing swaps each pair.
        if (channel.getType() == ContactChannels.ChannelType.HELPDESK) {
            colorIcon = new int[]{primaryColor, accentColor};
            colorBackground = new int[]{accentColor, primaryColor};
        } else {
            colorIcon = new int[]{accentColor, primaryColor};
            colorBackground = new int[]{primaryColor, accentColor};
        }

        final ColorStateList colorStateIcon = new ColorStateList(states, colorIcon);
        ImageViewCompat.setImageTintList(button, colorStateIcon);

        final ColorStateList colorStateBackground = new ColorStateList(states, colorBackground);
        ViewCompat.setBackgroundTintList(button, colorStateBackground);

        button.setOnClickListener(new ChannelClickListener(activity, channel));
    }

    private static void onChannelClick(ContactChannels.Channel channel, Activity activity, View v) {
        channel.open(activity);
    }

    public static void handleClick(ContactChannels.Channel channel, Activity activity, View v) {
        onChannelClick(channel, activity, v);
    }
}
