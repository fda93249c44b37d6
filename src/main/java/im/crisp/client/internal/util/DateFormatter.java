package im.crisp.client.internal.util;

import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import java.util.Date;

/** The label of a day in the conversation: "Today", "Yesterday", or the date. */
public final class DateFormatter {

    private DateFormatter() {
    }

    @NonNull
    public static CharSequence format(@NonNull Date date) {
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS);
    }
}
