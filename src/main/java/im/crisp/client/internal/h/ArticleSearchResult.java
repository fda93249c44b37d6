package im.crisp.client.internal.h;

import im.crisp.client.internal.g.ErrorResponse;

import java.util.Date;
import java.util.List;

public final class ArticleSearchResult extends ErrorResponse {

    public static final String EVENT = "helpdesk:article:searched";

    @td.b_2("search")
    private ArticleSearchQuery search;

    /**
     * The "id" key is held as a Date under the name timestamp.
     */
    @td.b_2("id")
    private Date timestamp;

    @td.b_2("results")
    private List<ArticleSummary> results;

    private ArticleSearchResult() {
        super();

        eventName = EVENT;
    }

    /**
     * Returns the held list itself, so changes made by callers alter this result. It is null if
     * results never arrived.
     */
    public List<ArticleSummary> getResults() {
        return results;
    }

    public static final class ArticleSummary {

        @td.b_2("locale")
        private String locale;

        @td.b_2("slug")
        private String slug;

        @td.b_2("title")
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
     * Echo of the search request. It has no getters and nothing in this class reads it.
     */
    public static final class ArticleSearchQuery {
        @td.b_2("query")
        private String query;

        @td.b_2("locale")
        private String locale;

        @td.b_2("limit")
        private int limit;

        private ArticleSearchQuery() {
            // Block external instantiation
        }
    }
}
