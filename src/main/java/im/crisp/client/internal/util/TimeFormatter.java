package im.crisp.client.internal.util;

import android.content.Context;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import java.util.Date;

/** Times in the chat header: when operators were last seen ("5 minutes ago"), how soon they answer ("in 5 minutes"). */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    @NonNull
    public static String format(@NonNull Context context, Date date) {
        if (date == null) return "";
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    @NonNull
    public static String format(@NonNull Context context, long durationMs) {
        long now = System.currentTimeMillis();
        return DateUtils.getRelativeTimeSpanString(now + Math.max(durationMs, DateUtils.MINUTE_IN_MILLIS), now, DateUtils.MINUTE_IN_MILLIS).toString().toLowerCase();
    }
}
