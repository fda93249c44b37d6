package im.crisp.client.internal.util;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A decoded GIF, on Glide's GIF decoder: its size, its frames and how long one round of them
 * lasts. The frames are read in turn: advance to the next, then take it.
 */
public final class GifImage {

    private final StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()));

    /** Reads a GIF of the given length: 0 when it decoded, 1 when it is no GIF, 2 when it could not be read. */
    public int decode(@NonNull InputStream in, int length) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream(Math.max(length, 1024));
            byte[] chunk = new byte[4096];
            for (int read; (read = in.read(chunk)) != -1; ) {
                bytes.write(chunk, 0, read);
            }
            return decoder.read(bytes.toByteArray());
        } catch (IOException e) {
            return GifDecoder.STATUS_OPEN_ERROR;
        }
    }

    public int getWidth() {
        return decoder.getWidth();
    }

    public int getHeight() {
        return decoder.getHeight();
    }

    public int getFrameCount() {
        return decoder.getFrameCount();
    }

    /** The time one round of all frames takes, in milliseconds. */
    public int getDuration() {
        int duration = 0;
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            duration += decoder.getDelay(i);
        }
        return Math.max(duration, decoder.getFrameCount());
    }

    public void advance() {
        decoder.advance();
    }

    public Bitmap getNextFrame() {
        return decoder.getNextFrame();
    }
}
