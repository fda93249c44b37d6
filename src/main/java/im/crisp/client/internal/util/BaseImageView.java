package im.crisp.client.internal.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import java.net.URL;

import im.crisp.client.internal.cache.ImageCache;

/** An image view that shows a picture from a URL, through the chat's image cache. */
public class BaseImageView extends AppCompatImageView {

    /** Whether the picture has been put in place. */
    protected boolean imageLoaded;

    public BaseImageView(Context context) {
        super(context);
        initView(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setBitmap(@NonNull Bitmap bitmap) {
        setImageBitmap(bitmap);
        imageLoaded = true;
    }

    public void setDrawable(@NonNull ScaledBitmapDrawable drawable) {
        setImageDrawable(drawable);
        imageLoaded = true;
    }

    public void setImageURL(@NonNull URL url) {
        imageLoaded = false;
        ImageCache.getInstance().loadPreviewInto(this, url);
    }
}
