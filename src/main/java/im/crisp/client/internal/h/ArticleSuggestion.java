/*
 * Models a helpdesk:article:suggested reply: the echoed partial input, a timestamp from the JSON
 * id key, and a list of suggestion strings. Callers read the list whole or take only its first
 * entry.
 */
package im.crisp.client.internal.h;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import im.crisp.client.internal.g.ErrorResponse;

import java.util.Date;
import java.util.List;

public final class ArticleSuggestion extends ErrorResponse {

    public static final String EVENT = "helpdesk:article:suggested";

    @SerializedName("suggest")
    private ArticleSuggestQuery suggest;

    @SerializedName("id")
    private Date timestamp;

    @SerializedName("results")
    private List<String> results;

    private ArticleSuggestion() {
        super();

        eventName = EVENT;
    }

    /**
     * Returns the first suggestion, or null when the list is empty. The list itself must be
     * present for the isEmpty check to run.
     */
    public String getFirstResult() {
        if (!results.isEmpty()) {
            return results.get(0);
        }
        return null;
    }

    @NonNull
    public List<String> getResults() {
        return results;
    }
    public static final class ArticleSuggestQuery {
        @SerializedName("part")
        private String part;

        @SerializedName("locale")
        private String locale;

        @SerializedName("limit")
        private int limit;

        private ArticleSuggestQuery() {
            // Block external instantiation
        }
    }
}
