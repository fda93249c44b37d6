package im.crisp.client.internal.util;

import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorInt;

/**
 * A solid background with round corners of the given radius (px); CORNER_BOTTOM rounds only the
 * two bottom corners, by CORNER_RADIUS, for a strip under a bubble's text.
 */
public final class RoundedBackgroundDrawable extends GradientDrawable {

    public static final float CORNER_RADIUS = ScreenUtils.dpToPx(8);
    public static final float CORNER_BOTTOM = -1f;

    public RoundedBackgroundDrawable(@ColorInt int color, float radius) {
        setColor(color);
        if (radius == CORNER_BOTTOM) {
            float r = CORNER_RADIUS;
            setCornerRadii(new float[]{0, 0, 0, 0, r, r, r, r});
        } else {
            setCornerRadius(radius);
        }
    }
}
