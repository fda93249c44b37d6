package app.di

import app.module.AppModule

import hh.w_2

import ql.b0_2

import sd.i_2

import uk.y_2

import network.auth.AccessTokenAuthenticator
import network.auth.AccessTokenInterceptor
import network.auth.ApiService

class ApiServiceProvider(@JvmField val module: AppModule, @JvmField val gsonProvider: hj.a_2<i_2>, @JvmField val accessTokenInterceptorProvider: hj.a_2<AccessTokenInterceptor>, @JvmField val accessTokenAuthenticatorProvider: hj.a_2<AccessTokenAuthenticator>) : hj.a_2<Any> {
    override fun get(): Any? {
        val gson: i_2 = gsonProvider.get()
        val accessTokenInterceptor: AccessTokenInterceptor = accessTokenInterceptorProvider.get()
        val authenticator: AccessTokenAuthenticator = accessTokenAuthenticatorProvider.get()

        val clientBuilder: y_2.a_2 = AppModule.httpClientBuilder()
        // The token interceptor is added before the logger, so the logged requests already carry
        // the token.
        clientBuilder.c.add(accessTokenInterceptor)

        val logger = il.a_2(0)
        logger.b = il.a_2.a_3.BODY
        clientBuilder.c.add(logger)

        // The authenticator is called when a response asks for authentication.
        clientBuilder.g = authenticator

        val client = y_2(clientBuilder)

        val retrofitBuilder = b0_2.b_2()
        retrofitBuilder.b("https://api.service.example")
        // Responses are parsed with the shared Gson, so dates follow the configured format.
        retrofitBuilder.a(rl.a_2.c(gson))
        retrofitBuilder.b = client
        val retrofit: b0_2 = retrofitBuilder.c()

        val apiService = retrofit.b(ApiService::class.java) as ApiService
        w_2.A(apiService)
        return apiService
    }
}
