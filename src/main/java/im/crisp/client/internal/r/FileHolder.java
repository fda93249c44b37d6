/*
 * Shows a file attachment in a chat message row with its name and a download button that opens the
 * file through the content model. setOutgoing sets the card and button colours for the direction
 * of the message.
 */
package im.crisp.client.internal.r;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import im.crisp.client.R;
import im.crisp.client.internal.model.FileContent;
import im.crisp.client.internal.util.RoundedBackgroundDrawable;
import im.crisp.client.internal.util.ThemeHolder;

final class FileHolder
        extends MessageHolder {

    private final CardView card;

    private final AppCompatTextView textView;

    private final AppCompatTextView downloadButton;

    public FileHolder(@NonNull View itemView) {
        super(itemView);
        this.card = itemView.findViewById(R.id.crisp_message_content);
        this.textView = itemView.findViewById(R.id.crisp_text_message);
        this.downloadButton = itemView.findViewById(R.id.crisp_download_message);
    }

    private void onDownloadClicked(FileContent file, View view) {
        // Opening is left to the file content itself, given this row's context.
        file.open(this.context);
    }

    /**
     * Each bind replaces the click handler, so a recycled row opens the file it currently shows.
     */
    public void bind(@NonNull FileContent file) {
        this.textView.setText(file.getName());
        this.downloadButton
                .setOnClickListener(v -> onDownloadClicked(file, v));
    }

    @Override
    public void setOutgoing(boolean outgoing) {
        super.setOutgoing(outgoing);
        this.card.setCardElevation(outgoing ? 4F : 0F);
        Resources resources = context.getResources();
        ThemeHolder.ThemeColors colors = ThemeHolder.ThemeColors.getThemeColor();
        int buttonTextColor = resources.getColor(R.color.crisp_theme_black_regular),
                buttonColor = resources.getColor(R.color.crisp_preview_background);
        this.card.setCardBackgroundColor(outgoing ? resources.getColor(R.color.crisp_chat_bubble_mine_background) :
                colors.getRegular());
        this.textView.setTextColor(resources
                .getColor((outgoing ? R.color.crisp_chat_bubble_mine_foreground :
                R.color.crisp_chat_bubble_theirs_foreground)));

        // The two button colours swap by direction: outgoing rows draw a theme-black button with
        // preview-background text, incoming rows a preview-background button with text in the
        // theme's darkest shade.
        RoundedBackgroundDrawable backgroundDrawable =
                new RoundedBackgroundDrawable(outgoing ? buttonTextColor :
                        buttonColor, RoundedBackgroundDrawable.CORNER_RADIUS);
        this.downloadButton.setBackgroundDrawable(backgroundDrawable);
        this.downloadButton.setTextColor(outgoing ? buttonColor :
                colors.getShade900());
    }

    // Entry point for the click listener of this package.
    static void dispatchFileClick(FileHolder holder, FileContent file, View view) {
        holder.onDownloadClicked(file, view);
    }
}
