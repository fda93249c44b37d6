package app.module

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

/**
 * The app's module: what AppProvider, ServiceProvider and ApiServiceProvider build from.
 */
class AppModule {
    companion object {
        /** The backend's base URL: the code's own placeholder, or the system property app.api.url. */
        @JvmStatic
        fun baseUrl(): String = System.getProperty("app.api.url", "https://api.service.example")

        /** The HTTP client settings that the API and auth services share. */
        @JvmStatic
        fun httpClientBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
    }
}
