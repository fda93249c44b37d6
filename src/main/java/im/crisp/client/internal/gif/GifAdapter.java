/*
 * Shows a list of animation items as GIF rows in a RecyclerView and controls their playback. Each
 * created holder is remembered so that attaching the adapter to a RecyclerView starts every
 * remembered holder's animation, while detaching stops their timers and forgets them. Binding
 * hands the item to the holder, which loads and starts its GIF itself.
 */
package im.crisp.client.internal.gif;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.model.AnimationContent;

import java.util.ArrayList;
import java.util.List;

public class GifAdapter extends RecyclerView.Adapter<GifViewHolder> {

    private List<AnimationContent> messages = new ArrayList<>();

    /**
     * Every holder created since the last detach; creation, detach and setAnimating are
     * synchronized on the adapter so the list isn't changed while it is iterated.
     */
    private ArrayList<GifViewHolder> holders = new ArrayList<>();

    @NonNull
    @Override
    public synchronized GifViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.crisp_row_gif, parent, false);

        final GifViewHolder holder = new GifViewHolder(v);
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull GifViewHolder holder, int position) {
        holder.bind(messages.get(position));
    }

    public final void setMessages(List<AnimationContent> list) {
        messages = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        setAnimating(true);
    }

    @Override
    public synchronized void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        setAnimating(false);
        holders.clear();
    }

    private synchronized void setAnimating(boolean state) {
        for (final GifViewHolder holder : holders) {
            if (state) {
                holder.startAnimation();
            } else {
                holder.stopTimer();
            }
        }
    }
}
