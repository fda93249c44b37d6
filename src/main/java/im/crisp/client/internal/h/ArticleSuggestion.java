package im.crisp.client.internal.h;

import androidx.annotation.NonNull;

import im.crisp.client.internal.g.ErrorResponse;

import java.util.Date;
import java.util.List;

public final class ArticleSuggestion extends ErrorResponse {

    public static final String EVENT = "helpdesk:article:suggested";

    @td.b_2("suggest")
    private ArticleSuggestQuery suggest;

    /**
     * The "id" key is held as a Date named timestamp.
     */
    @td.b_2("id")
    private Date timestamp;

    @td.b_2("results")
    private List<String> results;

    private ArticleSuggestion() {
        super();

        eventName = EVENT;
    }

    /**
     * Returns null for an empty list, otherwise the first entry.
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
    /**
     * Echo of the suggest request, with no getters and never read here.
     */
    public static final class ArticleSuggestQuery {
        @td.b_2("part")
        private String part;

        @td.b_2("locale")
        private String locale;

        @td.b_2("limit")
        private int limit;

        private ArticleSuggestQuery() {
            // Block external instantiation
        }
    }
}
