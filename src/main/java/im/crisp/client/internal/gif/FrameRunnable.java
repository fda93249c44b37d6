/*
 * Carries one prepared frame and its FrameTask onto the UI thread, where run hands both to
 * FrameTask.showFrame to display it.
 */
package im.crisp.client.internal.gif;

import android.graphics.drawable.Drawable;

import im.crisp.client.internal.util.ScaledBitmapDrawable;

public final class FrameRunnable implements Runnable {

    private final Drawable frame;
    private final FrameTask task;

    public FrameRunnable(FrameTask pTask, ScaledBitmapDrawable pFrame) {
        super();
        frame = pFrame;
        task = pTask;
    }

    @Override
    public final void run() {
        FrameTask.showFrame(task, frame);
    }
}
