/*
 * Shows one helpdesk article title per row and reports taps on it to the listener supplied by the
 * adapter.
 */
package im.crisp.client.internal.helpdesk;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.internal.h.ArticleSearchResult;

public class HelpdeskArticleViewHolder extends RecyclerView.ViewHolder {
    private final AppCompatTextView textView;
    private final ArticleClickListener listener;

    public interface ArticleClickListener {
        void onArticleClick(ArticleSearchResult.ArticleSummary article);
    }

    public HelpdeskArticleViewHolder(@NonNull View itemView, ArticleClickListener listener) {
        super(itemView);
        // The row layout's root view must itself be an AppCompatTextView, or this cast throws.
        this.textView = (AppCompatTextView) itemView;
        this.listener = listener;
    }

    private void onArticleClicked(ArticleSearchResult.ArticleSummary article, View view) {
        this.listener.onArticleClick(article);
    }

    /**
     * Rebinding a recycled row replaces its click handler, so a tap always reports the article
     * currently shown; with a null listener no handler is set.
     */
    public final void bind(@NonNull ArticleSearchResult.ArticleSummary article) {
        this.textView.setText(article.getTitle());
        if (this.listener != null) {
            this.textView.setOnClickListener(v -> onArticleClicked(article, v));
        }
    }
}
