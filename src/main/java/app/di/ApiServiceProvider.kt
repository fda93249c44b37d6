/*
 * Builds the authenticated API client on each get() call. Gson, the token interceptor and the
 * token authenticator come from their providers and are wired into an OkHttp client taken from the
 * module's builder. That client goes into a Retrofit instance whose converter uses the same Gson,
 * and the ApiService proxy is returned. Nothing is cached, so every call yields a new client and a
 * new proxy.
 */
package app.di

import app.module.AppModule

import com.google.gson.Gson
import javax.inject.Provider
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import network.auth.AccessTokenAuthenticator
import network.auth.AccessTokenInterceptor
import network.auth.ApiService

class ApiServiceProvider(@JvmField val module: AppModule, @JvmField val gsonProvider: Provider<Gson>, @JvmField val accessTokenInterceptorProvider: Provider<AccessTokenInterceptor>, @JvmField val accessTokenAuthenticatorProvider: Provider<AccessTokenAuthenticator>) : Provider<Any> {
    override fun get(): Any? {
        val gson: Gson = gsonProvider.get()
        val accessTokenInterceptor: AccessTokenInterceptor = accessTokenInterceptorProvider.get()
        val authenticator: AccessTokenAuthenticator = accessTokenAuthenticatorProvider.get()

        val clientBuilder: OkHttpClient.Builder = AppModule.httpClientBuilder()
        // Interceptors run in the order they are added, so the logger added below sees each
        // request after the token interceptor has handled it.
        clientBuilder.addInterceptor(accessTokenInterceptor)

        val logger = HttpLoggingInterceptor()
        logger.level = HttpLoggingInterceptor.Level.BASIC
        clientBuilder.addInterceptor(logger)

        clientBuilder.authenticator(authenticator)

        val client = clientBuilder.build()

        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl(AppModule.baseUrl())
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson))
        retrofitBuilder.client(client)
        val retrofit: Retrofit = retrofitBuilder.build()

        val apiService = retrofit.create(ApiService::class.java)
        checkNotNull(apiService)
        return apiService
    }
}
