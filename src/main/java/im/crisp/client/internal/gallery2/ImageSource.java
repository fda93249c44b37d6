/*
 * Displays one image that starts fitted and centered above a bottom inset. When the image is
 * larger than that area, it can be pinch-zoomed and then panned. setBitmap runs computeFitScale,
 * fitImage and notifyScrollPosition in that order; the first fills the size fields the other two
 * read. Zooming resamples the source bitmap to the new scale, and the image matrix carries only
 * translation. The first pinch marks the view as interacting, which enables panning and notifies
 * the ZoomListener; fitImage clears that flag.
 */
package im.crisp.client.internal.gallery2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import im.crisp.client.internal.util.BaseImageView;
import im.crisp.client.internal.util.ScreenUtils;

import java.lang.ref.WeakReference;

import touch.DispatchingTouchListener;

public final class ImageSource extends BaseImageView {

    private static final int ALIGN_HORIZONTAL = 0;

    private static final int ALIGN_VERTICAL = 1;

    /**
     * Byte ceiling for a resampled bitmap in applyZoom; a zoom step whose bitmap reaches it is
     * dropped.
     */
    private static final long MAX_BITMAP_BYTES = 64000000L;

    /**
     * Space kept free at the bottom; contentHeight subtracts it, and fitting and vertical
     * centering use contentHeight.
     */
    private static final int BOTTOM_INSET_PX = (int) ScreenUtils.dpToPx(72);

    private GestureDetector gestureDetector;

    private ScaleGestureDetector scaleDetector;

    /**
     * Source bitmap; each fit and zoom resamples from it, so repeated zooms don't compound
     * resampling.
     */
    private Bitmap bitmap;

    private WeakReference<ZoomListener> listenerRef;

    /**
     * Scale of the bitmap currently shown; a pinch keeps it within minScale and maxScale.
     */
    private float scale;

    /**
     * Smallest pinch scale: the lower of the view-to-bitmap ratios over the full view, so at this
     * scale the image exactly spans one axis.
     */
    private float minScale;

    private float maxScale;

    /**
     * Scale at which the whole bitmap fits in viewWidth by contentHeight; only values below 1
     * enable gestures.
     */
    private float fitScale;

    /**
     * Axis the image spans at minScale; applyZoom clamps only along it. The default 0 is
     * ALIGN_HORIZONTAL.
     */
    private int alignment;

    private int position;

    /**
     * True from the first pinch until fitImage; handleTouch uses it to gate panning.
     */
    private boolean interacting;

    private int viewWidth;

    private int viewHeight;

    private int bitmapWidth;

    private int bitmapHeight;

    private int contentHeight;

    /**
     * translateX and translateY are the offsets of the scaled bitmap's top-left corner in view
     * pixels, kept equal to the image matrix.
     */
    private float translateX;

    private float translateY;

    public ImageSource(Context context) {
        super(context);
    }

    public ImageSource(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ImageSource(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Reads the measured size, so the view must already be measured. Example: view 1080x1920,
     * contentHeight 1700, bitmap 2160x1700 gives widthScale 0.5, heightScale 1.0, fitScale 0.5.
     */
    private void computeFitScale() {
        this.viewWidth = this.getMeasuredWidth();
        this.viewHeight = this.getMeasuredHeight();
        this.contentHeight = viewHeight - BOTTOM_INSET_PX;

        this.bitmapWidth = this.bitmap.getWidth();
        this.bitmapHeight = this.bitmap.getHeight();

        // The smaller value of viewWidth / bitmapWidth and contentHeight / bitmapHeight is used to
        // scale the image for ensuring that the complete picture is visible inside the view after
        // scaling.
        float widthScale = (float) viewWidth / bitmapWidth;
        float heightScale = (float) contentHeight / bitmapHeight;
        fitScale = Math.min(widthScale, heightScale);

        // An image that already fits gets no touch listener, so the zoom bounds aren't needed and
        // keep their earlier values.
        if (fitScale >= 1.0f) {
            return;
        }

        // The custom gesture listener will be enabled only if image needs to  be scaled down
        // due to its large size compared to the view.
        minScale = Math.min((float) viewWidth / bitmapWidth, (float) viewHeight / bitmapHeight);
        // In the example, minScale is min(0.5, about 1.13) = 0.5, which matches the width ratio,
        // so alignment is horizontal; maxScale is max(2.0, about 0.89) = 2.0.
        alignment = minScale == (float) viewWidth / bitmapWidth ? ALIGN_HORIZONTAL : ALIGN_VERTICAL;
        maxScale = Math.max((float) bitmapWidth / viewWidth, (float) bitmapHeight / viewHeight);
    }

    /**
     * dstX and dstY are onScroll distances and are subtracted so the image follows the finger; the
     * bitmap is already at scale, so only translation is set.
     */
    private void applyTranslation(float dstX, float dstY) {
        float newTranslateX = translateX - dstX;
        float newTranslateY = translateY - dstY;

        int bitmapWidthScaled = (int) (bitmapWidth * scale);
        int bitmapHeightScaled = (int) (bitmapHeight * scale);

        // Restrictions to ensure that the image stays filled along the respective axes after
        // reaching the edges, while scrolling.
        if (bitmapWidthScaled >= viewWidth) {
            // Wider than the view: X stays in [viewWidth - scaled, 0]. For example, a scaled width
            // of 2000 in 1080 gives [-920, 0], so no gap opens at either edge.
            if (newTranslateX >= 0.0f) {
                newTranslateX = 0.0f;
            } else if (newTranslateX < viewWidth - bitmapWidthScaled) {
                newTranslateX = viewWidth - bitmapWidthScaled;
            }
        } else {
            // Narrower than the view: X stays in [0, viewWidth - scaled], keeping the whole width
            // on screen.
            if (newTranslateX <= 0.0f) {
                newTranslateX = 0.0f;
            } else if (newTranslateX > viewWidth - bitmapWidthScaled) {
                newTranslateX = viewWidth - bitmapWidthScaled;
            }
        }

        // The vertical limits use the full viewHeight, not contentHeight.
        if (bitmapHeightScaled >= viewHeight) {
            if (newTranslateY >= 0.0f) {
                newTranslateY = 0.0f;
            } else if (newTranslateY < viewHeight - bitmapHeightScaled) {
                newTranslateY = viewHeight - bitmapHeightScaled;
            }
        } else {
            if (newTranslateY <= 0.0f) {
                newTranslateY = 0.0f;
            } else if (newTranslateY > viewHeight - bitmapHeightScaled) {
                newTranslateY = viewHeight - bitmapHeightScaled;
            }
        }

        Matrix matrix = new Matrix();
        matrix.setTranslate(newTranslateX, newTranslateY);
        this.setImageMatrix(matrix);

        translateX = newTranslateX;
        translateY = newTranslateY;
    }

    /**
     * Resamples the source to newScale and shifts it so the pixel under the gesture focus stays
     * under it.
     */
    private void applyZoom(float newScale, float focusX, float focusY) {
        Matrix matrix = new Matrix();
        matrix.setScale(newScale, newScale);

        Bitmap modifiedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);

        // At or above the limit nothing is applied, and scale and the translation stay unchanged.
        if (modifiedBitmap.getAllocationByteCount() < MAX_BITMAP_BYTES) { // check if safe
            this.setImageBitmap(modifiedBitmap);

            int x = (int) (focusX - translateX);
            int y = (int) (focusY - translateY);

            // Example: translateX -100, focusX 500, scale 0.5 to 1.0 gives x 600, dstX 1200 - 600
            // = 600, newTranslateX -700; source pixel 1200 lands at -700 + 1200 = 500.
            int dstX = (int) (x / scale * newScale) - x;
            int dstY = (int) (y / scale * newScale) - y;

            float newTranslateX = translateX - dstX;
            float newTranslateY = translateY - dstY;

            int bitmapWidthScaled = (int) (bitmapWidth * newScale);
            int bitmapHeightScaled = (int) (bitmapHeight * newScale);

            // Restrictions to ensure that the image stays filled along the respective axes after
            // reaching the edges, while zooming.

            switch (alignment) {
                // Only the alignment axis is clamped. onScale keeps newScale at or above minScale,
                // which is that axis's view-to-bitmap ratio, so the scaled size covers the view
                // there.
                case ALIGN_HORIZONTAL:
                    if (newTranslateX < viewWidth - bitmapWidthScaled) {
                        newTranslateX = viewWidth - bitmapWidthScaled;
                    } else if (newTranslateX > 0.0f) {
                        newTranslateX = 0.0f;
                    }
                    break;

                case ALIGN_VERTICAL:
                    if (newTranslateY < viewHeight - bitmapHeightScaled) {
                        newTranslateY = viewHeight - bitmapHeightScaled;
                    } else if (newTranslateY > 0.0f) {
                        newTranslateY = 0.0f;
                    }
                    break;
            }

            Matrix translateMatrix = new Matrix();
            translateMatrix.setTranslate(newTranslateX, newTranslateY);
            this.setImageMatrix(translateMatrix);

            this.scale = newScale;
            this.translateX = newTranslateX;
            this.translateY = newTranslateY;
        }
    }

    /**
     * The scale detector sees every event; the scroll detector only sees events after a pinch has
     * begun, so an unzoomed image can't be dragged. Returns true if either detector consumed the
     * event.
     */
    private boolean handleTouch(View view, MotionEvent event) {
        boolean consumedEvent = this.scaleDetector.onTouchEvent(event);

        if (interacting) {
            consumedEvent |= this.gestureDetector.onTouchEvent(event);
        }

        return consumedEvent;
    }

    /**
     * Runs on the first scale event; it reinstalls the touch listener and notifies the listener if
     * it is still reachable.
     */
    private void beginInteraction() {
        interacting = true;
        this.updateTouchListener();
        ZoomListener listener = listenerRef.get();
        if (listener != null) {
            listener.onInteractionStarted(this);
        }
    }

    private void initDetectors(Context context) {
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        this.gestureDetector = new GestureDetector(context, new ScrollListener());
    }

    /**
     * Static entry that forwards to the private handleTouch.
     */
    public static boolean handleTouchOf(ImageSource instance, View view, MotionEvent event) {
        return instance.handleTouch(view, event);
    }

    // Reports the bottom edge of the fitted image within the content area.
    private void notifyScrollPosition() {
        final ZoomListener listener = listenerRef.get();
        if (listener != null) {
            final int position = this.position;
            final float scrollY = bitmapHeight * fitScale;
            // Uses fitScale, not the current scale. Example: contentHeight 1700 and a fitted
            // height of 850 give 425 + 850 = 1275.
            final int topOffset = (int) ((contentHeight - scrollY) / 2.0f + scrollY);
            listener.onOffsetChanged(position, topOffset);
        }
    }

    /**
     * Restores the fitted, centered view and ends interaction. For example, a fitted 1080x850
     * image in 1080x1700 gets translation (0, 425). Unlike applyZoom, it applies no byte limit.
     */
    public final void fitImage() {
        interacting = false;
        this.updateTouchListener();

        scale = fitScale;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);

        Bitmap modifiedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
        this.setImageBitmap(modifiedBitmap);

        translateX = ((float) viewWidth - (float) bitmapWidth * scale) / 2.0f;
        translateY = ((float) contentHeight - (float) bitmapHeight * scale) / 2.0f;

        Matrix translateMatrix = new Matrix();
        translateMatrix.setTranslate(translateX, translateY);

        this.setImageMatrix(translateMatrix);
        // Inherited flag, set only after the fitted bitmap and matrix are in place.
        imageLoaded = true;
    }

    /**
     * A listener is present only while the image exceeds the content area; otherwise touches reach
     * no zoom handling.
     */
    private void updateTouchListener() {
        this.setOnTouchListener(fitScale < 1.0f
                ? new DispatchingTouchListener(this, 4)
                : null
        );
    }

    @Override
    public void initView(Context context) {
        // MATRIX is required for setImageMatrix translations to take effect.
        this.setScaleType(ImageView.ScaleType.MATRIX);
        this.initDetectors(context);
    }

    @Override
    public void setBitmap(@NonNull Bitmap bitmap) {
        this.bitmap = bitmap;
        this.computeFitScale();
        this.fitImage();
        this.notifyScrollPosition();
    }

    public final void setListener(ZoomListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    /**
     * onOffsetChanged receives the page position and the fitted image's bottom edge;
     * onInteractionStarted fires on the first pinch after each fit.
     */
    public interface ZoomListener {

        void onOffsetChanged(int position, int offset);

        void onInteractionStarted(@NonNull ImageSource imageSource);
    }

    public class ScrollListener extends GestureDetector.SimpleOnGestureListener {

        private ScrollListener() {}

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            applyTranslation(distanceX, distanceY);
            return true;
        }
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        private ScaleListener() {}

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Interaction starts once; later scale events skip this until fitImage clears the
            // flag.
            if (!interacting) {
                beginInteraction();
            }

            // Clamping the scale factor between minScale and maxScale to ensure controlled
            // zooming.
            float newMinScale = Math.max(minScale, Math.min(scale * detector.getScaleFactor(), maxScale));
            // Example: scale 0.5 with factor 1.1 gives 0.55; factor 0.8 gives 0.4, which is raised
            // to minScale 0.5.
            applyZoom(newMinScale, detector.getFocusX(), detector.getFocusY());

            return true;
        }
    }
}
