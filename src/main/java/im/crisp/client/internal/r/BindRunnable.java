package im.crisp.client.internal.r;

import android.graphics.drawable.Drawable;

import im.crisp.client.internal.util.ScaledBitmapDrawable;

/**
 * Runnable that hands a drawable over to its image crop task.
 */
public final class BindRunnable implements Runnable {

    public final Drawable drawable;

    public final ImageCropTask task;

    /**
     * Constructs a new BindRunnable.
     *
     * @param task Task that receives the drawable
     * @param drawable Drawable to hand over
     */
    public BindRunnable(ImageCropTask task, ScaledBitmapDrawable drawable) {
        this.task = task;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        // The drawable field is typed Drawable, but the constructor only accepts a
        // ScaledBitmapDrawable.
        ImageCropTask.applyDrawable(task, drawable);
    }

}
