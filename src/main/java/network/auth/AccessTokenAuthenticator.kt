package network.auth

import javax.inject.Provider

import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import repository.AuthRepository
import subscription.SubscriptionStatus

/**
 * Answers a 401 by refreshing the session with the stored refresh token and repeating the
 * request with the new access token; gives up when the refresh fails or was already tried.
 * Refreshes run one at a time: a request that failed with a token another refresh has already
 * replaced is repeated with the stored one.
 */
class AccessTokenAuthenticator(
    private val authRepository: Provider<AuthRepository>,
    private val userManager: SubscriptionStatus
) : Authenticator {
    @Synchronized
    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.priorResponse != null) return null
        val stored = userManager.prefs.getString("bGetToken", "") ?: ""
        val sent = response.request.header("Authorization")?.removePrefix("Bearer ") ?: ""
        if (stored.isNotEmpty() && stored != sent) {
            return response.request.newBuilder().header("Authorization", "Bearer $stored").build()
        }
        val refreshToken = userManager.prefs.getString("bRefreshToken", "") ?: ""
        if (refreshToken.isEmpty()) return null
        val refreshed = runBlocking { authRepository.get().refreshToken(refreshToken) }
        val token = refreshed.data?.access_token
        if (!refreshed.isSuccess() || token.isNullOrEmpty()) return null
        return response.request.newBuilder().header("Authorization", "Bearer $token").build()
    }
}
