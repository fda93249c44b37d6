package im.crisp.client.internal.network;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Puts a picked file to the signed upload URL in the background, then reports success, or the
 * HTTP status of a failure (499 once cancelled, 0 when the file or the connection failed).
 */
public final class UploadTask extends AsyncTask<Void, Void, Integer> {

    public interface Callback {
        void onUploadSuccess();

        void onUploadFailed(int statusCode);
    }

    private static final int CANCELLED = 499;

    private final Context context;
    private final Uri uri;
    private final URL signedUrl;
    private final String type;
    private final int size;
    private final Callback callback;

    public UploadTask(@NonNull Context context, @NonNull Uri uri, @NonNull URL signedUrl, @NonNull String type, int size, @NonNull Callback callback) {
        this.context = context.getApplicationContext();
        this.uri = uri;
        this.signedUrl = signedUrl;
        this.type = type;
        this.size = size;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            connection = (HttpURLConnection) signedUrl.openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", type);
            connection.setFixedLengthStreamingMode(size);
            try (OutputStream out = connection.getOutputStream()) {
                byte[] chunk = new byte[4096];
                for (int read; (read = in.read(chunk)) != -1; ) {
                    if (isCancelled()) return CANCELLED;
                    out.write(chunk, 0, read);
                }
            }
            return connection.getResponseCode();
        } catch (IOException | NullPointerException e) {
            return 0;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    protected void onPostExecute(Integer status) {
        if (status >= 200 && status < 300) {
            callback.onUploadSuccess();
        } else {
            callback.onUploadFailed(status);
        }
    }

    @Override
    protected void onCancelled(Integer status) {
        callback.onUploadFailed(CANCELLED);
    }
}
