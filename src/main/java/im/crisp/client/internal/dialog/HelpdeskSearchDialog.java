/*
 * Shows a full-screen helpdesk search. Each edit to the search field schedules a debounced search
 * on a Timer; the task starts the spinner on the UI thread and sends the query over the
 * ChatActions bus. Results and the top suggestion come back through SearchEventListener, which is
 * registered only between onStart and onStop and updates this dialog's views through its static
 * accessors. Picking a result swaps the search screen for an in-dialog WebView article, and the
 * back button swaps it back and blanks the WebView. The query and any open article URL are saved
 * in the Bundle and replayed in onCreateView.
 */
package im.crisp.client.internal.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.bus.ChatActions;
import im.crisp.client.internal.cache.ChatStore;
import im.crisp.client.internal.model2.ContactChannels;
import im.crisp.client.internal.h.ArticleSearchResult;
import im.crisp.client.internal.h.Settings;
import im.crisp.client.internal.helpdesk.HelpdeskArticleAdapter;
import im.crisp.client.internal.helpdesk.HelpdeskArticleViewHolder;
import im.crisp.client.internal.util.RoundedBackgroundDrawable;
import im.crisp.client.internal.util.ScreenUtils;
import im.crisp.client.internal.util.StringUtils;
import im.crisp.client.internal.util.ThemeHolder;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements ArticleClickListener so that taps on rows in the results adapter arrive at
 * onArticleClick.
 */
public final class HelpdeskSearchDialog extends DialogFragment implements HelpdeskArticleViewHolder.ArticleClickListener {

    /**
     * Bundle keys shared by onSaveInstanceState, which writes them, and onCreateView, which reads
     * them back.
     */
    private static final String SEARCH_QUERY_KEY = "searchQuery";
    private static final String ARTICLE_URL_KEY = "articleURL";
    /**
     * Loaded by showSearch to blank the WebView, and held in currentUrl while no article is open.
     */
    private static final String ABOUT_BLANK_URL = "about:blank";
    /**
     * Debounce delay in milliseconds: a search runs only if no newer edit reschedules it within
     * this time.
     */
    private static final int SEARCH_DELAY_MS = 200;

    private LinearLayout searchBar;
    private AppCompatImageButton closeButton;
    private AppCompatImageView searchLoader;
    private AppCompatImageView searchIcon;
    private ObjectAnimator loaderAnimator;
    private AppCompatEditText searchField;
    private FrameLayout articleBar;
    private AppCompatTextView suggestText;
    private AppCompatImageButton articleBackButton;
    private AppCompatImageButton articleOpenButton;
    private FrameLayout articleContainer;
    private RecyclerView resultsList;
    private HelpdeskArticleAdapter resultsAdapter;
    private AppCompatTextView noResultText;
    private ProgressBar articleProgress;
    private WebView articleWebView;
    private LinearLayout bottomBar;
    private AppCompatImageView bottomBarIcon;
    private AppCompatTextView bottomBarText;

    /**
     * One Timer thread runs every scheduled search. It is cancelled in onDestroy, and after that
     * scheduleSearch must not be called, because a cancelled Timer rejects new tasks with
     * IllegalStateException.
     */
    private final Timer timer = new Timer();
    /**
     * The last scheduled search, kept so the next scheduleSearch call can cancel it before it
     * fires.
     */
    private TimerTask pendingSearch;
    /**
     * Carries search results and suggestions back into this dialog; it is added to the bus in
     * onStart and removed in onStop.
     */
    private final ChatActions.Listener eventListener = new SearchEventListener(this);
    /**
     * The only URL the WebView may load in place; shouldOverrideUrlLoading sends every other link
     * to an external app.
     */
    private String currentUrl;

    public static HelpdeskSearchDialog newInstance() {
        return new HelpdeskSearchDialog();
    }

    /**
     * These static accessors and handlers let SearchEventListener and HelpdeskClickListener, in
     * the same package, reach private views and methods.
     */
    public static AppCompatTextView getSuggestText(HelpdeskSearchDialog dialog) {
        return dialog.suggestText;
    }

    public static void stopLoaderFor(HelpdeskSearchDialog dialog) {
        dialog.stopLoader();
    }

    public static RecyclerView getResultsList(HelpdeskSearchDialog dialog) {
        return dialog.resultsList;
    }

    public static AppCompatTextView getNoResultText(HelpdeskSearchDialog dialog) {
        return dialog.noResultText;
    }

    public static HelpdeskArticleAdapter getResultsAdapter(HelpdeskSearchDialog dialog) {
        return dialog.resultsAdapter;
    }

    public static void handleCloseClick(HelpdeskSearchDialog dialog, View view) {
        dialog.onCloseClick(view);
    }

    public static void handleBottomBarClick(HelpdeskSearchDialog dialog, View view) {
        dialog.onBottomBarClick(view);
    }

    public static void handleBackClick(HelpdeskSearchDialog dialog, View view) {
        dialog.onBackClick(view);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The adapter is created here, before onCreateView attaches it to the results list, and
        // gets this dialog as its click listener.
        resultsAdapter = new HelpdeskArticleAdapter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, ThemeHolder.getThemeId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the inflated view becomes the dialog's content, because a window rejects
        // requestFeature once content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.crisp_fragment_dialog_helpdesk, container, false);

        searchBar = view.findViewById(R.id.crisp_helpdesk_search_bar);
        closeButton = view.findViewById(R.id.crisp_helpdesk_search_close);
        searchIcon = view.findViewById(R.id.crisp_helpdesk_search_icon);
        searchLoader = view.findViewById(R.id.crisp_helpdesk_search_loader);
        searchField = view.findViewById(R.id.crisp_helpdesk_search_field);
        suggestText = view.findViewById(R.id.crisp_helpdesk_search_suggest);
        articleBar = view.findViewById(R.id.crisp_helpdesk_article_bar);
        articleBackButton = view.findViewById(R.id.crisp_helpdesk_article_back);
        articleOpenButton = view.findViewById(R.id.crisp_helpdesk_article_open);
        resultsList = view.findViewById(R.id.crisp_helpdesk_search_results);
        resultsList.setAdapter(resultsAdapter);
        noResultText = view.findViewById(R.id.crisp_helpdesk_search_noresult);
        articleContainer = view.findViewById(R.id.crisp_helpdesk_article);
        articleWebView = view.findViewById(R.id.crisp_helpdesk_article_content);
        articleWebView.getSettings().setJavaScriptEnabled(true);
        articleProgress = view.findViewById(R.id.crisp_helpdesk_article_progress);
        bottomBar = view.findViewById(R.id.crisp_helpdesk_bottombar);
        bottomBarIcon = view.findViewById(R.id.crisp_helpdesk_bottombar_icon);
        bottomBarText = view.findViewById(R.id.crisp_helpdesk_bottombar_text);
        // The label text from the layout is passed through StringUtils.formatLabel before it is
        // shown.
        bottomBarText.setText(StringUtils.formatLabel(bottomBarText.getText().toString()));

        // Turns the loader one full turn per second, at constant speed and without end, until
        // stopLoader pauses it.
        loaderAnimator = ObjectAnimator.ofFloat(searchLoader, "rotation", 0f, 360f);
        loaderAnimator.setDuration(1000);
        loaderAnimator.setInterpolator(new LinearInterpolator());
        loaderAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        applyThemeColors();

        // Listeners are attached before the restore below, so setting the saved query goes through
        // the TextWatcher and schedules a search for it.
        setupListeners();

        // Restore search from saved state, or listing
        if (savedInstanceState != null) {
            // onSaveInstanceState always stores a non-null query, so null here means the key is
            // absent, and the empty listing is requested directly.
            String savedQuery = savedInstanceState.getString(SEARCH_QUERY_KEY);
            if (savedQuery != null) {
                searchField.setText(savedQuery);
            } else {
                scheduleSearch("");
            }

            // Restore loaded article
            String savedArticle = savedInstanceState.getString(ARTICLE_URL_KEY);
            // The article is opened after the search is scheduled, so the results load behind it
            // and are there when the user goes back.
            if (savedArticle != null) {
                openArticle(savedArticle);
            }
        } else {
            // A new dialog starts with an empty-query search, which also clears the suggest text.
            scheduleSearch("");
        }
        return view;
    }

    @Override
    public void onArticleClick(final ArticleSearchResult.ArticleSummary selectedArticle) {
        // Returns without doing anything when the settings, the helpdesk channel or its URI is
        // missing.
        ChatStore chatStore = ChatStore.getInstance();
        Settings settings = chatStore.getSettings();
        if (settings == null) return;
        ContactChannels.Channel helpdeskChannel = settings.channels.getHelpdeskChannel(true);
        if (helpdeskChannel == null) return;
        Uri baseUrl = helpdeskChannel.getUri();
        if (baseUrl == null) return;

        // Open article
        StringBuilder articleLinkBuilder = new StringBuilder(baseUrl.toString());
        articleLinkBuilder
                .append("/")
                .append(selectedArticle.getLocale())
                .append("/article")
                .append("/")
                .append(selectedArticle.getSlug());

        this.openArticle(articleLinkBuilder.toString());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save article url
        String articleURL = (articleContainer.getVisibility() == View.VISIBLE)
                ? articleWebView.getUrl()
                : null;
        outState.putString(ARTICLE_URL_KEY, articleURL);

        // Save search query
        Editable inputText = searchField.getText();
        // An empty string is stored instead of null, which lets onCreateView tell a saved empty
        // query from a missing one.
        outState.putString(SEARCH_QUERY_KEY, inputText != null ? inputText.toString() : "");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with removeListener in onStop, so bus events reach this dialog only while it is
        // started.
        ChatActions.getInstance().addListener(eventListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        ChatActions.getInstance().removeListener(eventListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the timer thread and drops any search still pending.
        timer.cancel();
    }

    private void applyThemeColors() {
        int themeColor = ThemeHolder.ThemeColors.getThemeColor().getRegular();
        int backcolor = getResources().getColor(R.color.crisp_helpdesksearch_backbutton_background);
        RoundedBackgroundDrawable backDrawable = new RoundedBackgroundDrawable(backcolor, ScreenUtils.dpToPx(2));
        RoundedBackgroundDrawable loaderDrawable = new RoundedBackgroundDrawable(themeColor, ScreenUtils.dpToPx(26));
        RoundedBackgroundDrawable articleDrawable = new RoundedBackgroundDrawable(themeColor, ScreenUtils.dpToPx(2));
        searchLoader.setBackgroundDrawable(loaderDrawable);
        articleOpenButton.setBackgroundDrawable(articleDrawable);
        articleBackButton.setBackgroundDrawable(backDrawable);
        // One back drawable instance is shared by the article back button and the close button.
        closeButton.setBackgroundDrawable(backDrawable);
        bottomBarText.setTextColor(themeColor);
        // A single empty state set matches every view state, so the icon always takes the theme
        // color.
        ImageViewCompat.setImageTintList(bottomBarIcon, new ColorStateList(new int[][]{new int[]{}}, new int[]{themeColor}));
        // SRC_IN recolors the progress spinner to the theme color while keeping its shape.
        articleProgress.getIndeterminateDrawable().setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
    }

    private void setupListeners() {
        closeButton.setOnClickListener(new HelpdeskClickListener(this, 0));
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including setText during restore, reschedules the search with the
                // whole current text.
                scheduleSearch(s.toString());
            }
        });
        searchField.setOnEditorActionListener(this::onEditorAction);
        bottomBar.setOnClickListener(new HelpdeskClickListener(this, 1));
        articleBackButton.setOnClickListener(new HelpdeskClickListener(this, 2));
        articleWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The progress bar stays visible from page start until onPageFinished hides it.
                articleProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Load the current article in place; open any other link externally.
                if (StringUtils.normalizeUrl(url).equals(currentUrl)) {
                    return false;
                }

                openInBrowser(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                articleProgress.setVisibility(View.GONE);
            }
        });
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's search key reschedules the current text, which restarts the delay rather
        // than searching at once.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Search for the current input
            Editable inputText = searchField.getText();
            this.scheduleSearch(inputText != null ? inputText.toString() : "");
        }
        // Don't intercept
        return false;
    }

    private void openArticle(String articleUrl) {
        searchBar.setVisibility(View.GONE);
        articleBar.setVisibility(View.VISIBLE);
        resultsList.setVisibility(View.GONE);
        articleContainer.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.GONE);
        // currentUrl is set before loadUrl, so shouldOverrideUrlLoading lets this first navigation
        // load in place.
        currentUrl = articleUrl;
        articleWebView.loadUrl(articleUrl);
        // The listener is replaced on every open so that the button always targets the article now
        // shown.
        articleOpenButton.setOnClickListener((View v) -> this.onOpenArticleClick(articleUrl, v));
    }

    private void showSearch() {
        articleBar.setVisibility(View.GONE);
        searchBar.setVisibility(View.VISIBLE);
        articleContainer.setVisibility(View.GONE);
        // Loading about:blank stops the closed article from showing, and clearHistory empties the
        // WebView's back list.
        currentUrl = ABOUT_BLANK_URL;
        articleWebView.loadUrl(currentUrl);
        articleWebView.clearHistory();
        resultsList.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
    }

    private void scheduleSearch(@NonNull String query) {
        // This cancellation is the debounce. For example, typing a at 0 ms and b at 100 ms cancels
        // the first task, so only ab is searched, at 300 ms.
        if (pendingSearch != null) {
            pendingSearch.cancel();
            pendingSearch = null;
        }

        pendingSearch = new TimerTask() {
            @Override
            public void run() {
                // run executes on the Timer thread, so the loader is started through the
                // activity's UI thread. If the fragment is detached no loader is shown, but the
                // query is still sent.
                Activity fragment = getActivity();
                if (fragment != null) {
                    fragment.runOnUiThread(this::showLoader);
                }
                // The query goes out over the ChatActions bus, and the answer returns through
                // SearchEventListener.
                ChatActions.getInstance().sendTextMessage(query);
            }

            private void showLoader() {
                startLoader();
            }
        };
        timer.schedule(pendingSearch, SEARCH_DELAY_MS);
        // Empty query: no suggest text to be shown
        if (query.isEmpty()) {
            // The suggest text is cleared at once rather than after the delay, since no suggestion
            // applies to an empty query.
            suggestText.setText(null);
        }
    }

    private void openInBrowser(String uri) {
        final Context context = getActivity();
        if (context == null) return;

        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        viewIntent.setData(Uri.parse(uri));
        // When no app can handle the URI, the link is dropped instead of letting startActivity
        // throw.
        if (viewIntent.resolveActivity(context.getPackageManager()) == null) return;
        context.startActivity(viewIntent);
    }

    private void onBackClick(View view) {
        this.showSearch();
    }

    private void onCloseClick(View view) {
        this.dismiss();
    }

    private void onBottomBarClick(View view) {
        FragmentActivity fragment = getActivity();
        Settings settings = ChatStore.getInstance().getSettings();
        // Needs both an attached activity and loaded settings; otherwise the tap is ignored.
        if (fragment == null || settings == null) return;
        ContactChannels.Channel helpdeskChannel = settings.channels.getHelpdeskChannel(true);
        if (helpdeskChannel == null) return;
        helpdeskChannel.open(fragment);
    }

    private void onOpenArticleClick(String articleURL, View view) {
        this.openInBrowser(articleURL);
    }

    private void startLoader() {
        searchIcon.setVisibility(View.GONE);
        searchLoader.setVisibility(View.VISIBLE);
        // A paused animator resumes from its current angle; start is needed on first use.
        if (loaderAnimator.isPaused()) {
            loaderAnimator.resume();
        } else {
            loaderAnimator.start();
        }
    }

    private void stopLoader() {
        searchLoader.setVisibility(View.GONE);
        searchIcon.setVisibility(View.VISIBLE);
        // Pausing keeps the animator's position so startLoader can resume it.
        loaderAnimator.pause();
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Supplies empty creation extras in place of the fragment's defaults.
        return CreationExtras.Empty.INSTANCE;
    }

}
