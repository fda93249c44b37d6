/*
 * Feeds a list of smileys into a RecyclerView. The item count is the list size, and each row is
 * inflated from crisp_row_smiley and wrapped in a SmileyViewHolder. Binding hands the smiley at
 * the row's position to that holder, which shows its image and forwards taps to ChatActions.
 */
package im.crisp.client.internal.iterators;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.util.Smiley;

import java.util.List;

/**
 * Adapter for smileys.
 */
public class SmileyAdapter extends RecyclerView.Adapter {

    /**
     * Held exactly as passed in, not copied, so the caller's list drives both the count and the
     * binding.
     */
    private final List<Smiley> smileys;

    /**
     * Construct an adapter instance from a list of available smileys.
     *
     * @param smileys Smileys available
     */
    public SmileyAdapter(List<Smiley> smileys) {
        this.smileys = smileys;
    }

    @Override
    public int getItemCount() {
        return this.smileys.size();
    }

    /**
     * The cast holds because onCreateViewHolder creates a SmileyViewHolder for every viewType.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SmileyViewHolder) holder).bind(this.smileys.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself, but the parent is still
        // passed so the row XML's layout params are applied.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.crisp_row_smiley, parent, false);
        return new SmileyViewHolder(view);
    }

}
