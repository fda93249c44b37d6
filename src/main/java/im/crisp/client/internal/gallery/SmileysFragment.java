/*
 * Shows the smileys in an eight-column grid. The adapter is built from Smiley.getList() on attach,
 * and each created view gets a fresh grid layout manager and spacing decoration. While the
 * fragment is started, a SmileysListener is subscribed to ChatActions. A settings change posts an
 * EventRunnable that calls back into loadSmileysFor. The nested decoration spaces cells
 * horizontally and separates every row after the first.
 */
package im.crisp.client.internal.gallery;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.bus.ChatActions;
import im.crisp.client.internal.iterators.SmileyAdapter;
import im.crisp.client.internal.util.ScreenUtils;
import im.crisp.client.internal.util.Smiley;

public final class SmileysFragment extends Fragment
{

    private static final String TAG      = "h";
    /**
     * Columns per row. The decoration divides by the same value to find an item's row, so the two
     * must stay equal.
     */
    private static final int    SPAN_COUNT = 8;
    /**
     * Given in dp and converted to pixels each time a view is created.
     */
    private static final int    SPACING    = 10;

    private GridLayoutManager layoutManager;
    private SmileyAdapter adapter;
    /**
     * One instance for the fragment's life, so the listener removed in onStop is the one added in
     * onStart.
     */
    private final ChatActions.Listener listener = new SmileysListener( this );

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras()
    {
        return CreationExtras.Empty.INSTANCE;
    }

    private void loadSmileys()
    {
    }

    /**
     * Static entry used by SmileysListener when settings change.
     */
    public static void loadSmileysFor( SmileysFragment fragment )
    {
        fragment.loadSmileys();
    }

    @Override
    public void onAttach( @NonNull Context context )
    {
        super.onAttach( context );
        // Created at attach so that onCreateView can bind it; it is not rebuilt when the view is
        // recreated.
        adapter = new SmileyAdapter( Smiley.getList() );
    }

    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View rootView = inflater.inflate( R.layout.crisp_fragment_smileys, container, false );
        RecyclerView recyclerView = ( RecyclerView ) rootView.findViewById( R.id.crisp_recycler_smileys );
        // A layout manager serves one RecyclerView, so each new view gets its own.
        layoutManager = new GridLayoutManager( inflater.getContext(), SPAN_COUNT );
        recyclerView.setLayoutManager( layoutManager );
        // The dp value is converted to pixels and truncated to int before the decoration halves
        // it.
        recyclerView.addItemDecoration( new SpacingItemDecoration( ( int ) ScreenUtils.dpToPx( SPACING ) ) );
        recyclerView.setAdapter( adapter );
        loadSmileys();
        return rootView;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        ChatActions.getInstance().addListener( listener );
    }

    @Override
    public void onStop()
    {
        super.onStop();
        ChatActions.getInstance().removeListener( listener );
    }

    public static final class SpacingItemDecoration extends RecyclerView.ItemDecoration
    {

        private final int spacing;

        public SpacingItemDecoration( int spacing )
        {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets( Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state )
        {
            // Each cell gets half the spacing on each side, so adjacent cells are a full spacing
            // apart. With 20 px, left and right are 10 each; with 21 px, integer division still
            // gives 10 each.
            outRect.right = spacing / 2;
            outRect.bottom = 0;
            outRect.left = spacing / 2;
            // the first row gets no top spacing
            if ( recyclerView.getChildAdapterPosition( view ) / SPAN_COUNT == 0 )
            {
                // The row is position divided by SPAN_COUNT. Position 5 gives 5/8 = 0, so top is
                // 0; position 9 gives 1, so top is spacing. A NO_POSITION of -1 also gives 0 under
                // truncating division.
                outRect.top = 0;
            }
            else
            {
                outRect.top = spacing;
            }
        }
    }
}
