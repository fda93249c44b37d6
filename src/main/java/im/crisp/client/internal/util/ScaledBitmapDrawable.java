package im.crisp.client.internal.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

/**
 * A bitmap drawn scaled to its bounds with round corners of the given radius (px); a negative
 * radius draws it as a circle (avatars). WIDTH and HEIGHT are the size images and animations are
 * cut to for a bubble, SCALE the corner radius they get there.
 */
public final class ScaledBitmapDrawable extends BitmapDrawable {

    public static final int WIDTH = (int) ScreenUtils.dpToPx(180);
    public static final int HEIGHT = (int) ScreenUtils.dpToPx(100);
    public static final float SCALE = ScreenUtils.dpToPx(8);

    private final float corner;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Matrix matrix = new Matrix();

    @SuppressWarnings("deprecation")
    public ScaledBitmapDrawable(@NonNull Bitmap bitmap, float corner) {
        super(bitmap);
        this.corner = corner;
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    @Override
    public int getIntrinsicWidth() {
        return getBitmap().getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return getBitmap().getHeight();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        rect.set(getBounds());
        Bitmap bitmap = getBitmap();
        matrix.setScale(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
        matrix.postTranslate(rect.left, rect.top);
        paint.getShader().setLocalMatrix(matrix);
        float radius = corner < 0 ? Math.min(rect.width(), rect.height()) / 2 : corner;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
