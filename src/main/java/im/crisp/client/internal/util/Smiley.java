package im.crisp.client.internal.util;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

/**
 * The smileys the media panel offers. A smiley goes into the text as its code (":)"), and text is
 * shown with each code turned into its emoji.
 */
public enum Smiley {
    SMILE(":)", "\uD83D\uDE42"),
    GRIN(":D", "\uD83D\uDE00"),
    WINK(";)", "\uD83D\uDE09"),
    TONGUE(":P", "\uD83D\uDE1B"),
    SAD(":(", "\uD83D\uDE41"),
    CRY(":'(", "\uD83D\uDE22"),
    SURPRISE(":O", "\uD83D\uDE2E"),
    LOVE("<3", "\u2764\uFE0F");

    private final String code;
    private final String emoji;

    Smiley(String code, String emoji) {
        this.code = code;
        this.emoji = emoji;
    }

    @NonNull
    public static List<Smiley> getList() {
        return Arrays.asList(values());
    }

    /** The smiley's picture, drawable crisp_smiley_{name}. */
    public int getDrawableResId() {
        return ScreenUtils.getDrawableId("crisp_smiley_" + name().toLowerCase());
    }

    public String toText() {
        return code;
    }

    @NonNull
    public static String getSmiledString(String text) {
        if (text == null) return "";
        String smiled = text;
        for (Smiley smiley : values()) {
            smiled = smiled.replace(smiley.code, smiley.emoji);
        }
        return smiled;
    }
}
