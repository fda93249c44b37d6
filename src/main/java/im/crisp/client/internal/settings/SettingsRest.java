/*
 * Loads a website's chat settings in two asynchronous steps. First a prelude request says whether
 * chat is enabled and supplies a socket URL and a version; then a settings request is sent with
 * that version. The website ID and the socket URL are set on the resulting Settings before
 * SettingsCallback.onSuccess runs. Responses are parsed by a Retrofit service that uses
 * GsonProvider's Gson, so its registered adapters apply, and the service is rebuilt whenever the
 * chat.api.url property changes the base URL. Failures are reported through onError.
 */
package im.crisp.client.internal.settings;

import androidx.annotation.NonNull;

import im.crisp.client.internal.chat.Prelude;
import im.crisp.client.internal.h.Settings;
import im.crisp.client.internal.exception.CrispException;
import im.crisp.client.internal.exception.ParserException;
import im.crisp.client.internal.exception.ServerException;
import im.crisp.client.internal.network.NetworkHelper;
import im.crisp.client.internal.serialization.GsonProvider;
import im.crisp.client.internal.util.ScreenUtils;

import java.net.URL;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class SettingsRest {

    private static final String TAG      = "CrispSettingsREST";
    /** The settings host; the system property chat.api.url points it elsewhere (at this machine for runs and tests). */
    private static String baseUrl() {
        // The path prefix ends in a slash so that SettingsService's relative paths append to it;
        // for example, ID w1 gives the base followed by w1/prelude/.
        return System.getProperty("chat.api.url", "https://settings.crisp.chat") + "/client/website/";
    }

    /** The base URL the service was built for. */
    private static String serviceUrl;

    /**
     * Singleton instance
     */
    private static SettingsService service = null;

    /**
     * Rebuilds when baseUrl() differs from serviceUrl, so a changed chat.api.url takes effect on
     * the next request; the Gson converter is what turns response bodies into Prelude and
     * Settings.
     */
    private static SettingsService getService() {
        if (service == null || !baseUrl().equals(serviceUrl)) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(serviceUrl = baseUrl());

            OkHttpClient client = NetworkHelper.createHttpClient();
            builder.client(client);
            builder.addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()));
            Retrofit  retrofit = builder.build();
            service = retrofit.create(SettingsService.class);
        }

        return service;
    }

    @SuppressWarnings("TryWithIdenticalCatches")
    public static void load(@NonNull final SettingsCallback callback) {
        try {
            loadPrelude(NetworkHelper.getWebsiteId(), callback);
        } catch (CrispException e) {
            callback.onError(e);
        }
    }

    /**
     * Skips the prelude when the caller already has the message version and socket URL. The socket
     * URL becomes the settings' endpoint, so it is expected to be non-null.
     */
    public static void loadSettings(String websiteId, long msgVersion, URL socketUrl, SettingsCallback callback) {
        fetchSettings(websiteId, msgVersion, socketUrl, callback);
    }

    private static void loadPrelude(final String websiteId, final SettingsCallback callback) {
        android.util.Log.d(TAG, "Loading prelude.");

        String t = ScreenUtils.getTimestamp();
        getService().getPrelude(websiteId, t)
                .enqueue(new Callback<Prelude>() {
                    @Override
                    public void onResponse(Call<Prelude> call,
                                           Response<Prelude> response) {
                        // A non-2xx prelude, a missing body, a disabled prelude and a missing
                        // socket URL all report the same Socket disabled error, so the message
                        // does not tell these cases apart.
                        if (!response.isSuccessful()) {
                            callback.onError(new CrispException("Socket disabled"));
                            return;
                        }

                        Prelude prelude = response.body();
                        if (prelude == null || !prelude.isEnabled()) {
                            callback.onError(new CrispException("Socket disabled"));
                            return;
                        }

                        final URL  socketUrl = prelude.getSocketUrl();
                        final long msgVersion  = prelude.getVersion();

                        if (socketUrl == null) {
                            callback.onError(new CrispException("Socket disabled"));
                            return;
                        }
                        // The second request starts only after all three checks pass, carrying the
                        // prelude's version and socket URL.
                        loadSettings(websiteId, msgVersion, socketUrl, callback);
                    }

                    @Override
                    public void onFailure(Call<Prelude> call, Throwable t) {
                        callback.onError(new ServerException(t));
                    }
                });
    }

    /**
     * Sends the message version as the settings query value. A non-2xx status and an empty body
     * both report ParserException Empty response, and a transport failure reports a
     * ServerException.
     */
    private static void fetchSettings(final String websiteId, long msgVersion, @NonNull final URL endpoint,
                                      final SettingsCallback callback) {
        android.util.Log.d(TAG, "Loading settings.");

        getService().getSettings(websiteId, msgVersion)
                .enqueue(new Callback<Settings>() {
                    @Override
                    public void onResponse(Call<Settings> call,
                                           Response<Settings> response) {
                        if (!response.isSuccessful()) {
                            callback.onError(new ParserException("Empty response"));
                            return;
                        }
                        Settings settings = response.body();
                        if (settings != null) {
                            // The identifier and endpoint are taken from this request's inputs and
                            // set before the callback receives the object.
                            settings.setIdentifier(websiteId);
                            settings.setEndpoint(endpoint);
                            callback.onSuccess(settings);
                        } else {
                            callback.onError(new ParserException("Empty response"));
                        }
                    }

                    @Override
                    public void onFailure(Call<Settings> call, Throwable t) {
                        callback.onError(new ServerException(t));
                    }
                });
    }

    /**
     * Settings callback
     */
    public interface SettingsCallback {

        /**
         * Invoked when settings have been fetched successfully
         * @param settings Settings fetched
         */
        void onSuccess(Settings settings);

        /**
         * Invoked when an error occurs during settings fetching
         * @param error the error being throw during settings fetching
         */
        void onError(Throwable error);

    }

}
