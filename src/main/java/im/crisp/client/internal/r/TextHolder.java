/*
 * Shows a text message bubble that can carry a link preview made of a title bar and an image.
 * setMessageText sets the body text, and bind shows or clears the preview parts. With a preview,
 * the body text gets a minimum width of 180 dp; without one, it gets none. Preview clicks go
 * through PreviewClickListener into the static invoke bridges, which call the private handlers,
 * and those open the preview with the holder's context. setOutgoing picks bubble, text and title
 * colors and the elevation for the side the message is on.
 */
package im.crisp.client.internal.r;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ImageViewCompat;

import im.crisp.client.R;
import im.crisp.client.internal.model2.MessagePreview;
import im.crisp.client.internal.util.BaseImageView;
import im.crisp.client.internal.util.RoundedBackgroundDrawable;
import im.crisp.client.internal.util.ScreenUtils;
import im.crisp.client.internal.util.Smiley;
import im.crisp.client.internal.util.ThemeHolder;

/**
 * Holder for text messages, with an optional link preview.
 */
final class TextHolder extends MessageHolder {
    
    private final TextView textView;

    private final CardView messageContent;

    private final AppCompatTextView titleText;

    private final AppCompatImageView titleIcon;

    private final LinearLayout titleLayout;

    private final FrameLayout imagePreview;

    private final AppCompatImageView playButton;

    private final BaseImageView previewImage;

    /**
     * Constructor method.
     *
     * @param itemView View container for text message
     */
    public TextHolder(@NonNull View itemView) {
        super(itemView);

        this.messageContent = itemView.findViewById(R.id.crisp_message_content);
        this.textView = itemView.findViewById(R.id.crisp_text_message);

        // Bind meta preview
        this.imagePreview = itemView.findViewById(R.id.crisp_image_preview_message);
        final FrameLayout previewImageContainer = itemView.findViewById(R.id.crisp_background_image_preview_message_placeholder);
        // The preview image view is built in code rather than found in the layout, and it fills
        // its placeholder container in both directions.
        this.previewImage = new BaseImageView(context);
        previewImageContainer.addView(previewImage, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        this.playButton = itemView.findViewById(R.id.crisp_play_image_preview_message);

        // Bind meta title
        this.titleLayout = itemView.findViewById(R.id.crisp_title_preview_message);
        this.titleIcon = itemView.findViewById(R.id.crisp_icon_title_preview_message);
        this.titleText = itemView.findViewById(R.id.crisp_text_title_preview_message);
    }

    /**
     * Open the preview when its title is clicked.
     */
    private void onTitleClick(MessagePreview content, View v) {
        // The title and the image both open the same preview; the clicked view is not consulted.
        content.open(context);
    }

    /**
     * Open the preview when its image is clicked.
     */
    private void onImageClick(MessagePreview content, View v) {
        content.open(context);
    }

    /**
     * Static bridge that lets PreviewClickListener with type 1 reach the private image handler.
     */
    public static void invokeImageClick(TextHolder holder, MessagePreview content, View v) {
        holder.onImageClick(content, v);
    }

    /**
     * Static bridge for PreviewClickListener with type 0, the title click.
     */
    public static void invokeTitleClick(TextHolder holder, MessagePreview content, View v) {
        holder.onTitleClick(content, v);
    }

    /**
     * Bind message content.
     *
     * @param content Message content
     */
    public void bind(final MessagePreview content) {
        // A null preview resets every preview part, because a recycled holder may still show an
        // earlier message's preview. Clearing the listeners stops taps from opening that stale
        // preview.
        if (content == null) {
            // Handle title layout
            titleLayout.setOnClickListener(null);
            titleLayout.setVisibility(View.GONE);
            titleIcon.setImageDrawable(null);
            titleIcon.setVisibility(View.GONE);
            titleText.setText(null);
            // Handle image preview
            imagePreview.setOnClickListener(null);
            imagePreview.setVisibility(View.GONE);
            // Dropping the drawable keeps an old preview image from showing when the holder is
            // reused.
            previewImage.setImageDrawable(null);
            playButton.setVisibility(View.GONE);
            // Handle main text view
            textView.setMinWidth(0);
        } else {
            // Handle title layout
            if (content.hasIcon()) {
                // The title icon appears only when the preview reports one; otherwise it is
                // cleared and hidden like in the null case.
                titleIcon.setImageResource(content.getIconResId());
                titleIcon.setVisibility(View.VISIBLE);
            } else {
                titleIcon.setImageDrawable(null);
                titleIcon.setVisibility(View.GONE);
            }
            titleText.setText(content.getTitle());
            // A fresh listener is made on each bind so it captures the current content; type 0
            // routes to the title handler.
            titleLayout.setOnClickListener(new PreviewClickListener(this, content, 0));
            titleLayout.setVisibility(View.VISIBLE);
            // Handle image preview
            if (content.hasImage()) {
                // The play button overlay appears only for playable previews, on top of the image
                // loaded from the URL.
                previewImage.setImageURL(content.getImageUrl());
                playButton.setVisibility(content.isPlayable() ? View.VISIBLE : View.GONE);
                // Type 1 routes taps on the image area to the image handler.
                imagePreview.setOnClickListener(new PreviewClickListener(this, content, 1));
                imagePreview.setVisibility(View.VISIBLE);
            } else {
                // With a preview but no image, the image block gets the same reset as with no
                // preview, while the title stays visible.
                imagePreview.setOnClickListener(null);
                imagePreview.setVisibility(View.GONE);
                previewImage.setImageDrawable(null);
                playButton.setVisibility(View.GONE);
            }
            // Handle main text view
            textView.setMinWidth((int) ScreenUtils.dpToPx(180));
        }
    }

    /**
     * Set message text.
     *
     * @param message Message text
     */
    public void setMessageText(@NonNull String message) {
        // The raw text is passed through Smiley.getSmiledString before display; message must not
        // be null.
        textView.setText(Smiley.getSmiledString(message));
    }

    @Override
    public void setOutgoing(boolean outgoing) {
        // The base class applies its own outgoing handling first; this override only adds
        // elevation and colors.
        super.setOutgoing(outgoing);

        // Modify elevation
        final float elevation = outgoing ? 4f : 0f;
        // Outgoing bubbles are raised with elevation 4, and incoming ones lie flat at 0.
        messageContent.setCardElevation(elevation);

        // Get dependencies
        final Resources resources = context.getResources();
        final ThemeHolder.ThemeColors themeColor = ThemeHolder.ThemeColors.getThemeColor();

        // Declare colors
        final int preferredBackground = themeColor.getRegular();
        final int preferredShadeBackground = themeColor.getShade900();
        final int previewBackground = resources.getColor(R.color.crisp_preview_background);
        final int foregroundMessage = outgoing
                ? resources.getColor(R.color.crisp_chat_bubble_mine_foreground)
                : resources.getColor(R.color.crisp_chat_bubble_theirs_foreground);
        // The title bar swaps its two colors by side. Outgoing uses the theme's shade900 as
        // background with the preview color as text and tint, and incoming uses the reverse.
        final int titleBackground = outgoing ? preferredShadeBackground : previewBackground;
        final int titleForeground = outgoing ? previewBackground : preferredShadeBackground;

        // Apply background color
        final int backgroundColor = outgoing
                ? resources.getColor(R.color.crisp_chat_bubble_mine_background)
                : preferredBackground;
        // Incoming bubbles take the theme's regular color, while outgoing ones use the fixed mine
        // background resource.
        messageContent.setCardBackgroundColor(backgroundColor);

        // Apply main text color
        textView.setTextColor(foregroundMessage);
        // Links get the same color as the body text, so they do not stand out in a separate color.
        textView.setLinkTextColor(foregroundMessage);

        // Apply title background and foreground colors
        titleLayout.setBackground(new RoundedBackgroundDrawable(titleBackground, RoundedBackgroundDrawable.CORNER_BOTTOM));
        // The title bar gets a background with rounded bottom corners. A ColorStateList with one
        // empty state set matches every state, so the icon is tinted titleForeground whether
        // pressed, focused or idle.
        ImageViewCompat.setImageTintList(titleIcon, new ColorStateList(new int[][]{new int[]{}}, new int[]{titleForeground}));
        titleText.setTextColor(titleForeground);
    }

}
