package im.crisp.client.internal.iterators;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.bus.ChatActions;
import im.crisp.client.internal.util.Smiley;

/**
 * ViewHolder for available smileys.
 */
final class SmileyViewHolder extends RecyclerView.ViewHolder {

    /**
     * This is the only view bound. Each bind replaces both its image and its click listener, so a
     * reused row never reports the previous smiley.
     */
    private final AppCompatImageView smileyImage;

    /**
     * Construct an SmileyViewHolder instance.
     *
     * @param itemView {@link View} instance for current view holder view
     */
    public SmileyViewHolder(@NonNull View itemView) {
        super(itemView);
        smileyImage = itemView.findViewById(R.id.crisp_image_smiley);
    }

    /**
     * Bind smiley image.
     *
     * @param smiley Smiley to show
     */
    public final void bind(@NonNull Smiley smiley) {
        // Inflate image
        smileyImage.setImageResource(smiley.getDrawableResId());
        // Dispatch click event
        smileyImage.setOnClickListener(v -> onSmileyClick(smiley, v));
    }

    /**
     * Callback when a smiley is clicked.
     *
     * @param v {@link View} representing the clicked image
     */
    private static void onSmileyClick(Smiley smiley, View v) {
        // Notify smiley click dispatcher
        ChatActions.getInstance().forwardSmiley(smiley);
    }
}
