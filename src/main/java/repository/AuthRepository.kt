/*
 * Fast registration and token refresh both go through the authentication service, and each
 * response is turned into a DataResource with toResource. The outcome is then written into the
 * shared SubscriptionStatus: the login flag and user id go into its prefs, and the tokens go
 * through its setters. Each method returns that same parsed resource, so callers see the result
 * that decided the stored state.
 */
package repository

import com.syderix.core.model.DeviceConfig
import com.syderix.core.network.request.NoParamRequest
import com.syderix.core.network.request.RefreshTokenRequest
import com.syderix.core.network.response.JWTTokenResponse
import app.util2.toResource
import network.auth.AuthService
import network.auth.DataResource
import subscription.SubscriptionStatus

class AuthRepository constructor(
    private val authenticationNetworkService: AuthService, private val userManager: SubscriptionStatus,
    private val deviceConfig: DeviceConfig
) {

    suspend fun fastRegister(): DataResource<JWTTokenResponse?>{
        val req = NoParamRequest(deviceConfig)
        val response = authenticationNetworkService.fastRegister(req.requestParams())
        val parsed = response.toResource()
        if(parsed.isSuccess()){
            // Throws if a successful response lacks user_hashed_id, so nothing after this line
            // runs: the user is not marked logged in and tokens stay unset.
            val userHashId = parsed.data?.user_hashed_id !!
            userManager.prefs.edit().putBoolean("bIsUserLoggedIn", true).apply()
            userManager.prefs.edit().putString("bUserHashId", userHashId).apply()
            userManager.analytics.setUserId(userHashId)
            userManager.setToken(parsed.data?.access_token)
            userManager.setRefreshToken(parsed.data?.refresh_token)
        }else{
            userManager.prefs.edit().putBoolean("bIsUserLoggedIn", false).apply()
            // Failure stores empty strings, not null, as the tokens.
            userManager.setToken("")
            userManager.setRefreshToken("")
        }

        return parsed
    }

    suspend fun refreshToken(refreshToken: String): DataResource<JWTTokenResponse?>{
        val req = RefreshTokenRequest(deviceConfig, refreshToken)
        val response = authenticationNetworkService.refreshToken(req.requestParams())
        val parsed = response.toResource()
        if(parsed.isSuccess()){
            // On success, only the two tokens change; the login flag and stored user id stay as
            // they were.
            userManager.setToken(parsed.data?.access_token)
            userManager.setRefreshToken(parsed.data?.refresh_token)
        }else{
            // Any failed refresh logs the user out and clears both tokens, just as a failed fast
            // registration does.
            userManager.prefs.edit().putBoolean("bIsUserLoggedIn", false).apply()
            userManager.setToken("")
            userManager.setRefreshToken("")
        }

        return parsed
    }

}
