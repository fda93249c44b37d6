/*
 * Plays an animated image inside a chat message row. bind asks the shared ImageCache for the
 * decoded animation and remembers the callback it passed, so only the newest request for this row
 * can apply its result. Once loaded, startAnimation works out a centred crop and scale and starts
 * a Timer that runs an ImageCropTask once per frame. That task reads the image and image view back
 * through the static accessors, so clearImage and cancelTimer must stop the timer whenever the
 * image changes.
 */
package im.crisp.client.internal.r;

import android.graphics.Matrix;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import im.crisp.client.R;
import im.crisp.client.internal.cache.ImageCache;
import im.crisp.client.internal.model.AnimationContent;
import im.crisp.client.internal.util.GifImage;
import im.crisp.client.internal.util.ScaledBitmapDrawable;
import im.crisp.client.internal.util.ScreenUtils;

import java.util.Timer;

final class AnimationHolder
        extends MessageHolder implements ImageCache.GifLoadCallback {

    /**
     * Top margin, in pixels, used above the content when text sits above it.
     */
    public static final int MARGIN_SMALL = ((int) ScreenUtils.dpToPx(6));

    public static final int MARGIN_MEDIUM = ((int) ScreenUtils.dpToPx(7));

    private final AppCompatImageView imageView;

    private GifImage image;

    /**
     * Runs ImageCropTask off the main thread; null whenever no animation is playing.
     */
    private Timer frameTimer;

    /**
     * Identity of the newest load request; earlier callbacks compare against it and drop their
     * result.
     */
    private ImageCache.GifLoadCallback pendingCallback;

    public AnimationHolder(@NonNull View itemView) {
        super(itemView);
        this.imageView = itemView.findViewById(R.id.crisp_image_message);
    }

    public static GifImage getImage(AnimationHolder holder) {
        return holder.image;
    }

    public static AppCompatImageView getImageView(AnimationHolder holder) {
        return holder.imageView;
    }

    /**
     * Any running timer is cancelled before the new image is stored, so frames from an earlier
     * image stop being drawn.
     */
    private void applyImage(@NonNull GifImage image) {
        clearImage();
        this.image = image;
        startAnimation();
    }

    private void clearImage() {
        cancelTimer();
        this.image = null;
    }

    public final void bind(@NonNull AnimationContent animation) {
        // The result arrives later through onLoaded or onFailed, unless another bind came first.
        clearImage();
        ImageCache.GifLoadCallback callback = new ImageCache.GifLoadCallback() {
            @Override
            public void onLoaded(@NonNull GifImage image) {
                if (pendingCallback == this) {
                    AnimationHolder.this.onLoaded(image);
                }
            }

            @Override
            public void onFailed() {
                if (pendingCallback == this) {
                    AnimationHolder.this.onFailed();
                }
            }
        };
        // Set before loadGif so a callback that fires at once still matches it.
        this.pendingCallback = callback;
        ImageCache.getInstance().loadGif(animation, callback);
    }

    @Override
    public void onLoaded(@NonNull GifImage image) {
        applyImage(image);
    }

    @Override
    public void onFailed() {
        clearImage();
    }

    @Override
    public void setContentTopMargin(boolean isTextPresent) {
        // The cast assumes the content view sits inside a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                this.content.getLayoutParams();
        params.setMargins(params.leftMargin, isTextPresent ?
                MARGIN_MEDIUM : 0, params.rightMargin, params.bottomMargin);
        this.content.setLayoutParams(params);
    }

    public final void cancelTimer() {
        if (this.frameTimer != null) {
            this.frameTimer.cancel();
            this.frameTimer.purge();
            this.frameTimer = null;
        }
    }

    public final void startAnimation() {
        if (this.image == null || this.image.getFrameCount() <= 0) {
            return;
        }
        // Example: a 200x100 view and a 100x100 frame give scale max(2, 1) = 2, a 100x50 crop and
        // offsets 0 and 25, so the frame fills the view and its excess height is trimmed evenly
        // top and bottom.
        float   viewWidth     = ScaledBitmapDrawable.WIDTH,
                viewHeight    = ScaledBitmapDrawable.HEIGHT;
        int     bitmapWidth   = this.image.getWidth(),
                bitmapHeight  = this.image.getHeight();
        float   scale = Math.max((viewWidth / bitmapWidth),
                (viewHeight / bitmapHeight));
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Calculate bitmap centered crop parameters
        int cropWidth   = (int) Math.floor((viewWidth /
                scale));
        int cropHeight  = (int) Math.floor((viewHeight /
                scale));
        int offsetX     = ((bitmapWidth - cropWidth) / 2);
        int offsetY     = ((bitmapHeight - cropHeight) / 2);
        ImageCropTask task = new ImageCropTask(this,
                offsetX, offsetY, cropWidth, cropHeight, matrix);
        // Cancels any timer left running before a new one starts, so only one task ever advances
        // frames.
        cancelTimer();
        this.frameTimer = new Timer();
        // Fires at once, then once per frame; for example a 1000 ms animation of 10 frames redraws
        // every 100 ms.
        this.frameTimer.schedule(task, 0L,
                (this.image.getDuration() /
                        this.image.getFrameCount()));
    }
}
