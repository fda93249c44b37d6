/*
 * Drives a voice message row: a play/pause checkbox, a progress bar and a time label. Toggling the
 * checkbox asks the shared PlayerController to play or pause this row's audio and registers the
 * holder as its listener. The player's callbacks then enable or lock the checkbox, set its checked
 * state and push positions into updateProgress. bind resets the row for new audio, and setOutgoing
 * colours it by direction.
 */
package im.crisp.client.internal.r;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import im.crisp.client.R;
import im.crisp.client.internal.model.AudioContent;
import im.crisp.client.internal.util.DurationFormatter;
import androidx.core.widget.CompoundButtonCompat;

import im.crisp.client.internal.util.PlayerController;
import im.crisp.client.internal.util.ThemeHolder;

/**
 * Voice message row. The checkbox works as the play/pause toggle, and PlayerController callbacks keep
 * it in step.
 */
final class AudioHolder
        extends MessageHolder implements PlayerController.Listener {

    private final CardView card;

    private final LinearProgressIndicator progressIndicator;

    private final AppCompatCheckBox playCheckBox;

    private final View cursor;

    private final AppCompatTextView timeText;

    /**
     * Taken from the content on each bind; play and pause pass it to PlayerController.
     */
    private Uri audioUri;

    /**
     * Length of the audio in seconds, as compared against positions in milliseconds in
     * updateProgress.
     */
    private int duration;

    public AudioHolder(@NonNull View itemView) {
        super(itemView);
        this.card = itemView.findViewById(R.id.crisp_message_content);
        this.progressIndicator = itemView.findViewById(R.id.crisp_audio_progress);
        this.playCheckBox = itemView.findViewById(R.id.crisp_audio_control);
        this.cursor = itemView.findViewById(R.id.crisp_audio_cursor);
        this.timeText = itemView.findViewById(R.id.crisp_audio_time);
        setupListeners();
    }

    @Override
    public void setOutgoing(boolean outgoing) {
        super.setOutgoing(outgoing);

        this.card.setCardElevation(outgoing ? 4F : 0F);
        Resources res = this.context.getResources();
        ThemeHolder.ThemeColors colors = ThemeHolder.ThemeColors.getThemeColor();
        int layerColor = outgoing ? res.getColor(R.color.crisp_chat_messages_audio_mine_background)
                : colors.getRegular();
        int foregroundColor = outgoing ? res.getColor(R.color.crisp_chat_messages_audio_mine_foreground) :
                res.getColor(R.color.crisp_chat_messages_audio_theirs_foreground);
        // The first entry applies when the checkbox is enabled; any other state falls to the
        // catch-all empty set, which uses the same colour at 0.25 alpha, so a locked control looks
        // faded.
        ColorStateList playColors = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_enabled},
                new int[]{}
        }, new int[]{
                foregroundColor,
                ThemeHolder.ThemeColors.addAlpha(foregroundColor, 0.25F)
        });

        this.card.setCardBackgroundColor(layerColor);
        CompoundButtonCompat.setButtonTintList(this.playCheckBox, playColors);
        this.cursor.setBackgroundColor(foregroundColor);
        this.timeText.setTextColor(foregroundColor);
        int indicatorColor = outgoing ? res.getColor(R.color.crisp_secondarytext_regular)
                : colors.getShade600();
        this.progressIndicator.setIndicatorColor(indicatorColor);
    }

    private void onPlayCheckedChanged(CompoundButton buttonView,
                                      boolean isChecked) {
        // Also runs when the player callbacks call setChecked, since that changes the checked
        // state too.
        PlayerController manager = PlayerController.getInstance(this.context);
        if (isChecked) {
            manager.play(audioUri, this);
        } else {
            manager.pause(audioUri);
        }
    }

    // A position of -1 resets the display to the full duration and an empty bar
    private void updateProgress(long position) {
        // Example: duration 20 and position 5000 ms show 5 seconds and 100*5000/20000 = 25
        // percent; a zero duration shows a full bar, and -1 shows 20 seconds and an empty bar.
        long timeLeft = (position != -1) ? (position / 1000)
                : this.duration;
        int progress = (position != -1) ? ((this.duration > 0) ?
                (int) (((100 * position) / (this.duration * 1000))) : 100) : 0;
        this.timeText.setText(DurationFormatter.format(timeLeft));
        // Animated progress is only used from API level 24, where that setProgress overload
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.progressIndicator.setProgress(progress, true);
        } else {
            this.progressIndicator.setProgress(progress);
        }
    }

    private void setupListeners() {
        this.playCheckBox.setOnCheckedChangeListener(this::onPlayCheckedChanged);
    }

    @Override
    public void onPlaybackIdle() {
        this.playCheckBox.setEnabled(false);
    }

    @Override
    public void onPlaybackReady() {
        // Once ready the control is free again, to pause and to play.
        this.playCheckBox.setEnabled(true);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        this.playCheckBox.setChecked(isPlaying);
    }

    @Override
    public void onProgress(long currentPosition) {
        updateProgress(currentPosition);
    }

    @Override
    public void onPlaybackBuffering() {
        // Buffering locks the control until the player is ready.
        this.playCheckBox.setEnabled(false);
    }

    /**
     * Unchecking and resetting to -1 leave the row ready to play again from the start.
     */
    @Override
    public void onPlaybackEnded() {
        this.playCheckBox.setChecked(false);
        updateProgress(-1);
    }

    public void bind(@NonNull AudioContent audio) {
        // The content URL is re-parsed from its string form into an android Uri for PlayerController.
        this.audioUri = Uri.parse(audio.getUrl().toString());
        this.duration = audio.getDuration();
        // Re-enables the control in case a recycled row was left locked by an earlier idle or
        // buffering callback.
        this.playCheckBox.setEnabled(true);
        updateProgress(-1);
    }
}
