/*
 * Holder for one cell of the operator row, switching between two views of the same layout:
 * showOperator hides the count text and loads the operator's avatar through the image cache at 32
 * dp, and showCount hides the avatar and shows the total as text on an accent-coloured rounded
 * background.
 */
package im.crisp.client.internal.picker;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.cache.ImageCache;
import im.crisp.client.internal.model2.MessageOption;
import im.crisp.client.internal.util.RoundedBackgroundDrawable;
import im.crisp.client.internal.util.ScreenUtils;
import im.crisp.client.internal.util.ThemeHolder;

final class OperatorViewHolder extends RecyclerView.ViewHolder {

    private final Context context;
    private final AppCompatTextView countText;
    private final AppCompatImageView avatar;

    public OperatorViewHolder(@NonNull View itemView) {
        super(itemView);

        context = itemView.getContext();
        avatar = itemView.findViewById(R.id.crisp_image_operator);
        countText = itemView.findViewById(R.id.crisp_text_more);
    }

    public void showOperator(@NonNull MessageOption operator) {
        // Both visibilities are set each time because a recycled holder may last have shown the
        // other mode.
        countText.setVisibility(View.GONE);
        avatar.setVisibility(View.VISIBLE);

        final int avatarSize = (int) ScreenUtils.dpToPx(32);
        ImageCache.getInstance().loadAvatar(context, avatar, avatarSize, operator);
    }

    public void showCount(int count) {
        avatar.setVisibility(View.GONE);
        countText.setVisibility(View.VISIBLE);
        // The text is the full operator count followed by a plus, e.g. 6 operators show 6+.
        countText.setText(count + "+");

        final int accentColor = ThemeHolder.ThemeColors.getThemeColor().getShade600();
        countText.setBackgroundDrawable(new RoundedBackgroundDrawable(accentColor, 32));
    }
}
