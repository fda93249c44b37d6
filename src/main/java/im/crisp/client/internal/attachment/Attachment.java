package im.crisp.client.internal.attachment;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URL;
import java.util.UUID;

/**
 * A file the visitor picked to send: its name, type and size as the content resolver gives them,
 * the upload id the bucket answer refers to, and, once a bucket is granted, the URL the file will
 * have.
 */
public final class Attachment {

    private final String id = UUID.randomUUID().toString();
    private final Uri uri;
    private final String name;
    private final String type;
    private final int size;
    private URL url;

    private Attachment(Uri uri, String name, String type, int size) {
        this.uri = uri;
        this.name = name;
        this.type = type;
        this.size = size;
    }

    /** Null when the picked file cannot be read. */
    @Nullable
    public static Attachment fromUri(@NonNull Context context, @NonNull Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            String type = resolver.getType(uri);
            return new Attachment(uri, cursor.getString(0), type != null ? type : "application/octet-stream", (int) cursor.getLong(1));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getSize() {
        return size;
    }

    public Uri getUri() {
        return uri;
    }

    public URL getUrl() {
        return url;
    }

    public void setUrl(URL url) {
        this.url = url;
    }
}
