/*
 * Advances a holder's GIF by one frame on a timer thread, crops and scales that frame into a
 * drawable, and posts it to the UI thread to be shown in the holder's image view. The crop
 * rectangle and matrix are fixed when the task is built, so a new task is needed whenever the GIF
 * changes.
 */
package im.crisp.client.internal.gif;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import im.crisp.client.Crisp;
import im.crisp.client.internal.util.ScaledBitmapDrawable;

import java.util.TimerTask;

class FrameTask extends TimerTask {

    private final GifViewHolder gifViewHolder;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final Matrix matrix;

    public FrameTask(GifViewHolder pGifViewHolder, int pX, int pY, int pWidth, int pHeight, Matrix pMatrix) {
        super();
        gifViewHolder = pGifViewHolder;
        x = pX; y = pY; width = pWidth; height = pHeight; matrix = pMatrix;
    }

    @Override
    public void run() {
        // Any caught exception, such as a null gif after reset, drops only this tick; the timer
        // keeps scheduling later ones.
        try {
            GifViewHolder.getGif(gifViewHolder).advance();
            final Bitmap bitmapFrame = GifViewHolder.getGif(gifViewHolder).getNextFrame();

            // Cuts the x, y, width, height rectangle out of the frame and applies the scaling
            // matrix in one step.
            final Bitmap resizedBitmap = Bitmap.createBitmap(bitmapFrame,
                    x, y, width, height, matrix, false);
            final ScaledBitmapDrawable resizedDrawable = new ScaledBitmapDrawable(resizedBitmap, ScaledBitmapDrawable.SCALE);
            Crisp.runOnUiThread(new FrameRunnable(this, resizedDrawable));
        } catch (ArrayIndexOutOfBoundsException | IllegalArgumentException | NullPointerException e) {
            // NO-OP
        }
    }

    private void showFrame(Drawable frame) {
        GifViewHolder.getImageView(gifViewHolder)
                .setImageDrawable(frame);
    }

    public static void showFrame(FrameTask task, Drawable drawable) {
        task.showFrame(drawable);
    }
}
