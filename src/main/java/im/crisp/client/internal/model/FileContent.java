/*
 * File attachment content with a name, MIME type and URL: isImage checks the type against a fixed
 * list of image MIME types built from ImageType, and open hands the URL to an installed activity
 * that can view it. Fields come from Gson via their JSON keys or from Java serialization in name,
 * type, url order.
 */
package im.crisp.client.internal.model;

import com.google.gson.annotations.SerializedName;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * Content for a file in a message.
 */
public final class FileContent implements MessageContent {

    /**
     * Currently supported image MIME types.
     */
    private static final List<String> IMAGE_MIME_TYPES = Arrays.asList(
            ImageType.BMP.mimeType,
            ImageType.XBMP.mimeType,
            ImageType.GIF.mimeType,
            ImageType.XICON.mimeType,
            ImageType.JPG.mimeType,
            ImageType.JPEG.mimeType,
            ImageType.PNG.mimeType,
            ImageType.TIFF.mimeType
    );

    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "type")
    private String type;

    @SerializedName(value = "url")
    private URL url;

    public FileContent(@NonNull String name, @NonNull String type, @NonNull URL url) {
        this.name = name;
        this.type = type;
        this.url = url;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.name = (String) in.readObject();
        this.type = (String) in.readObject();
        this.url = (URL) in.readObject();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(this.name);
        out.writeObject(this.type);
        out.writeObject(this.url);
    }

    public String getName() {
        return name;
    }

    /**
     * Triggers the system to open an activity which can handle this file.
     */
    public final void open(@NonNull Context context) {
        // Without a URL there is nothing to view, so the call does nothing.
        if (url == null) return;

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
        // resolveActivity returns null when no installed app handles ACTION_VIEW for this URI;
        // checking first avoids the ActivityNotFoundException that startActivity would throw.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public URL getUrl() {
        return url;
    }

    public final boolean isImage() {
        // Lower-cases before matching, so a type of "IMAGE/PNG" becomes "image/png" and counts as
        // an image, while "image/webp" is not in the list and does not.
        return IMAGE_MIME_TYPES.contains(type.toLowerCase());
    }

    /**
     * All supported image types along with their MIME representation.
     */
    public enum ImageType {
        BMP("image/bmp"),
        XBMP("image/x-bitmap"),
        GIF("image/gif"),
        XICON("image/x-icon"),
        JPG("image/jpg"),
        JPEG("image/jpeg"),
        PNG("image/png"),
        TIFF("image/tiff");

        /**
         * The MIME representation of this image type.
         */
        private final String mimeType;

        /**
         * Only the enum's own constants call this; the outer class reads mimeType directly because
         * nested members share private access.
         */
        ImageType(String type) {
            mimeType = type;
        }

    }

}
