/*
 * Shows a chat image message by adding a BaseImageView that fills the message content frame and
 * handing it the URL to load. It also replaces the parent's top-margin rule with its own.
 */
package im.crisp.client.internal.r;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import im.crisp.client.R;
import im.crisp.client.internal.util.BaseImageView;
import im.crisp.client.internal.util.ScreenUtils;

import java.net.URL;

final class ImageHolder extends MessageHolder {

    /**
     * Sizes and margins in pixels, converted from dp when the class loads.
     */
    public static final int IMAGE_MAX_WIDTH = (int) ScreenUtils.dpToPx(180);

    public static final int IMAGE_MAX_HEIGHT = (int) ScreenUtils.dpToPx(100);

    public static final int SMALL_MARGIN = (int) ScreenUtils.dpToPx(6);
    public static final int TOP_MARGIN = (int) ScreenUtils.dpToPx(7);

    private BaseImageView image;

    public ImageHolder(@NonNull View itemView) {
        super(itemView);

        final FrameLayout container = itemView.findViewById(R.id.crisp_message_content);

        image = new BaseImageView(context);
        container.addView(image, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * @param url The image URL to load.
     */
    public void setImageUrl(@NonNull URL url) {
        image.setImageURL(url);
    }

    @Override
    public void setContentTopMargin(final boolean isLast) {
        final LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) content.getLayoutParams();
        params.setMargins(params.leftMargin, isLast? TOP_MARGIN : 0,
                params.rightMargin, params.bottomMargin);
        content.setLayoutParams(params);
    }

}
