/*
 * Feeds ChatActions bus events back into HelpdeskSearchDialog. Only article search results and
 * article suggestions are handled, and every other callback has an empty body. Each handled event
 * is posted to the dialog's activity UI thread inside an IndexedEventRunnable, whose kind picks
 * the static dispatch method. The private show methods then update the dialog's views through its
 * static accessors and stop the search loader. Events that arrive while the dialog has no activity
 * are dropped.
 */
package im.crisp.client.internal.dialog;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import im.crisp.client.internal.bus.ChatActions;
import im.crisp.client.internal.model2.Message;
import im.crisp.client.internal.model2.MessageIdentity;
import im.crisp.client.internal.h.AnimationListResult;
import im.crisp.client.internal.h.ArticleSearchResult;
import im.crisp.client.internal.h.ArticleSuggestion;
import im.crisp.client.internal.h.SessionJoined;
import im.crisp.client.internal.h.Settings;
import im.crisp.client.internal.h.UploadBucket;
import im.crisp.client.internal.model.AnimationContent;
import im.crisp.client.internal.model.FileContent;
import im.crisp.client.internal.util.Smiley;

import java.util.List;

class SearchEventListener implements ChatActions.Listener {

    /**
     * The dialog whose views are updated; it is fixed at construction.
     */
    private final HelpdeskSearchDialog dialog;

    public SearchEventListener(HelpdeskSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSettingsChanged(@NonNull Settings event) {
        // Do nothing
    }

    @Override
    public void onArticleSearched(final @NonNull ArticleSearchResult articles) {
        // The view update is moved onto the UI thread, because views may only be changed there.
        // Kind 1 routes to dispatchResults.
        Activity fragment = dialog.getActivity();
        if (fragment != null) {
            fragment.runOnUiThread(new IndexedEventRunnable(this, articles, 1));
        }
    }

    @Override
    public void onArticleSuggested(final @NonNull ArticleSuggestion suggestion) {
        Activity fragment = dialog.getActivity();
        if (fragment != null) {
            // Kind 0 routes to dispatchArticleTitle.
            fragment.runOnUiThread(new IndexedEventRunnable(this, suggestion, 0));
        }
    }

    /**
     * Static bridges called by IndexedEventRunnable to reach the private show methods.
     */
    public static void dispatchArticleTitle(SearchEventListener listener, ArticleSuggestion suggestion) {
        listener.showArticleTitle(suggestion);
    }

    private void showArticleTitle(ArticleSuggestion suggestion) {
        // Show top suggest
        HelpdeskSearchDialog.getSuggestText(dialog).setText(suggestion.getFirstResult());
        HelpdeskSearchDialog.stopLoaderFor(dialog);
    }

    public static void dispatchResults(SearchEventListener listener, ArticleSearchResult articles) {
        listener.showResults(articles);
    }

    private void showResults(ArticleSearchResult articles) {
        List<ArticleSearchResult.ArticleSummary> summaries = articles.getResults();
        // An empty list hides the results and shows the no-result text. The adapter is left
        // holding its previous articles in that case.
        if (summaries.isEmpty()) {
            HelpdeskSearchDialog.getResultsList(dialog).setVisibility(View.GONE);
            HelpdeskSearchDialog.getNoResultText(dialog).setVisibility(View.VISIBLE);
        } else {
            HelpdeskSearchDialog.getNoResultText(dialog).setVisibility(View.GONE);
            HelpdeskSearchDialog.getResultsList(dialog).setVisibility(View.VISIBLE);
            HelpdeskSearchDialog.getResultsAdapter(dialog).setArticles(summaries);
        }
        // The loader is stopped in both branches, so an empty answer also ends the spinner.
        HelpdeskSearchDialog.stopLoaderFor(dialog);
    }

    @Override
    public void onConnected() {
        // Do nothing
    }

    @Override
    public void onSessionChanged(@NonNull SessionJoined payload) {
        // Do nothing
    }

    @Override
    public void onMessageReceived(@NonNull Message message) {
        // Do nothing
    }

    @Override
    public void onFileOpenRequested(@NonNull FileContent file) {
        // Do nothing
    }

    @Override
    public void onAnimationSelected(AnimationContent animation) {
        // Do nothing
    }

    @Override
    public void onBucketUrlGenerated(@NonNull UploadBucket helpdesk) {
        // Do nothing
    }

    @Override
    public void onAnimationListed(@NonNull AnimationListResult events) {
        // Do nothing
    }

    @Override
    public void onSmileySelected(Smiley text) {
        // Do nothing
    }

    @Override
    public void onMessagesAcknowledged(@NonNull List<Long> fingerprints) {
        // Do nothing
    }

    @Override
    public void onVerificationRequest(MessageIdentity.IdentityListener identity) {
        // Do nothing
    }

    @Override
    public void onMediaSelectionToggled(boolean open) {
        // Do nothing
    }

    @Override
    public void onError(@NonNull Throwable error) {
        // Do nothing
    }

    @Override
    public void onMessageUpdated(@NonNull Message message) {
        // Do nothing
    }

    @Override
    public void onIdle() {
        // Do nothing
    }

    @Override
    public void onDisconnected() {
        // Do nothing
    }

    @Override
    public void onReset() {
        // Do nothing
    }

    @Override
    public void onMessageSending(@NonNull Message message) {
        // Do nothing
    }

    @Override
    public void onMessageDelivered(@NonNull Message message) {
        // Do nothing
    }

    @Override
    public void onMessageRead(@NonNull Message message) {
        // Do nothing
    }

    @Override
    public void onMessageComposing(@NonNull Message message) {
        // Do nothing
    }
}
