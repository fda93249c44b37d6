/*
 * Shows a typing indicator bubble whose three dots bounce one after another. startAnimation colors
 * the bubble with the theme's regular color, then starts three endlessly repeating animators that
 * share one keyframe set and are offset in start time. Both overrides leave the avatar invisible,
 * whatever the base class does with it.
 */
package im.crisp.client.internal.r;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import im.crisp.client.R;
import im.crisp.client.internal.util.ThemeHolder;

/**
 * Holder for the typing indicator.
 */
final class TypingHolder extends MessageHolder {

    private final CardView messageContent;

    private final View dot1;

    private final View dot2;

    private final View dot3;

    /**
     * Constructor method.
     *
     * @param itemView View container for typing event
     */
    public TypingHolder(@NonNull View itemView) {
        super(itemView);

        messageContent = itemView.findViewById(R.id.crisp_message_content);

        dot1 = itemView.findViewById(R.id.crisp_compose_dot_1);
        dot2 = itemView.findViewById(R.id.crisp_compose_dot_2);
        dot3 = itemView.findViewById(R.id.crisp_compose_dot_3);
    }

    /**
     * Apply theme color to message content.
     */
    private void applyThemeColor() {
        // The theme is read on each startAnimation call, so the bubble takes whatever theme color
        // is current at that moment.
        final ThemeHolder.ThemeColors themeColor = ThemeHolder.ThemeColors.getThemeColor();
        final int backgroundColor = themeColor.getRegular();
        messageContent.setCardBackgroundColor(backgroundColor);
    }

    /**
     * After the base class runs, the avatar is forced INVISIBLE rather than GONE, so it keeps its
     * layout space whatever visibility was requested.
     */
    @Override
    public void setAvatarVisible(boolean visible) {
        super.setAvatarVisible(visible);
        avatar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setOutgoing(boolean outgoing) {
        // Switching sides must not bring the avatar back, so it is hidden again after the base
        // class runs.
        super.setOutgoing(outgoing);

        // Hide avatar
        avatar.setVisibility(View.INVISIBLE);
    }

    /**
     * Start typing dot animation.
     */
    public final void startAnimation() {
        // Apply theme color
        applyThemeColor();

        // Defined keyframes for translation
        final Keyframe kf0 = Keyframe.ofFloat(0f, 0f);
        // Each cycle keeps a dot at rest for the first half, lifts it to -5 px at 75%, and lands
        // it at 0 at the end. Over 1500 ms that is rest until 750 ms, peak at 1125 ms, and back
        // down at 1500 ms.
        final Keyframe kf1 = Keyframe.ofFloat(0.5f, 0f);
        final Keyframe kf2 = Keyframe.ofFloat(0.75f, -5f);
        final Keyframe kf3 = Keyframe.ofFloat(1f, 0f);
        final PropertyValuesHolder keyframe = PropertyValuesHolder.ofKeyframe("translationY", kf0, kf1, kf2, kf3);

        // Defined dot 1 animation
        final ObjectAnimator dot1Anim = ObjectAnimator.ofPropertyValuesHolder(dot1, keyframe);
        // The cycle lasts 500 × 3 = 1500 ms, the same for all three dots.
        dot1Anim.setDuration(500 * 3);
        dot1Anim.setRepeatCount(ObjectAnimator.INFINITE);

        // Defined dot 2 animation
        final ObjectAnimator dot2Anim = ObjectAnimator.ofPropertyValuesHolder(dot2, keyframe);
        dot2Anim.setDuration(500 * 3);
        // Start delays apply only before the first run. Since all dots share one duration, the 250
        // ms and 500 ms offsets persist through every repeat, giving a wave from dot 1 to dot 3.
        dot2Anim.setStartDelay(250);
        dot2Anim.setRepeatCount(ObjectAnimator.INFINITE);

        // Defined dot 3 animation
        final ObjectAnimator dot3Anim = ObjectAnimator.ofPropertyValuesHolder(dot3, keyframe);
        dot3Anim.setDuration(500 * 3);
        dot3Anim.setStartDelay(500);
        dot3Anim.setRepeatCount(ObjectAnimator.INFINITE);

        // Start animation
        dot1Anim.start();
        // All three are started together, and their delays alone set the staggered order.
        dot2Anim.start();
        dot3Anim.start();
    }

}
