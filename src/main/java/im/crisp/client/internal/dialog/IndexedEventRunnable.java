/*
 * Runs a deferred update on SearchEventListener for one bus event, choosing the static dispatch
 * method by kind.
 */
package im.crisp.client.internal.dialog;

import im.crisp.client.internal.h.ArticleSearchResult;
import im.crisp.client.internal.h.ArticleSuggestion;
import im.crisp.client.internal.g.ErrorResponse;

public final class IndexedEventRunnable implements Runnable {

    public final int kind;
    public final SearchEventListener listener;
    public final ErrorResponse event;

    public IndexedEventRunnable(SearchEventListener listener, ErrorResponse event, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.event = event;
    }

    @Override
    public final void run() {
        // kind must match the event's runtime type: 0 for ArticleSuggestion, anything else for
        // ArticleSearchResult. A mismatch makes the cast throw ClassCastException.
        switch (kind) {
            case 0:
                SearchEventListener.dispatchArticleTitle(this.listener, (ArticleSuggestion) this.event);
                return;
            default:
                SearchEventListener.dispatchResults(this.listener, (ArticleSearchResult) this.event);
                return;
        }
    }

}
