package im.crisp.client.internal.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/** A drawable that repeats a tile over its bounds (the chat header's pattern). */
public final class TiledDrawable extends Drawable {

    private final Paint paint = new Paint();

    public TiledDrawable(@NonNull Drawable tile, @NonNull Shader.TileMode mode) {
        int width = Math.max(1, tile.getIntrinsicWidth());
        int height = Math.max(1, tile.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        tile.setBounds(0, 0, width, height);
        tile.draw(new Canvas(bitmap));
        paint.setShader(new BitmapShader(bitmap, mode, mode));
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
