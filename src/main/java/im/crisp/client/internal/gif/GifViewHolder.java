/*
 * Plays one animated GIF row: bind asks the image cache to load the item's GIF with this holder as
 * callback, onLoaded stores it and starts a Timer running a FrameTask once per frame, and onFailed
 * or reset stops the timer and drops the GIF. FrameTask reads the gif field from the timer thread,
 * and a click on the image sends the item as an animation.
 */
package im.crisp.client.internal.gif;

import android.graphics.Matrix;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.bus.ChatActions;
import im.crisp.client.internal.cache.ImageCache;
import im.crisp.client.internal.model.AnimationContent;
import im.crisp.client.internal.util.GifImage;
import im.crisp.client.internal.util.ScaledBitmapDrawable;

import java.util.Timer;

final class GifViewHolder extends RecyclerView.ViewHolder implements ImageCache.GifLoadCallback {

    private final AppCompatImageView imageView;

    private GifImage gif;

    private Timer timer;

    public GifViewHolder(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.crisp_image_gif);
    }

    public static GifImage getGif(GifViewHolder holder) {
        return holder.gif;
    }

    public static AppCompatImageView getImageView(GifViewHolder holder) {
        return holder.imageView;
    }

    private void setGif(@NonNull GifImage gif) {
        reset();
        this.gif = gif;
        startAnimation();
    }

    public final void reset() {
        stopTimer();
        gif = null;
    }

    public final void bind(@NonNull AnimationContent message) {
        ImageCache.getInstance().loadGif(message, this);
        imageView.setOnClickListener(view -> onImageClicked(message, view));
    }

    @Override
    public void onLoaded(@NonNull GifImage gif) {
        setGif(gif);
    }

    @Override
    public void onFailed() {
        reset();
    }

    public final void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    public final void startAnimation() {
        // With no GIF or no frames there is nothing to play, and the period below would divide by
        // zero.
        if (gif == null || gif.getFrameCount() <= 0) {
            return;
        }

        final float targetWidth = ScaledBitmapDrawable.WIDTH;
        final float targetHeight = ScaledBitmapDrawable.HEIGHT;
        final int bitmapWidth = gif.getWidth();
        final int bitmapHeight = gif.getHeight();
        // The larger ratio makes the scaled frame cover the target in both directions; e.g. a
        // 200x100 GIF into a 100x100 target gives max(0.5, 1.0) = 1.0.
        final float scaling = Math.max(
                targetWidth / bitmapWidth,
                targetHeight / bitmapHeight
        );

        // Centre-crop each frame so that it fills the target size
        final Matrix matrix = new Matrix();
        matrix.setScale(scaling, scaling);
        // Source rectangle that scales exactly to the target; in the example width and height are
        // 100 and x = (200 - 100) / 2 = 50, centring it.
        final int width = (int) Math.floor(targetWidth / scaling);
        final int height = (int) Math.floor(targetHeight / scaling);
        final int x = (bitmapWidth - width) / 2;
        final int y = (bitmapHeight - height) / 2;

        final FrameTask frameTask = new FrameTask(this, x, y, width, height, matrix);

        stopTimer();
        timer = new Timer();
        // The period is the average frame time, duration divided by frame count, and the first
        // frame runs immediately.
        timer.schedule(frameTask, 0L, gif.getDuration() / gif.getFrameCount());
    }

    private static void onImageClicked(AnimationContent message, View v) {
        final ChatActions actions = ChatActions.getInstance();
        actions.sendAnimation(message);
    }
}
