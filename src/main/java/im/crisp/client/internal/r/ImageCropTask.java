/*
 * Draws one animation frame per Timer tick for an AnimationHolder. Each run steps the holder's
 * current image, crops the new frame to the region and scale computed by startAnimation, wraps the
 * result in a ScaledBitmapDrawable and posts it to the UI thread for the holder's image view.
 */
package im.crisp.client.internal.r;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import im.crisp.client.Crisp;
import im.crisp.client.internal.util.ScaledBitmapDrawable;

import java.util.TimerTask;

class ImageCropTask extends TimerTask {

    /**
     * The image is read from the holder on every tick rather than kept here, so a new or cleared
     * image takes effect on the next tick.
     */
    public final AnimationHolder holder;
    public final int     offsetX;
    public final int     offsetY;
    public final int     cropWidth;
    public final int     cropHeight;
    /**
     * Holds the uniform scale that startAnimation computed, applied while cropping.
     */
    public final Matrix  matrix;

    public ImageCropTask(AnimationHolder holder,
                         int offsetX,
                         int offsetY,
                         int cropWidth,
                         int cropHeight,
                         Matrix matrix) {
        this.holder = holder;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        this.matrix = matrix;
    }

    private void applyDrawable(Drawable drawable) {
        AnimationHolder.getImageView(this.holder)
                .setImageDrawable(drawable);
    }

    @Override
    public void run() {
        try {
            // The frame is advanced before it is read, so the first tick shows the frame after the
            // starting one.
            AnimationHolder.getImage(this.holder).advance();
            Bitmap bitmap = AnimationHolder.getImage(this.holder)
                    .getNextFrame();
            // The crop starts at the offsets, and the matrix scales it to the view size; for
            // example a 100x50 crop at scale 2 gives 200x100.
            Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, offsetX,
                    offsetY, cropWidth, cropHeight, matrix, false);
            ScaledBitmapDrawable scaledBitmapDrawable =
                    new ScaledBitmapDrawable(scaledBitmap,
                            ScaledBitmapDrawable.SCALE);

            // Timer threads must not touch views, so the drawable is handed to the UI thread.
            Crisp.runOnUiThread(() -> applyDrawable(scaledBitmapDrawable));
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException | NullPointerException ignored) {}
    }

    // Entry point for the runnable of this package.
    static void applyDrawable(ImageCropTask task, Drawable drawable) {
        task.applyDrawable(drawable);
    }
}
