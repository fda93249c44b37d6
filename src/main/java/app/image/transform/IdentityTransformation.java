package app.image.transform;

import androidx.annotation.NonNull;

import com.bumptech.glide.d_2;

import java.security.MessageDigest;

import load.Transformation;

import resource.Resource;

/**
 * A transformation that returns the given resource unchanged.
 */
public final class IdentityTransformation<T> implements Transformation<T> {
    /**
     * One shared instance, usable for any T.
     */
    public static final IdentityTransformation IDENTITY = new IdentityTransformation();

    /**
     * Adds nothing to the digest, so cache keys are unaffected.
     */
    @Override public void updateDigest(@NonNull MessageDigest messageDigest) {}

    @NonNull
    @Override
    public Resource transform(@NonNull d_2 context, @NonNull Resource resource, int outWidth, int outHeight) {
        return resource;
    }
}
