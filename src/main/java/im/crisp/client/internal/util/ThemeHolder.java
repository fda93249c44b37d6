package im.crisp.client.internal.util;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import im.crisp.client.R;
import im.crisp.client.internal.cache.ChatStore;
import im.crisp.client.internal.h.Settings;

/**
 * The chat's look: the screen's theme, and the colour set (a regular colour and three darker
 * shades) of the colour theme the website settings name; "default" and unknown names are blue.
 */
public final class ThemeHolder {

    private ThemeHolder() {
    }

    public static int getThemeId() {
        return R.style.CrispTheme;
    }

    public static final class ThemeColors {

        @ColorInt private final int regular;
        @ColorInt private final int shade600;
        @ColorInt private final int shade700;
        @ColorInt private final int shade900;

        private ThemeColors(int regular, int shade600, int shade700, int shade900) {
            this.regular = regular;
            this.shade600 = shade600;
            this.shade700 = shade700;
            this.shade900 = shade900;
        }

        @NonNull
        public static ThemeColors getThemeColor() {
            Settings settings = ChatStore.getInstance().getSettings();
            String name = settings == null || settings.settings == null ? "default" : settings.settings.colorTheme;
            switch (name == null ? "default" : name) {
                case "red":
                    return new ThemeColors(0xFFE53935, 0xFFD32F2F, 0xFFC62828, 0xFF8E1B1B);
                case "green":
                    return new ThemeColors(0xFF2E9E4F, 0xFF268A44, 0xFF1F7539, 0xFF124D24);
                case "purple":
                    return new ThemeColors(0xFF7E3FD1, 0xFF6E33BD, 0xFF5E28A6, 0xFF3E1873);
                default:
                    return new ThemeColors(0xFF1972F5, 0xFF1565E0, 0xFF1058C8, 0xFF0A3D8F);
            }
        }

        @ColorInt
        public static int addAlpha(@ColorInt int color, float alpha) {
            return Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
        }

        public int getRegular() {
            return regular;
        }

        public int getShade600() {
            return shade600;
        }

        public int getShade700() {
            return shade700;
        }

        public int getShade900() {
            return shade900;
        }
    }
}
