package im.crisp.client.internal.util;

import android.text.Html;

import androidx.annotation.NonNull;

/** Text helpers: labels with *emphasised* words, and URLs compared without their fragment or last slash. */
public final class StringUtils {

    private StringUtils() {
    }

    /** A label whose *starred* words show in bold, such as "Failed. *Retry*". */
    @NonNull
    public static CharSequence formatLabel(@NonNull String label) {
        String html = Html.escapeHtml(label).replaceAll("\\*([^*]+)\\*", "<b>$1</b>");
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    @NonNull
    public static String normalizeUrl(@NonNull String url) {
        int fragment = url.indexOf('#');
        String normalized = fragment >= 0 ? url.substring(0, fragment) : url;
        return normalized.endsWith("/") ? normalized.substring(0, normalized.length() - 1) : normalized;
    }
}
