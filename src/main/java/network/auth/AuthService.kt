package network.auth

import com.syderix.core.network.response.AbstractResponse
import com.syderix.core.network.response.JWTTokenResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The backend's session endpoints; called without the access token.
 */
interface AuthService {
    @POST("auth/fast-register")
    suspend fun fastRegister(@Body params: Map<String, @JvmSuppressWildcards Any>): Response<AbstractResponse<JWTTokenResponse>>

    @POST("auth/refresh-token")
    suspend fun refreshToken(@Body params: Map<String, @JvmSuppressWildcards Any>): Response<AbstractResponse<JWTTokenResponse>>
}
