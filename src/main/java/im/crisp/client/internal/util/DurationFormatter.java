package im.crisp.client.internal.util;

import android.text.format.DateUtils;

import androidx.annotation.NonNull;

/** An audio message's time as minutes and seconds ("00:15"). */
public final class DurationFormatter {

    private DurationFormatter() {
    }

    @NonNull
    public static String format(long seconds) {
        return DateUtils.formatElapsedTime(Math.max(seconds, 0));
    }
}
