/*
 * Base view holder for chat message rows. It finds the views every row shares: line, avatar,
 * content and status area. It offers the steps common to all message types, such as loading the
 * avatar, aligning the row to start or end, choosing which status view shows and setting the
 * content's top margin. setAvatarVisible reads the outgoing flag stored by setOutgoing, so for a
 * given row setOutgoing should come first.
 */
package im.crisp.client.internal.r;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.cache.ImageCache;
import im.crisp.client.internal.model2.MessageOption;
import im.crisp.client.internal.util.StringUtils;
import im.crisp.client.internal.util.ScreenUtils;

class MessageHolder extends RecyclerView.ViewHolder {

    public final Context context;

    private final LinearLayout messageLine;
    private boolean outgoing;

    public final AppCompatImageView avatar;

    public final View content;

    private final FrameLayout status;
    private final LinearLayout statusError;
    private final LinearLayout statusRead;

    public MessageHolder(@NonNull View itemView) {
        super(itemView);

        this.context = itemView.getContext();

        messageLine = itemView.findViewById(R.id.crisp_message_line);

        avatar = itemView.findViewById(R.id.crisp_message_avatar);
        content = itemView.findViewById(R.id.crisp_message_content);
        status = itemView.findViewById(R.id.crisp_message_status);
        statusError = itemView.findViewById(R.id.crisp_message_status_error);

        final AppCompatTextView statusErrorTextView =
                itemView.findViewById(R.id.crisp_message_status_error_retry);
        // The retry label from the layout is passed through StringUtils.formatLabel once, when the
        // holder is created.
        statusErrorTextView.setText(
                StringUtils.formatLabel(statusErrorTextView.getText().toString()));

        statusRead = itemView.findViewById(R.id.crisp_message_status_read);
    }

    public final void loadAvatar(MessageOption message) {
        final ImageCache imageCache = ImageCache.getInstance();
        // The avatar is requested at 32dp converted to pixels.
        final int imageSize = (int) ScreenUtils.dpToPx(32);
        imageCache.loadAvatar(context, avatar, imageSize, message);
    }

    public void setAvatarVisible(final boolean visible) {
        // Outgoing rows keep the avatar hidden whatever visible says; INVISIBLE rather than GONE
        // keeps its space in the row.
        avatar.setVisibility(visible && !outgoing ? View.VISIBLE : View.INVISIBLE);
    }

    public final void showStatus(final boolean isRead, final boolean isError) {
        // Passes visible as false, so here only isRead and isError decide which status views show.
        updateStatusViews(false, false, isRead, isError);
    }

    public final void updateStatusViews(final boolean visible, final boolean statusVisible, final boolean isRead,
                                        final boolean isError) {
        // With visible true the read view shows and statusVisible alone decides whether the status
        // frame appears; the last branch hides all three views.
        if (visible) {
            statusError.setVisibility(View.GONE);
            statusRead.setVisibility(View.VISIBLE);
            status.setVisibility(statusVisible ? View.VISIBLE : View.GONE);
        } else if (isRead && !isError) {
            statusError.setVisibility(View.VISIBLE);
            statusRead.setVisibility(View.GONE);
            status.setVisibility(View.VISIBLE);
        } else {
            statusRead.setVisibility(View.GONE);
            statusError.setVisibility(View.GONE);
            status.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the message as an outgoing message.  This has consequences on the layout, the avatar
     * visibility, etc.
     * <br/>
     * If {@link ViewHolder} currently display on outgoing message, setting the {@code outgoing}
     * flag to {@code false} will reset the look of the {@link ViewHolder} to a generic
     * "incoming message" look, that is to say, with an avatar, and messages aligned to start.
     *
     * @param outgoing {@code true} if the message is an outgoing message, {@code false} otherwise
     */
    public void setOutgoing(boolean outgoing) {
        this.outgoing = outgoing;
        // END gravity moves the bubble to the trailing side; the avatar is made INVISIBLE, not
        // GONE, so it still takes its space.
        if (outgoing) {
            messageLine.setGravity(Gravity.END | Gravity.BOTTOM);
            avatar.setVisibility(View.INVISIBLE);
        } else {
            messageLine.setGravity(Gravity.START | Gravity.BOTTOM);
            avatar.setVisibility(View.VISIBLE);
        }
    }

    public void setContentTopMargin(boolean isLast) {
        final LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) content.getLayoutParams();
        // A message that is not last gets a -8dp top margin, pulling grouped bubbles together; the
        // last gets 0. ImageHolder overrides this rule.
        int topMargin = isLast? 0 : (int) ScreenUtils.dpToPx(-8);
        params.setMargins(params.leftMargin, topMargin, params.rightMargin, params.bottomMargin);
        content.setLayoutParams(params);
        // messageLine is asked to redraw after the margin change.
        messageLine.invalidate();
    }

}
