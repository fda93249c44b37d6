/*
 * Stand-in for the blur-behind-dialog engine (fr.tvbarthel.blurdialogfragment), which cannot be had
 * here: when the blurred background's fade-out ends, takes it off the screen.
 */
package blur;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;
import android.widget.ImageView;

public class OverlayAnimationListener extends AnimatorListenerAdapter {
    private final OverlayHelper helper;

    public OverlayAnimationListener(OverlayHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ImageView background = helper.bluredBackground;
        if (background != null && background.getParent() != null) {
            ((ViewGroup) background.getParent()).removeView(background);
        }
        helper.bluredBackground = null;
    }
}
