package network.auth

import okhttp3.Interceptor
import okhttp3.Response
import subscription.SubscriptionStatus

/**
 * Puts the stored access token on every API request.
 */
class AccessTokenInterceptor(private val userManager: SubscriptionStatus) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = userManager.prefs.getString("bGetToken", "") ?: ""
        val request = chain.request()
        if (token.isEmpty()) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
    }
}
