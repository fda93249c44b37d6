/*
 * Shows the chat messages in a RecyclerView. The adapter is built from the store's messages
 * grouped by date when the fragment attaches, and is dropped when it detaches. A MessagesListener
 * is subscribed to ChatActions from onStart to onStop, and it reaches the adapter and the list
 * through the static accessors here. The adapter is null before attach and after detach, so every
 * caller checks it before use.
 */
package im.crisp.client.internal.gallery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.r.MessageListAdapter;
import im.crisp.client.internal.bus.ChatActions;
import im.crisp.client.internal.cache.ChatStore;

public final class MessagesFragment extends Fragment
{
    private RecyclerView          recyclerView;
    private MessageListAdapter    adapter;
    /**
     * Created once with the fragment, so the same instance is added in onStart and removed in
     * onStop.
     */
    private final ChatActions.Listener messageListener = new MessagesListener( this );

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras()
    {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Static accessor for MessagesListener; it may return null outside the attached period.
     */
    public static MessageListAdapter getAdapter( MessagesFragment fragment )
    {
        return fragment.adapter;
    }

    /**
     * Does nothing without an adapter. Otherwise it relies on the RecyclerView having already been
     * created.
     */
    private void scrollToEnd()
    {
        if ( adapter != null )
        {
            // Targets the last index, item count minus one: with 12 items it scrolls to position
            // 11.
            recyclerView.scrollToPosition( adapter.getItemCount() - 1 );
        }
    }

    public static void scrollToEndOf( MessagesFragment fragment )
    {
        fragment.scrollToEnd();
    }

    public static RecyclerView getRecyclerView( MessagesFragment fragment )
    {
        return fragment.recyclerView;
    }

    @Override
    public void onAttach( @NonNull Context context )
    {
        super.onAttach( context );
        // Built here rather than in onCreateView, so it exists before any view is created and
        // persists across view recreation while the fragment stays attached.
        adapter = new MessageListAdapter( ChatStore.getInstance().getMessagesByDate() );
    }

    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View rootView = inflater.inflate( R.layout.crisp_fragment_messages, container, false );
        recyclerView = ( RecyclerView ) rootView.findViewById( R.id.crisp_fragment_messages );
        recyclerView.setAdapter( adapter );
        // Scrolling right after binding opens the list at the newest messages.
        scrollToEnd();
        return rootView;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        if ( recyclerView != null )
        {
            // Unhooking the adapter first stops the list view from still referencing the adapter
            // dropped below.
            recyclerView.setAdapter( null );
        }
        adapter = null;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Events only reach the listener while the fragment is started.
        ChatActions.getInstance().addListener( messageListener );
    }

    @Override
    public void onStop()
    {
        super.onStop();
        ChatActions.getInstance().removeListener( messageListener );
    }
}
