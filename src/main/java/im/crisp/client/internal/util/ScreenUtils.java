/*
 * Helpers that read device and app facts through Crisp.getContext, falling back to fixed values
 * when no context is set: locale tags, a user-agent string, display density and dp/px conversion,
 * resource ids by name, layout direction and time zone offset. It also makes ids: time-based
 * unique ids, request ids from an event type, a random number and a counter, and a check of
 * message fingerprints against four reserved negative values.
 */
package im.crisp.client.internal.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import im.crisp.client.Crisp;
import im.crisp.client.internal.model2.Message;
import im.crisp.client.internal.outgoing.SocketEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public final class ScreenUtils {
    /**
     * Latest and earliest dates a Date can hold.
     */
    public static final Date MAX_DATE = new Date(Long.MAX_VALUE);
    public static final Date MIN_DATE = new Date(Long.MIN_VALUE);
    /**
     * Reserved negative fingerprints that isSentinelId recognises.
     */
    public static final long SENTINEL_ID_1 = -10001L;
    public static final long SENTINEL_ID_2 = -10002L;
    public static final long SENTINEL_ID_3 = -10003L;
    public static final long SENTINEL_ID_4 = -10004L;
    /**
     * Formats year, month, hour of day (00 to 23) and minute, joined by dashes.
     */
    private static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy-MM-HH-mm");

    /**
     * isSentinelId checks membership in this list of the constants above.
     */
    private static final List<Long> SENTINEL_IDS = Arrays.asList(new Long[]{SENTINEL_ID_1, SENTINEL_ID_2, SENTINEL_ID_3, SENTINEL_ID_4});

    /**
     * The random part of a request id falls in 0 to 99999.
     */
    private static final int REQUEST_ID_BOUND = 100000;

    /**
     * Incremented before use, so the first request id ends in "/1".
     */
    private static int requestCounter = 0;

    /**
     * Returns the user's locales in preference order as "language" or "language-COUNTRY" tags,
     * e.g. fr_CA gives "fr-CA" and de gives "de"; locales with no language are skipped, and with
     * no context the list is empty.
     */
    public static List<String> getLocales() {
        String countrySuffix;
        Context context = Crisp.getContext();
        if (context == null) {
            return Collections.emptyList();
        }
        // From API 24 the configuration holds a ranked LocaleList; older versions expose a single
        // locale, handled below.
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList locales = context.getResources().getConfiguration().getLocales();
            ArrayList localeTags = new ArrayList(locales.size());
            for (int index = 0; index < locales.size(); index++) {
                Locale locale = locales.get(index);
                String language = locale.getLanguage();
                String country = locale.getCountry();
                if (!language.isEmpty()) {
                    StringBuilder tag = new StringBuilder(language);
                    if (country.isEmpty()) {
                        countrySuffix = "";
                    } else {
                        countrySuffix = "-" + country;
                    }
                    tag.append(countrySuffix);
                    localeTags.add(tag.toString());
                }
            }
            return localeTags;
        }
        ArrayList legacyLocaleTags = new ArrayList(1);
        Locale legacyLocale = context.getResources().getConfiguration().locale;
        String legacyLanguage = legacyLocale.getLanguage();
        String legacyCountry = legacyLocale.getCountry();
        if (!legacyLanguage.isEmpty()) {
            StringBuilder legacyTag = new StringBuilder(legacyLanguage);
            if (legacyCountry.isEmpty()) {
                countrySuffix = "";
            } else {
                countrySuffix = "-" + legacyCountry;
            }
            legacyTag.append(countrySuffix);
            legacyLocaleTags.add(legacyTag.toString());
        }
        return legacyLocaleTags;
    }

    /**
     * Builds "AppName/[major.]code (Version release (Build incremental))"; with no context or no
     * package info it returns "<unknown>".
     */
    public static String getUserAgent() {
        Context context = Crisp.getContext();
        if (context == null) {
            return "<unknown>";
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            String appName = context.getApplicationInfo().loadLabel(packageManager).toString();
            long versionCode = (long) packageInfo.versionCode;
            // From API 28 the long version code also carries versionCodeMajor in its upper bits.
            if (Build.VERSION.SDK_INT >= 28) {
                versionCode = androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(packageInfo);
            }
            // The long version code holds a major part in its upper 32 bits
            int versionMajor = (int) (versionCode >> 32);
            String majorPrefix = versionMajor != 0 ? versionMajor + "." : "";
            // Low 32 bits: a code of (1L << 32) + 5 gives "1.5", and a code of 42 with zero upper
            // bits gives just "42".
            long versionMinor = (int) versionCode;
            String osRelease = Build.VERSION.RELEASE;
            String osBuild = Build.VERSION.INCREMENTAL;
            StringBuilder builder = new StringBuilder();
            builder.append(appName);
            builder.append('/');
            builder.append(majorPrefix);
            builder.append(versionMinor);
            builder.append(" (Version ");
            builder.append(osRelease);
            builder.append(" (Build ");
            builder.append(osBuild);
            builder.append("))");
            return builder.toString();
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("Crisp", "Unable to retrieve app versionCode, set userAgent to <unknown>");
            return "<unknown>";
        }
    }

    public static float getDensity() {
        Context context = Crisp.getContext();
        if (context == null) {
            // Fallback density when no context is set, so conversions still return a number.
            return 4.0f;
        }
        return context.getResources().getDisplayMetrics().density;
    }

    // Shifts the time left and fills the low bits with random noise
    public static long toUniqueId(Date date) {
        // For a time of 1000 ms this gives 64000 plus 0 to 63, so ids keep time order between
        // milliseconds and differ only in the low 6 bits within one.
        return (date.getTime() << 6) + ((long) new Random().nextInt(64));
    }

    public static int getTimezoneOffsetMinutes() {
        // The offset at the current instant, daylight saving included, in minutes east of UTC:
        // 3,600,000 ms gives 60.
        return TimeZone.getDefault().getOffset(new Date().getTime()) / 1000 / 60;
    }

    public static float pxToDp(float px) {
        // At density 2.0, 48 px becomes 24 dp.
        return px / getDensity();
    }

    public static float dpToPx(int dp) {
        // At density 2.0, 24 dp becomes 48 px.
        return getDensity() * ((float) dp);
    }

    public static String getTimestamp() {
        return TIMESTAMP_FORMAT.format(new Date());
    }

    /**
     * Returns 0 when no context is set or no string resource has that name.
     */
    public static int getStringId(String name) {
        Context context = Crisp.getContext();
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /**
     * Returns 0 for a null name, no context, or no drawable resource with that name.
     */
    public static int getDrawableId(String name) {
        if (name == null) {
            return 0;
        }
        Context context = Crisp.getContext();
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static boolean isRtlLayout() {
        // 1 is View.LAYOUT_DIRECTION_RTL, so this is true for right-to-left default locales such
        // as Arabic or Hebrew.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
    }

    public static boolean isSentinelId(@NonNull Message message) {
        // True only when the message's fingerprint is one of the four SENTINEL_ID values.
        return SENTINEL_IDS.contains(message.getFingerprint());
    }

    public static String createRequestId(@NonNull SocketEvent.SocketEventType socketEventType) {
        // Gives "value/random/count", e.g. "<value>/48213/7"; the counter keeps ids apart even
        // when the random parts repeat.
        return socketEventType.getValue() + "/" + new Random().nextInt(REQUEST_ID_BOUND) + "/" + ++requestCounter;
    }
}
