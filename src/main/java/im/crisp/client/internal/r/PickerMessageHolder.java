/*
 * Row holder for a picker message: shows the prompt in a themed card and the choices in a nested
 * RecyclerView. Each bind creates a new PickerAdapter for the given content and message id, so the
 * answered state comes from the content, not from an adapter left by an earlier row. A spacing
 * decoration puts a fixed gap above each option except the first.
 */
package im.crisp.client.internal.r;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.model.PickerContent;
import im.crisp.client.internal.util.ScreenUtils;
import im.crisp.client.internal.util.Smiley;
import im.crisp.client.internal.util.ThemeHolder;

final class PickerMessageHolder extends MessageHolder {

    private final CardView cardView;
    private final TextView textView;
    private final RecyclerView recyclerView;

    private PickerAdapter pickerAdapter;

    /**
     * Gap between options, converted from dp once when the class loads.
     */
    private static final int margin = (int) ScreenUtils.dpToPx(8);

    public PickerMessageHolder(
        final @NonNull View itemView
    ) {
        super(itemView);

        this.cardView = itemView.findViewById(R.id.crisp_message_content);
        this.textView = itemView.findViewById(R.id.crisp_text_message);
        this.recyclerView = itemView.findViewById(R.id.crisp_picker_message);

        // Added once here; adding it in bind would stack extra decorations on a recycled holder.
        recyclerView.addItemDecoration(
            new PickerSpacingDecoration(margin)
        );
    }

    private void applyTheme() {
        // Read on every bind, so a rebound row takes the current theme color.
        cardView.setCardBackgroundColor(ThemeHolder.ThemeColors.getThemeColor().getRegular());
    }

    public final void bind(
        final @NonNull PickerContent pickerContent,
        long messageId
    ) {
        applyTheme();

        textView.setText(
                Smiley.getSmiledString(pickerContent.getText())
        );

        pickerAdapter = new PickerAdapter(pickerContent, messageId);
        recyclerView.setAdapter(pickerAdapter);
    }

    public static final class PickerSpacingDecoration extends RecyclerView.ItemDecoration {

        private final int spacing;

        public PickerSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(final @NonNull Rect outRect,
                                   final @NonNull View view,
                                   final @NonNull RecyclerView parent,
                                   final @NonNull RecyclerView.State state
        ) {
            // Only the top offset varies: options at positions 0, 1, 2 get 0, 8 dp and 8 dp above
            // them.
            outRect.bottom = 0;

            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = 0;
            }
            else {
                outRect.top = spacing;
            }
        }
    }
}
