/*
 * Stand-in for the blur-behind-dialog engine (fr.tvbarthel.blurdialogfragment), which cannot be had
 * here: it captures the activity's window, box-blurs the picture and shows it over the activity's
 * content, fading in, while a dialog is up.
 */
package blur;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class OverlayHelper {
    /** Side of the captured picture is divided by this when downScale is set. */
    private static final int DOWN_SCALE_FACTOR = 4;

    /** The activity whose window is blurred; null once the dialog is gone. */
    public Activity mFragment;
    /** Opacity (0-255) of the black layer laid over the blurred picture. */
    public int alpha = 0;
    public float blurRadius = 8f;
    public boolean downScale = true;
    public long animationDuration = 300L;
    public ShowTask blurTask;
    public ImageView bluredBackground;

    public OverlayHelper(Activity activity) {
        mFragment = activity;
    }

    /** Takes the window's picture, blurs it in the background and shows it fading in. */
    public class ShowTask extends AsyncTask<Void, Void, Bitmap> {
        private Bitmap capture;

        @Override
        protected void onPreExecute() {
            Activity activity = mFragment;
            if (activity == null) return;
            View decor = activity.getWindow().getDecorView();
            int scale = downScale ? DOWN_SCALE_FACTOR : 1;
            int width = decor.getWidth() / scale;
            int height = decor.getHeight() / scale;
            // Nothing laid out yet: there is nothing to blur.
            if (width <= 0 || height <= 0) return;
            capture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(capture);
            canvas.scale(1f / scale, 1f / scale);
            decor.draw(canvas);
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap picture = capture;
            if (picture == null || isCancelled()) return null;
            int radius = Math.round(blurRadius / (downScale ? DOWN_SCALE_FACTOR : 1));
            boxBlur(picture, Math.max(1, radius));
            if (alpha > 0) {
                new Canvas(picture).drawColor(Color.argb(Math.min(alpha, 255), 0, 0, 0));
            }
            return picture;
        }

        @Override
        protected void onPostExecute(Bitmap picture) {
            Activity activity = mFragment;
            if (picture == null || activity == null) return;
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            if (bluredBackground != null && bluredBackground.getParent() != null) {
                ((ViewGroup) bluredBackground.getParent()).removeView(bluredBackground);
            }
            ImageView background = new ImageView(activity);
            background.setScaleType(ImageView.ScaleType.FIT_XY);
            background.setImageBitmap(picture);
            background.setAlpha(0f);
            decor.addView(background, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            bluredBackground = background;
            background.animate().alpha(1f).setDuration(animationDuration).start();
        }
    }

    /** Blurs the picture in place: a horizontal, then a vertical running mean over 2*radius+1 pixels. */
    static void boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] out = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        blurPass(pixels, out, w, h, radius, 1, w);
        blurPass(out, pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * Runs a mean along lines of `length` pixels `step` apart, `lines` of them `lineStep` apart;
     * edges repeat the border pixel.
     */
    private static void blurPass(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[start + clamp(i, length) * step];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = Color.argb(a / window, r / window, g / window, b / window);
                int add = in[start + clamp(i + radius + 1, length) * step];
                int drop = in[start + clamp(i - radius, length) * step];
                a += (add >>> 24) - (drop >>> 24);
                r += ((add >> 16) & 0xff) - ((drop >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((drop >> 8) & 0xff);
                b += (add & 0xff) - (drop & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
