/*
 * Drives the helpdesk article list shown in a RecyclerView. Callers hand over a list of article
 * summaries through setArticles, and RecyclerView then asks for the row count, creates a row by
 * inflating the article layout into a HelpdeskArticleViewHolder that shares the adapter's click
 * listener, and binds each row to the summary at its position.
 */
package im.crisp.client.internal.helpdesk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.h.ArticleSearchResult;

import java.util.ArrayList;
import java.util.List;

public class HelpdeskArticleAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty so getItemCount returns 0 before any setArticles call; replaced wholesale,
     * never edited in place.
     */
    private List<ArticleSearchResult.ArticleSummary> articles = new ArrayList<>();
    private final HelpdeskArticleViewHolder.ArticleClickListener listener;

    public HelpdeskArticleAdapter(HelpdeskArticleViewHolder.ArticleClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list itself rather than a copy and redraws every row; a null list would make
     * getItemCount throw.
     */
    public final void setArticles(List<ArticleSearchResult.ArticleSummary> articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.articles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates HelpdeskArticleViewHolder
        // rows.
        HelpdeskArticleViewHolder viewHolder = (HelpdeskArticleViewHolder) holder;
        ArticleSearchResult.ArticleSummary article = this.articles.get(position);
        viewHolder.bind(article);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.crisp_row_helpdesk_article, parent, false);
        return new HelpdeskArticleViewHolder(view, listener);
    }
}
