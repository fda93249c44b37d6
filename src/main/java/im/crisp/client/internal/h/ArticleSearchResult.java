/*
 * Models a helpdesk:article:searched reply: the echoed search query, a timestamp read from the
 * JSON id key, and a list of article summaries with locale, slug and title. Gson builds every
 * level through their constructors, and only the result list is exposed to callers.
 */
package im.crisp.client.internal.h;

import com.google.gson.annotations.SerializedName;

import im.crisp.client.internal.g.ErrorResponse;

import java.util.Date;
import java.util.List;

public final class ArticleSearchResult extends ErrorResponse {

    public static final String EVENT = "helpdesk:article:searched";

    @SerializedName("search")
    private ArticleSearchQuery search;

    @SerializedName("id")
    private Date timestamp;

    @SerializedName("results")
    private List<ArticleSummary> results;

    private ArticleSearchResult() {
        super();

        eventName = EVENT;
    }

    /**
     * Returns the list exactly as parsed, which is null when the results key is absent.
     */
    public List<ArticleSummary> getResults() {
        return results;
    }

    public static final class ArticleSummary {

        @SerializedName("locale")
        private String locale;

        @SerializedName("slug")
        private String slug;

        @SerializedName("title")
        private String title;

        @SuppressWarnings("unused")
        public final String getLocale() {
            return locale;
        }

        @SuppressWarnings("unused")
        public final String getSlug() {
            return slug;
        }

        @SuppressWarnings("unused")
        public final String getTitle() {
            return title;
        }
    }

    /**
     * Echo of the request's query text, locale and result limit, filled only by Gson.
     */
    public static final class ArticleSearchQuery {
        @SerializedName("query")
        private String query;

        @SerializedName("locale")
        private String locale;

        @SerializedName("limit")
        private int limit;

        private ArticleSearchQuery() {
            // Block external instantiation
        }
    }
}
