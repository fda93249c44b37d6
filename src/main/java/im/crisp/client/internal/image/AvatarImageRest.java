/*
 * Fetches avatar images for operators and for the website from the image host, either as decoded
 * bitmaps through asynchronous Retrofit calls or as plain URLs for callers that load the image
 * themselves. One lazily built ImageService is shared by all calls, and it is rebuilt whenever the
 * chat.api.url property changes the base URL. Both kinds of request use the same pixel size,
 * AVATAR_SIZE, and a trailing query value: the current time for operators and the session's buster
 * for the website. The load methods report results and errors through AvatarCallback rather than
 * through return values.
 */
package im.crisp.client.internal.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import im.crisp.client.internal.cache.ChatStore;
import im.crisp.client.internal.h.SessionJoined;
import im.crisp.client.internal.exception.CrispException;
import im.crisp.client.internal.exception.ServerException;
import im.crisp.client.internal.network.NetworkHelper;
import im.crisp.client.internal.util.ScreenUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class AvatarImageRest {

    private static final String TAG      = "CrispImageREST";
    /** The image host; the system property chat.api.url points it elsewhere (at this machine for runs and tests). */
    private static String baseUrl() {
        // The trailing slash is needed because Retrofit requires a base URL that ends in a slash,
        // and it resolves the relative avatar paths against it.
        return System.getProperty("chat.api.url", "https://image.crisp.chat") + "/";
    }

    /** The base URL the service was built for. */
    private static String serviceUrl;

    /**
     * Shared by every caller and null until the first getService call.
     */
    private static ImageService service = null;

    /**
     * Avatar edge length in pixels, converted from 42 dp by ScreenUtils.dpToPx once, at class
     * load; it fills the size path segment of every request and built URL.
     */
    private final static int AVATAR_SIZE = (int) ScreenUtils.dpToPx(42);

    /**
     * Returns the cached service, or builds a new Retrofit client when there is none or when
     * baseUrl() no longer matches serviceUrl. serviceUrl is recorded in the same step, so the next
     * call sees a match. For example, after a test sets chat.api.url, the next call rebuilds
     * against that host plus a trailing slash.
     */
    private static ImageService getService() {
        if (service == null || !baseUrl().equals(serviceUrl)) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(serviceUrl = baseUrl());

            OkHttpClient client = NetworkHelper.createHttpClient();
            builder.client(client);
            Retrofit  retrofit = builder.build();
            service = retrofit.create(ImageService.class);
        }

        return service;
    }

    /**
     * Receives the outcome of a load: onSuccess gets a decoded bitmap, and onError gets a
     * ServerException or a CrispException.
     */
    public interface AvatarCallback {

        void onSuccess(@NonNull Bitmap bitmap);

        void onError(@NonNull Throwable error);

    }

    /**
     * Requests the operator's avatar with the current time in milliseconds as the query value, so
     * the request URL changes from one millisecond to the next. A non-2xx response reports the
     * HTTP reason phrase as a ServerException, a body that BitmapFactory cannot decode reports
     * decoding_image, and a transport failure is wrapped in a ServerException.
     */
    public static void loadOperatorAvatar(@NonNull final AvatarCallback callback, String userId) {
        getService()
                .getOperatorAvatar(userId, AVATAR_SIZE, new java.util.Date().getTime())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call,
                                           Response<ResponseBody> response) {
                        if (!response.isSuccessful()) {
                            callback.onError(new ServerException(response.raw()
                                    .message()));
                            return;
                        }

                        ResponseBody body = response.body();
                        if (body == null) {
                            return;
                        }
                        // decodeStream returns null rather than throwing when the bytes are not an
                        // image, which is why the null check below picks the error path.
                        Bitmap bitmap = BitmapFactory.decodeStream(body.source()
                                .inputStream());
                        if (bitmap != null) {
                            callback.onSuccess(bitmap);
                        } else {
                            callback.onError(new ServerException("decoding_image"));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        callback.onError(new ServerException(t));
                    }
                });
    }

    /**
     * Builds an address from the same path segments the operator request uses, and returns null
     * when the string does not form a valid URL. For example, user ID u1 with an AVATAR_SIZE of 84
     * gives the base followed by avatar/operator/u1/84/?<millis>.
     */
    public static URL getOperatorAvatarUrl(String userId) {
        final URL url;
        try {
            url = new URL(baseUrl() + "avatar/operator/" + userId + "/" + AVATAR_SIZE + "/?" + new Date().getTime());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        return url;
    }

    /**
     * Fails at once with no_session when ChatStore holds no joined session, because the session's
     * buster is part of the request. Otherwise it handles the response the same way as
     * loadOperatorAvatar, but uses the buster instead of the current time as the query value.
     */
    public static void loadWebsiteAvatar(@NonNull final AvatarCallback callback) {
        SessionJoined session = ChatStore.getInstance().getSession();
        if (session == null) {
            callback.onError(new CrispException("no_session"));
            return;
        }

        // getWebsiteId may throw CrispException before anything is enqueued. That error
        // reaches the callback synchronously, on the caller's thread.
        try {
            getService()
                    .getWebsiteAvatar(
                            NetworkHelper.getWebsiteId(),
                            AVATAR_SIZE,
                            session.getBuster()
                    )
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call,
                                               Response<ResponseBody> response) {
                            if (!response.isSuccessful()) {
                                callback.onError(new ServerException(response.raw()
                                        .message()));
                                return;
                            }

                            ResponseBody body = response.body();
                            if (body == null) {
                                return;
                            }

                            Bitmap bitmap = BitmapFactory.decodeStream(body.source()
                                    .inputStream());
                            if (bitmap != null) {
                                callback.onSuccess(bitmap);
                            } else {
                                callback.onError(new ServerException("decoding_image"));
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call,
                                              Throwable t) {
                            callback.onError(new ServerException(t));
                        }
                    });
        } catch (CrispException e) {
            callback.onError(e);
        }
    }

    /**
     * Returns null when there is no session, when the website ID cannot be resolved, or when the
     * URL is malformed. Otherwise it builds the address from the same path segments and buster
     * that loadWebsiteAvatar uses.
     */
    public static URL getWebsiteAvatarUrl() {
        final URL url;
        SessionJoined session = ChatStore.getInstance().getSession();
        if (session == null) {
            return null;
        }
        try {
            url = new URL(baseUrl() + "avatar/website/" + NetworkHelper.getWebsiteId() + "/" + AVATAR_SIZE + "/?" + session.getBuster());
        } catch (MalformedURLException | CrispException e) {
            e.printStackTrace();
            return null;
        }
        return url;
    }
}
