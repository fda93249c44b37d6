/*
 * Shows a five-column grid of GIF results with a search box above it. Each text change is
 * debounced on a Timer thread and sent through ChatActions.sendSessionText. Results come back
 * through a GifSearchListener, which is registered with ChatActions only between onStart and
 * onStop. That listener fills the adapter through this class's static accessors and marks the
 * fragment as loaded. The adapter and layout manager are created in onAttach, and onDetach drops
 * the adapter so that later results are skipped. onStart runs a search whenever no results have
 * loaded yet.
 */
package im.crisp.client.internal.gallery;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.bus.ChatActions;
import im.crisp.client.internal.gif.GifAdapter;
import im.crisp.client.internal.util.ScreenUtils;

import java.util.Timer;
import java.util.TimerTask;

public final class GifSearchFragment extends Fragment {

    @Override public @NonNull CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    private static final int ITEM_SPACING_DP   = 3;
    private static final int HORIZONTAL_SPACING_DP = 5;
    private static final int PAGE_SIZE         = 5;
    /**
     * Because the span count equals PAGE_SIZE, GridSpacingDecoration can divide an adapter index
     * by PAGE_SIZE to get its row.
     */
    private static final int SPAN_COUNT        = PAGE_SIZE;
    private static final int DEBOUNCE_DELAY_MS = 100;

    /**
     * The timer thread reads this when a scheduled search runs, so the search sends the text
     * current at that moment rather than at scheduling time.
     */
    private String query = EMPTY_QUERY;

    /**
     * Set to true by the listener once a result list has been applied; after that, onStart skips
     * its search.
     */
    private boolean loaded;


    private SearchView searchView;

    private RecyclerView gifList;

    private GridLayoutManager layoutManager;
    private GifAdapter adapter;


    /**
     * A single Timer thread runs all searches. onDestroy cancels it, after which schedule would
     * throw IllegalStateException.
     */
    private final    Timer             searchTimer = new Timer();
    private          TimerTask         searchTask;

    /**
     * A single instance is kept so that removeListener in onStop receives the same object that
     * onStart added.
     */
    private final ChatActions.Listener listener = new GifSearchListener(this);


    private static final String TAG = "d";

    private static final String EMPTY_QUERY = "";


    // Accessors used by GifSearchListener
    public static GifAdapter getAdapter(GifSearchFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Returns the value it was given.
     */
    public static boolean setLoaded(GifSearchFragment fragment, boolean loaded) {
        fragment.loaded = loaded;
        return loaded;
    }

    public static void resetQuery(GifSearchFragment fragment) {
        fragment.resetQuery();
    }

    public static void notifyDataCleared(GifSearchFragment fragment) {
        fragment.onDataCleared();
    }

    private void setupSearch() {
        searchView.setOnClickListener(null);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
              @Override
              public boolean onQueryTextSubmit(String q) {
                  // Returning false leaves submit handling to SearchView; searches are started
                  // only by text changes.
                  return false;
              }

              @Override
              public boolean onQueryTextChange(String q) {
                  // Every change, including clearing the text, schedules a new search.
                  query = q;
                  scheduleSearch();
                  return false;
              }
          }
        );
    }

    private void resetQuery() {
        query = EMPTY_QUERY;
        searchView.setQuery(EMPTY_QUERY, false);
    }

    private void onDataCleared() {
    }

    // Debounces searches: only the last query typed within the delay is sent
    private void scheduleSearch() {
        // Cancels any search still pending. For example, typing "c", "ca" and "cat" less than 100
        // ms apart sends only "cat", 100 ms after the last key.
        if (searchTask != null) {
            searchTask.cancel();
            searchTask = null;
        }

        searchTask = new TimerTask() {
            @Override
            public void run() {
                ChatActions.getInstance().sendSessionText(query);
            }
        };

        searchTimer.schedule(searchTask, DEBOUNCE_DELAY_MS);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        layoutManager = new GridLayoutManager(context, SPAN_COUNT);

        adapter = new GifAdapter();
    }

    @Override
    public View onCreateView(
      @NonNull LayoutInflater inflater,
      ViewGroup               container,
      Bundle                  savedInstanceState
    ) {
        View view = inflater.inflate(
          R.layout.crisp_fragment_gifs,
          container,
          false
        );

        searchView = view.findViewById(R.id.crisp_search_gifs);

        gifList = view.findViewById(R.id.crisp_recycler_gifs);
        gifList.setLayoutManager(layoutManager);
        // Spacing is converted from dp to pixels once, when the view is built.
        gifList.addItemDecoration(
          new GridSpacingDecoration(
            (int)ScreenUtils.dpToPx(HORIZONTAL_SPACING_DP),
            (int)ScreenUtils.dpToPx(ITEM_SPACING_DP)
          )
        );

        gifList.setAdapter(adapter);

        onDataCleared();

        setupSearch();

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // With the adapter set to null, the listener's applyList skips any results that arrive
        // afterwards.
        if (gifList != null) gifList.setAdapter(null);
        adapter = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        ChatActions.getInstance().addListener(listener);

        // Until results have loaded, each start sends the current query, which is empty the first
        // time.
        if (!loaded) {
            scheduleSearch();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        ChatActions.getInstance().removeListener(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        searchTimer.cancel();
    }


    /**
     * Puts half of the horizontal spacing on each side of a cell, so neighbouring cells are
     * separated by the full amount; for example, 10 px gives 5 px left and 5 px right. Every row
     * after the first gets the vertical spacing above it.
     */
    public static final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private final int horizontalSpacing;
        private final int verticalSpacing;

        public GridSpacingDecoration(int horizontalSpacing, int verticalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        @Override
        public void getItemOffsets(
          Rect            outRect,
          @NonNull View   view,
          @NonNull RecyclerView parent,
          @NonNull RecyclerView.State state
        ) {
            int fullSpan = horizontalSpacing;
            int halfSpan = fullSpan / 2;
            // Indices 0 to 4 fall in row 0 and get no top spacing, while index 5 starts row 1. An
            // index of -1 also divides to 0 in Java.
            int index = parent.getChildAdapterPosition(view);

            outRect.right = halfSpan;
            outRect.bottom = 0;
            outRect.left = halfSpan;

            // No top spacing on the first row
            if (index / PAGE_SIZE == 0) {
                outRect.top = 0;
            } else {
                outRect.top = verticalSpacing;
            }
        }
    }

}
