/*
 * A Glide transformation that gives back the input resource unchanged.
 */
package app.image.transform;

import androidx.annotation.NonNull;

import android.content.Context;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

/**
 * A transformation that returns the given resource unchanged.
 */
public final class IdentityTransformation<T> implements Transformation<T> {
    public static final IdentityTransformation IDENTITY = new IdentityTransformation();

    /**
     * Writes nothing to the digest, so it adds nothing to disk cache keys.
     */
    @Override public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {}

    @NonNull
    @Override
    public Resource transform(@NonNull Context context, @NonNull Resource resource, int outWidth, int outHeight) {
        // Context and target size are ignored, and the same resource object is returned.
        return resource;
    }
}
