/*
 * Models a bucket:url:upload:generated reply giving a signed URL, a resource URL, an optional size
 * limit and the upload id. The nested UploadUrl and UploadPolicy mirror the url and policy
 * objects. The outer getters return null or 0 when either nested object is absent, so callers
 * never dereference them directly.
 */
package im.crisp.client.internal.h;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

import im.crisp.client.internal.g.ErrorResponse;

import java.net.URL;

public class UploadBucket extends ErrorResponse {

    public static final String EVENT = "bucket:url:upload:generated";

    @SerializedName("url")
    private UploadUrl url;

    @SerializedName("policy")
    private UploadPolicy policy;

    @SerializedName("id")
    private String uploadId;

    @SerializedName("type")
    private String type;

    @SerializedName("identifier")
    private String identifier;

    /**
     * Read from the JSON key from.
     */
    @SerializedName("from")
    private String origin;

    private UploadBucket() {
        super();

        eventName = EVENT;
    }

    /**
     * True only when the url object exists and holds a signed URL.
     */
    public final boolean hasSignedUrl() {
        return getSignedUrl() != null;
    }

    @Nullable
    public final URL getSignedUrl() {
        if (url != null) {
            return url.getSigned();
        }
        return null;
    }

    @Nullable
    public final URL getResourceUrl() {
        if (url != null) {
            return url.getResource();
        }
        return null;
    }

    /**
     * Returns 0 both when policy is absent and when size_limit is missing, since the int field
     * then keeps its default. A policy with size_limit 5000 returns 5000.
     */
    @SuppressWarnings("unused")
    public final int getSizeLimit() {
        if (policy != null) {
            return policy.getSizeLimit();
        }
        return 0;
    }

    @SuppressWarnings("unused")
    public final String getUploadId() {
        return uploadId;
    }

    public static final class UploadUrl {

        @SerializedName("signed")
        private URL signed;

        @SerializedName("resource")
        private URL resource;

        private UploadUrl() {
            // Disabled external instantiation
        }

        @Nullable
        public final URL getSigned() {
            return signed;
        }

        @Nullable
        public final URL getResource() {
            return resource;
        }

    }

    public static final class UploadPolicy {

        @SerializedName("size_limit")
        private int sizeLimit;

        private UploadPolicy() {
            // Disabled external instantiation
        }

        public final int getSizeLimit() {
            return sizeLimit;
        }

    }

}
