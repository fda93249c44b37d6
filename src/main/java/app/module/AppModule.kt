package app.module

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

/**
 * The app's module: what AppProvider, ServiceProvider and ApiServiceProvider build from.
 */
class AppModule {
    companion object {
        /** The HTTP client settings that the API and auth services share. */
        @JvmStatic
        fun httpClientBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
    }
}
