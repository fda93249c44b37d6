/*
 * Stand-in for the blur-behind-dialog engine (fr.tvbarthel.blurdialogfragment), which cannot be had
 * here: starts the blur on the activity window's first pre-draw, then unregisters itself.
 */
package blur;

import android.app.Activity;
import android.view.ViewTreeObserver;

public class OverlayPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final OverlayHelper helper;

    public OverlayPreDrawListener(OverlayHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onPreDraw() {
        Activity activity = helper.mFragment;
        if (activity == null) return true;
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
        OverlayHelper.ShowTask task = helper.new ShowTask();
        helper.blurTask = task;
        task.execute();
        return true;
    }
}
