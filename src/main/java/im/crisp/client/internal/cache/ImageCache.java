/*
 * Keeps avatar, link-preview and GIF images in a 20 MiB on-disk LRU cache under the app cache
 * directory, and applies them to image views. Each loader first reads the entry whose key is a
 * prefix plus an operator id or a URL hash. On a miss it downloads the image, either through
 * AvatarImageRest for avatars or through an AsyncTask that streams the HTTP body straight into a
 * cache editor, and then reads the entry back from disk. Bitmaps and GIFs smaller than 2 px on
 * either side are rejected, and bad downloaded preview and GIF entries are deleted. All view
 * updates are posted through Crisp.runOnUiThread. The singleton must first be created with
 * getInstance(Context), because the no-argument getInstance and both download tasks read that
 * shared instance and its disk cache.
 */
package im.crisp.client.internal.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import im.crisp.client.Crisp;
import im.crisp.client.R;
import im.crisp.client.internal.model2.MessageOption;
import im.crisp.client.internal.model.AnimationContent;
import im.crisp.client.internal.gallery2.ImageSource;
import im.crisp.client.internal.image.AvatarImageRest;
import im.crisp.client.internal.util.BaseImageView;
import im.crisp.client.internal.util.GifImage;
import im.crisp.client.internal.util.RoundedBackgroundDrawable;
import im.crisp.client.internal.util.ScaledBitmapDrawable;
import im.crisp.client.internal.util.ThemeHolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.jakewharton.disklrucache.DiskLruCache;

import java.net.HttpURLConnection;

/**
 * This class contains the logic for caching avatar, preview and GIF images
 * on disk.
 */
public final class ImageCache {

    private static final String TAG = "CrispImageCache";

    /**
     * An interface for object implementing callbacks on GIF loading completed
     * successfully or with failure
     */
    public interface GifLoadCallback {

        /**
         * Called on GIF successfully decoded
         *
         * @param gifImage The decoded GIF image
         */
        void onLoaded(@NonNull GifImage gifImage);

        /**
         * Called on error and GIF was not decoded
         */
        void onFailed();
    }

    /**
     * Appended to the canonical app cache directory path, so the cache lives in a subfolder of
     * getCacheDir().
     */
    private static final String CACHE_PATH = "/im.crisp.client/cache/img";

    private static final String KEY_WEBSITE_AVATAR = "avatar_website";

    /**
     * The operator id is appended to this prefix, giving one cache entry per operator.
     */
    private static final String KEY_PREFIX_OPERATOR = "avatar_operator_";

    /**
     * The URL's hashCode is appended, so two URLs with equal hash codes share one GIF entry.
     */
    private static final String KEY_PREFIX_GIF = "gif_";

    /**
     * Built the same way as the GIF key (prefix plus URL hashCode), but kept apart from it by the
     * different prefix.
     */
    private static final String KEY_PREFIX_PREVIEW = "preview_";

    // Disk cache size 20 MiB
    private static final int SIZE = 20 * 1024 * 1024;

    /**
     * Each DiskLruCache entry holds one stream, read and written at index 0 throughout this class.
     */
    private static final int VALUE_COUNT = 1;

    /**
     * Stays null if DiskLruCache.open failed in the constructor; every read, write and remove
     * checks for null first and treats a missing cache as a miss or a failure.
     */
    private DiskLruCache diskCache;

    /**
     * Created lazily by getInstance(Context) and returned as is by getInstance(), which gives null
     * until the Context overload has run.
     */
    @Nullable
    private static ImageCache instance;

    /**
     * Holds the GIF downloads still in flight so cancelAll can reach them; tasks remove themselves
     * in onPostExecute or onCancelled through removeTask.
     */
    private ConcurrentLinkedQueue<GifDownloadTask> mTasks = new ConcurrentLinkedQueue<>();

    /**
     * Download GIF from the given {@code URL} in background.
     *
     * @param animationContent The content holding the URL to get GIF from
     * @param callback         the callback implementing methods that are called on
     *                         load completed successfully or not
     */
    public synchronized void loadGif(@NonNull AnimationContent animationContent,
            @NonNull GifLoadCallback callback) {
        // A content without a URL fails at once, through the callback, before the cache is
        // touched.
        URL url = animationContent.getUrl();
        if (url == null) {
            callback.onFailed();
            return;
        }
        // A cache hit is decoded and delivered on the calling thread; only a miss starts a
        // background download, whose callback runs later from onPostExecute or onCancelled.
        GifImage gif = readGif(url);
        if (gif != null) {
            callback.onLoaded(gif);
        } else {
            GifDownloadTask task = new GifDownloadTask(callback);
            mTasks.add(task);
            task.execute(url);
        }
    }

    /**
     * Cancels the pending AsyncTasks downloading GIF images
     */
    public synchronized void cancelAll() {
        // Iterates explicitly so the entry can be removed through the iterator while walking the
        // queue.
        Iterator<GifDownloadTask> iterator = mTasks.iterator();
        while (iterator.hasNext()) {
            GifDownloadTask task = iterator.next();
            // cancel returns false for a task that has already finished or been cancelled, so such
            // tasks stay queued until their own completion callback removes them.
            if (task.cancel(true))
                iterator.remove();
        }
    }

    @NonNull
    public static ImageCache getInstance(@NonNull Context context) {
        // The first Context passed in opens the disk cache; later calls ignore their Context and
        // return the same instance.
        if (instance == null)
            instance = new ImageCache(context);
        return instance;
    }

    /**
     * Attempts to load the operator/website avatar respectively into the specified
     * {@code ImageView}. Otherwise the default placeholder is applied, and after
     * that,
     * an attempt to download the image will be made and saved into the cache for
     * later usage.
     *
     * @param context     The context
     * @param imageView   The image view to put the avatar into
     * @param sizeDp      The size of the image view
     * @param messageOpts The avatar options (website or operator)
     */
    public void loadAvatar(@NonNull Context context, @NonNull AppCompatImageView imageView,
            int sizeDp, @NonNull MessageOption messageOpts) {
        // Set true only when a cached bitmap passed the size check in applyBitmap and was posted
        // to the view.
        boolean ok;
        // Load from cache
        boolean website = messageOpts.isWebsite();
        // Website and operator avatars are stored under different keys, so each operator's picture
        // is cached on its own.
        Bitmap bmpAvatar = website ? readWebsiteAvatar() : loadOperatorAvatar(messageOpts);
        if (bmpAvatar != null)
            ok = applyBitmap(imageView, sizeDp, -1, ScaleType.FIT_XY, bmpAvatar);
        else
            ok = false;
        // The placeholder is shown whenever the cached bitmap is missing or rejected. A cached
        // bitmap of 1 px in either dimension therefore gets the placeholder but no new download,
        // since only a null read leads to one.
        if (!ok) {
            // Apply placeholder
            postAvatarLoad(context, imageView, sizeDp);
        }
        // Attempt to download if no cached image
        if (bmpAvatar == null) {
            // Website avatars reuse loadWebsiteAvatar, which checks the cache again before
            // fetching.
            if (website)
                loadWebsiteAvatar(imageView, sizeDp);
            else
                AvatarImageRest.loadOperatorAvatar(new AvatarImageRest.AvatarCallback() {
                    @Override
                    public void onSuccess(@NonNull Bitmap bitmap) {
                        // A downloaded bitmap is shown and cached only if both sides exceed 1 px;
                        // smaller results are dropped silently and the placeholder stays.
                        if (isValidBitmap(bitmap)) {
                            applyBitmap(imageView, sizeDp, -1, ScaleType.FIT_XY, bitmap);
                            saveOperatorAvatar(bitmap, messageOpts);
                        }
                    }

                    // When the operator avatar cannot be fetched, the website avatar is tried
                    // instead, from cache or network.
                    @Override
                    public void onError(@NonNull Throwable throwable) {   
                        Log.e(TAG, throwable.toString());
                        // Fall back to the website avatar
                        loadWebsiteAvatar(imageView, sizeDp);
                    }
                }, messageOpts.operatorId);
        }
    }

    /**
     * Applies the cached preview image of {@code src} to {@code targetView}, or
     * downloads it if not cached.
     *
     * @param targetView The target view to apply the downloaded {@code Bitmap} to
     * @param src        The {@code URL} to download the preview from
     */
    public void loadPreviewInto(@NonNull BaseImageView targetView, @NonNull URL src) {
        // Reads the preview entry keyed by the URL's hash; a miss hands the work to
        // PreviewDownloadTask, which re-reads the cache and applies the image after downloading.
        Bitmap bitmap = loadPreview(src);
        if (bitmap != null) {
            int width = targetView.getMeasuredWidth();
            ScaleType scaleType;
            int height;
            float multiplier;
            // ImageSource views take the bitmap unchanged through the MATRIX branch of the static
            // applyBitmap, so their measured size is passed along as is, even if zero.
            if (targetView instanceof ImageSource) {
                // Must be displayed with actual measured width/height
                height = targetView.getMeasuredHeight();
                scaleType = ScaleType.MATRIX;
                multiplier = 0;
            } else {
                // Not measured yet
                if (width <= 0) {
                    // Other views need a measured width to center-crop against; if there is none
                    // yet, the cached preview is simply not applied, and no download is started
                    // either.
                    return;
                }
                // The fixed preview height and the SCALE value are passed on, and SCALE lands in
                // the cornerDp argument of applyBitmap.
                height = ScaledBitmapDrawable.HEIGHT;
                multiplier = ScaledBitmapDrawable.SCALE;
                scaleType = ScaleType.CENTER_CROP;
            }
            applyBitmap(targetView, width, height, multiplier, scaleType, bitmap);
        } else {
            new PreviewDownloadTask(targetView).execute(src);
        }
    }

    /**
     * Checks if a website avatar image is cached
     *
     * @return true on success
     */
    public boolean hasWebsiteAvatar() {
        return hasEntry(KEY_WEBSITE_AVATAR);
    }

    /**
     * Private, so instances come only from getInstance(Context). An IOException from open is
     * printed and leaves diskCache null, disabling caching rather than failing construction.
     */
    private ImageCache(@NonNull Context context) {
        try {
            File cacheDir = context.getCacheDir();
            String dirPath = cacheDir.getCanonicalPath() + CACHE_PATH;
            // The second argument is DiskLruCache's app version; VALUE_COUNT gives one stream per
            // entry and SIZE caps the total bytes before least-recently-used entries are evicted.
            diskCache = DiskLruCache.open(new File(dirPath), 1, VALUE_COUNT, SIZE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void postAvatarLoad(@NonNull Context context, @NonNull AppCompatImageView imageView, int sizeDp) {
        // Posted to the UI thread because loadAvatar may run off it, while applyPlaceholder
        // changes the view directly.
        Crisp.runOnUiThread(() -> applyPlaceholder(imageView, sizeDp, context));
    }

    private void loadWebsiteAvatar(@NonNull AppCompatImageView imageView, int sizeDp) {
        // Checked again here because this method is also the fallback when an operator avatar
        // download fails.
        Bitmap cachedImg = readWebsiteAvatar();
        if (cachedImg != null)
            applyBitmap(imageView, sizeDp, -1, ScaleType.FIT_XY, cachedImg);
        else {
            AvatarImageRest.loadWebsiteAvatar(new AvatarImageRest.AvatarCallback() {
                @Override
                public void onSuccess(@NonNull Bitmap bitmap) {
                    if (isValidBitmap(bitmap)) {
                        applyBitmap(imageView, sizeDp, -1, ScaleType.FIT_XY, bitmap);
                        // The bitmap is shown before it is saved; a failed save only means the
                        // next call downloads it again.
                        saveWebsiteAvatar(bitmap);
                    }
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    Log.e(TAG, throwable.toString());
                }
            });
        }
    }

    /**
     * The boolean result of both save helpers is ignored by their callers in this class.
     */
    private boolean saveWebsiteAvatar(@NonNull Bitmap bitmap) {
        return saveBitmap(bitmap, KEY_WEBSITE_AVATAR);
    }

    private boolean saveOperatorAvatar(@NonNull Bitmap bitmap, @NonNull MessageOption messageOpts) {
        return saveBitmap(bitmap, KEY_PREFIX_OPERATOR + messageOpts.operatorId);
    }

    @Nullable
    private Bitmap readWebsiteAvatar() {
        return readBitmap(KEY_WEBSITE_AVATAR);
    }

    @Nullable
    private Bitmap loadOperatorAvatar(@NonNull MessageOption messageOpts) {
        return readBitmap(KEY_PREFIX_OPERATOR + messageOpts.operatorId);
    }

    @Nullable
    private Bitmap loadPreview(@NonNull URL url) {
        // Keyed by URL hashCode, matching the key PreviewDownloadTask writes to.
        return readBitmap(KEY_PREFIX_PREVIEW + url.hashCode());
    }

    /**
     * Deletes the cached preview entry for the URL; used after a downloaded preview fails the size
     * check, so the next request downloads it again.
     */
    private void prefetchPreview(@NonNull URL url) {
        try {
            if (diskCache != null)
                diskCache.remove(KEY_PREFIX_PREVIEW + url.hashCode());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private boolean hasEntry(@NonNull String key) {
        // try-with-resources skips a null resource, so a missing cache or missing entry just
        // returns false, while a found snapshot is closed.
        try (DiskLruCache.Snapshot snapshot = diskCache != null ? diskCache.get(key) : null) {
            return snapshot != null;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Despite returning whether an entry existed, this deletes the cached GIF entry for the URL;
     * it is called after a GIF is rejected or its download cancelled.
     */
    private boolean hasGif(@NonNull URL url) {
        try {
            return this.diskCache != null && this.diskCache.remove(KEY_PREFIX_GIF + url.hashCode());
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Tries to read and decode {@code Bitmap} from the {@code byte[]} stored with
     * the specified {@code key}.
     *
     * @param key The key to read the image from
     * @return A valid {@code Bitmap} or {@code null} on fail
     */
    @Nullable
    private Bitmap readBitmap(String key) {
        try {
            // A null snapshot means no committed entry for the key, including while its first edit
            // is still in progress.
            DiskLruCache.Snapshot snapshot = diskCache != null ? diskCache.get(key) : null;
            if (snapshot == null) {
                return null;
            } else {
                try {
                    // decodeStream returns null for bytes that are not a decodable image, and that
                    // null is passed straight back as a miss.
                    return BitmapFactory.decodeStream(snapshot.getInputStream(0));
                } finally {
                    // Closed in finally so the snapshot's stream is released even if decoding
                    // throws.
                    snapshot.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    private GifImage readGif(@NonNull URL url) {
        try {
            DiskLruCache.Snapshot snapshot;
            if (diskCache != null) {
                snapshot = diskCache.get(KEY_PREFIX_GIF + url.hashCode());
            } else {
                snapshot = null;
            }
            if (snapshot == null)
                return null;
            GifImage gifImage = new GifImage();
            InputStream inputStream = snapshot.getInputStream(0);
            String srcString = url.toString();
            Log.d(TAG, "GIF: Trying to decode GIF from " + srcString);
            int status;
            try {
                // The available byte count of the snapshot stream is used as the GIF's data
                // length; the snapshot is closed right after decoding, whatever its result.
                status = gifImage.decode(inputStream, inputStream.available());
            } finally {
                snapshot.close();
            }
            // Going by the log messages, status 0 is a successful decode, 1 a decode error and 2 a
            // failure to open; any other status also returns null, without logging.
            switch (status) {
                case 0:
                    return gifImage;
                case 1:
                    Log.e(TAG, "GIF: Error decoding " + srcString);
                    return null;
                case 2:
                    Log.e(TAG, "GIF: Unable to open " + srcString);
                    return null;
                default:
                    return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Tries to write the {@code bitmap} to the cache entry stored with the
     * specified {@code key}, compressed as PNG with 100% quality.
     *
     * @param bitmap A {@link Bitmap} image
     * @param key    The key to store the image with
     * @return true on success
     */
    private boolean saveBitmap(@NonNull Bitmap bitmap, @NonNull String key) {
        try {
            // edit returns null while another editor holds the same key, which counts as a failed
            // save here.
            DiskLruCache.Editor editor = diskCache != null ? diskCache.edit(key) : null;
            if (editor == null)
                return false;
            boolean committed = false;
            try {
                try (OutputStream os = editor.newOutputStream(0)) {
                    // Returning here still closes the stream, and committed is still false, so the
                    // finally block aborts the edit.
                    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, os))
                        return false;
                }
                // Set before commit, so a commit that throws is not aborted as well; that
                // IOException is caught below and gives false.
                committed = true;
                editor.commit();
                return true;
            } finally {
                if (!committed)
                    editor.abort();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean applyBitmap(@NonNull AppCompatImageView imageView, int sizeDp,
            float cornerDp, ScaleType scaleType, @NonNull Bitmap bitmap) {
        // Square overload used for avatars, where the width and height are both the size in dp.
        return applyBitmap(imageView, sizeDp, sizeDp, cornerDp, scaleType, bitmap);
    }

    private boolean applyBitmap(@NonNull AppCompatImageView imageView, int width, int height,
            float cornerDp, ScaleType scaleType, @NonNull Bitmap bitmap) {
        // Rejects a bitmap of 1 px or less on either side before any UI work; callers read a false
        // result as no image applied.
        if (bitmap.getHeight() <= 1 || bitmap.getWidth() <= 1)
            return false;
        // The view itself is changed only on the UI thread, so this can be called from background
        // callbacks.
        Crisp.runOnUiThread(() -> {
            applyBitmap(imageView, scaleType, bitmap, width, height, cornerDp);
        });
        return true;
    }

    private static void applyPlaceholder(AppCompatImageView imageView, int sizeDp, Context context) {
        @ColorInt
        int bgColor = ThemeHolder.ThemeColors.getThemeColor().getShade600();
        imageView.setBackground(new RoundedBackgroundDrawable(bgColor, sizeDp));
        int sizePx = sizeDp;
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.crisp_avatar_placeholder);
        // The placeholder resource is scaled to a square of sizeDp pixels, using the value
        // unconverted.
        bmp = Bitmap.createScaledBitmap(bmp, sizePx, sizePx, false);
        imageView.setImageDrawable(new ScaledBitmapDrawable(bmp, -1));
    }

    private static void applyBitmap(AppCompatImageView imageView, ImageView.ScaleType scaleType,
            Bitmap bitmap, int width, int height, float corner) {
        // Clears any placeholder background left by applyPlaceholder before the real image is set.
        imageView.setBackgroundResource(android.R.color.transparent);
        switch (scaleType) {
            // MATRIX is chosen only for ImageSource views, so the cast holds for every call made
            // from this class.
            case MATRIX:
                ((ImageSource) imageView).setBitmap(bitmap);
                break;
            case CENTER_CROP:
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                // Uses the larger ratio so the scaled bitmap covers the whole target. For a
                // 400x400 bitmap into 200x100, scale is max(0.5, 0.25) = 0.5.
                float scale = Math.max(width / (float) bitmapWidth, height / (float) bitmapHeight);
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                // NOTE: Avoid width and height less than 1
                int finalWidth = Math.max(1, (int) Math.floor((float) width / scale));
                int finalHeight = Math.max(1, (int) Math.floor((float) height / scale));
                // Centers the crop: x = (400 - 400) / 2 = 0 and y = (400 - 200) / 2 = 100, so the
                // middle band is taken and the matrix scales it to 200x100.
                int x = (bitmapWidth - finalWidth) / 2;
                int y = (bitmapHeight - finalHeight) / 2;
                Bitmap bitmap1 = Bitmap.createBitmap(bitmap,
                        x, y, finalWidth, finalHeight, matrix, false);
                ScaledBitmapDrawable drawable = new ScaledBitmapDrawable(bitmap1, corner);
                ((BaseImageView) imageView).setDrawable(drawable);
                break;
            default:
                // Any other scale type, FIT_XY for avatars, stretches the bitmap to exactly width
                // by height without keeping the aspect ratio.
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
                imageView.setImageDrawable(new ScaledBitmapDrawable(bitmap, corner));
                break;

        }
    }

    /**
     * Synchronized like loadGif and cancelAll, so removal does not interleave with cancelAll's
     * walk over the queue.
     */
    private synchronized void removeTask(@NonNull GifDownloadTask task) {
        mTasks.remove(task);
    }

    /**
     * Same 2 px minimum as isValidBitmap, applied to the decoded GIF's dimensions.
     */
    private boolean isValidGif(@NonNull GifImage gifImage) {
        return gifImage.getWidth() > 1 && gifImage.getHeight() > 1;
    }

    private boolean isValidBitmap(@NonNull Bitmap bitmap) {
        return bitmap.getHeight() > 1 && bitmap.getWidth() > 1;
    }

    @NonNull
    public static ImageCache getInstance() {
        // Must be initialized previously by the getInstance(Context) overload
        return instance;
    }

    /**
     * Downloads a GIF from the specified {@code URL} and puts it to the cache.<br/>
     * The downloaded GIF is decoded and validated before it is passed to the
     * callback.
     */
    public static final class GifDownloadTask extends AsyncTask<URL, Integer, URL> {

        /**
         * Called exactly once per task: onLoaded from onPostExecute, or onFailed from
         * onPostExecute or onCancelled.
         */
        private final GifLoadCallback callback;

        private GifDownloadTask(@NonNull GifLoadCallback callback) {
            this.callback = callback;
        }

        /**
         * Streams the HTTP body straight into the cache entry instead of decoding it in memory. It
         * returns the URL when the body was read to the end or cancellation was noticed, and null
         * when the editor could not be obtained, the response was not 200, or an IOException
         * occurred.
         */
        @Override
        public URL doInBackground(URL... url) {
            HttpURLConnection httpURLConnection = null;
            InputStream is = null;
            OutputStream os = null;
            DiskLruCache.Editor editor = null;
            boolean committed = false;
            try {
                URL src = url[0];
                ImageCache imageCache = ImageCache.getInstance();
                // Opening the editor before connecting means no network request is made when the
                // entry is already being edited.
                editor = imageCache.diskCache != null ?
                        imageCache.diskCache.edit(KEY_PREFIX_GIF + src.hashCode()) : null;
                if (editor == null)
                    return null;
                os = editor.newOutputStream(0);
                httpURLConnection = (HttpURLConnection) src.openConnection();
                httpURLConnection.connect();
                // The open editor is aborted in the finally block, so a non-200 response leaves no
                // partial entry.
                if (httpURLConnection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return null;
                is = httpURLConnection.getInputStream();
                byte[] chunk = new byte[1024 * 4];
                boolean cancelled = false;
                while (true) {
                    int readBytes = is.read(chunk);
                    if (readBytes == -1) {
                        break;
                    } else {
                        // Cancellation is checked after each 4 KiB chunk, so a cancelled task
                        // stops within one read.
                        if (isCancelled()) {
                            cancelled = true;
                            break;
                        } else {
                            os.write(chunk, 0, readBytes);
                        }
                    }
                }
                // A cancelled download is not committed; the URL is still returned
                if (!cancelled) {
                    committed = true;
                    editor.commit();
                }
                // A cancelled task still returns the URL. AsyncTask then delivers it to
                // onCancelled instead of onPostExecute, which deletes any leftover entry for that
                // URL.
                return src;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed before the abort below, and close errors are ignored so
                // abort and disconnect still run.
                try {
                    if (os != null)
                        os.close();
                    if (is != null)
                        is.close();
                } catch (IOException e) {
                    // NOTE: Ignore
                }
                // Anything not committed is aborted, so a failed or cancelled download leaves no
                // half-written entry.
                if (editor != null && !committed) {
                    try {
                        editor.abort();
                    } catch (IOException e) {
                        // NOTE: Ignore
                    }
                }
                if (httpURLConnection != null)
                    httpURLConnection.disconnect();
            }
            return null;
        }

        @Override
        public void onPostExecute(URL url) {
            // Runs on the UI thread; the task is removed from the queue first, so a completed task
            // is never left for cancelAll.
            ImageCache imageCache = ImageCache.getInstance();
            imageCache.removeTask(this);
            if (url == null) {
                // NOTE: Either the cache entry could not be edited or the download failed
                callback.onFailed();
                return;
            }
            // The GIF is decoded from the freshly committed cache entry, not from the downloaded
            // bytes.
            GifImage gifImage = imageCache.readGif(url);
            if (gifImage == null) {
                callback.onFailed();
                return;
            }
            // A GIF too small to show is reported as failed and its entry deleted, so the next
            // loadGif downloads it again instead of hitting the same bad entry.
            if (!imageCache.isValidGif(gifImage)) {
                callback.onFailed();
                imageCache.hasGif(url);
                return;
            }
            callback.onLoaded(gifImage);
        }

        @Override
        public void onCancelled(URL url) {
            ImageCache imageCache = ImageCache.getInstance();
            imageCache.removeTask(this);
            callback.onFailed();
            // With a URL, the GIF entry for that URL is deleted; a null URL means nothing was
            // committed for this task.
            if (url != null)
                imageCache.hasGif(url);
        }
    }

    /**
     * Downloads an image from the specified {@code URL} and puts it to the cache.<br/>
     * The caller must take care to test if the downloaded bitmap is valid, before
     * applying it.
     */
    public static final class PreviewDownloadTask extends AsyncTask<URL, Integer, URL> {

        /**
         * Held weakly so a pending download does not keep a discarded view alive; onPostExecute
         * checks whether it is still there.
         */
        private final WeakReference<BaseImageView> targetView;

        private PreviewDownloadTask(@NonNull BaseImageView targetView) {
            this.targetView = new WeakReference<>(targetView);
        }

        /**
         * Same streaming and abort-on-failure flow as GifDownloadTask, but without cancellation
         * checks, since these tasks are not tracked for cancelAll.
         */
        @Override
        public URL doInBackground(URL... url) {
            HttpURLConnection httpURLConnection = null;
            InputStream is = null;
            OutputStream os = null;
            DiskLruCache.Editor editor = null;
            boolean committed = false;
            try {
                URL src = url[0];
                ImageCache imageCache = ImageCache.getInstance();
                editor = imageCache.diskCache != null ?
                        imageCache.diskCache.edit(KEY_PREFIX_PREVIEW + src.hashCode()) : null;
                if (editor == null) {
                    return null;
                }
                os = editor.newOutputStream(0);
                httpURLConnection = (HttpURLConnection) src.openConnection();
                httpURLConnection.connect();
                if (httpURLConnection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return null;
                is = httpURLConnection.getInputStream();
                byte[] chunk = new byte[1024 * 4];
                while (true) {
                    int readBytes = is.read(chunk);
                    if (readBytes == -1)
                        break;
                    os.write(chunk, 0, readBytes);
                }
                committed = true;
                editor.commit();
                return src;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (os != null)
                        os.close();
                    if (is != null)
                        is.close();
                } catch (IOException e) {
                    // NOTE: Ignore
                }
                if (editor != null && !committed) {
                    try {
                        editor.abort();
                    } catch (IOException e) {
                        // NOTE: Ignore
                    }
                }
                if (httpURLConnection != null)
                    httpURLConnection.disconnect();
            }
            return null;
        }

        @Override
        public void onPostExecute(URL url) {
            if (url == null)
                return;
            ImageCache imageCache = ImageCache.getInstance();
            // The preview is read back from disk; a null here means the stored bytes did not
            // decode, and the entry is then left as is.
            Bitmap bitmap = imageCache.loadPreview(url);
            if (bitmap == null)
                return;
            // A decodable but too-small preview is deleted, so later calls to loadPreviewInto
            // download it again instead of reusing it.
            if (!imageCache.isValidBitmap(bitmap)) {
                imageCache.prefetchPreview(url);
                return;
            }
            // Note: Need to test if widget we are lazy loading into is intact, otherwise no
            // instance
            BaseImageView targetView = this.targetView.get();
            if (targetView == null)
                return;
            // Repeats the sizing rules of loadPreviewInto, so a preview applied after download
            // looks the same as one applied from the cache.
            int width = targetView.getMeasuredWidth();
            ScaleType scaleType;
            int height;
            float multiplier;
            if (targetView instanceof ImageSource) {
                // Displayed with the actual measured width and height
                height = targetView.getMeasuredHeight();
                scaleType = ScaleType.MATRIX;
                multiplier = 0;
            } else {
                if (width <= 0) {
                    // Not measured yet
                    return;
                }
                // Default height and corner for previews
                height = ScaledBitmapDrawable.HEIGHT;
                multiplier = ScaledBitmapDrawable.SCALE;
                scaleType = ScaleType.CENTER_CROP;
            }
            // The size check inside applyBitmap has already passed through isValidBitmap above, so
            // this always posts the bitmap to the UI thread.
            imageCache.applyBitmap(targetView, width, height, multiplier, scaleType, bitmap);
        }

    }
}
