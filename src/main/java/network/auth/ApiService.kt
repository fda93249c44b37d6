package network.auth

import com.syderix.core.model.NotificationSettings
import com.syderix.core.model.TrackedAccount
import com.syderix.core.network.response.AbstractResponse
import com.syderix.core.network.response.ActivateTrialResponse
import com.syderix.core.network.response.ConfigsResponse
import com.syderix.core.network.response.GetStatusLogResponse
import com.syderix.core.network.response.GetTrackingPausedAccountResponse
import com.syderix.core.network.response.GetUserProfileEventsResponse
import com.syderix.core.network.response.GetWaLinkDeviceResponse
import com.syderix.core.network.response.LoadResponse
import com.syderix.core.network.response.MuteAllResponse
import com.syderix.core.network.response.StartupResponse
import com.syderix.core.network.response.TrackResponse
import com.syderix.core.network.response.UntrackResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The app's backend API; each call sends the request's params as a JSON body and carries the
 * access token (AccessTokenInterceptor).
 */
interface ApiService {
    @POST("device/startup")
    suspend fun startDevice(@Body params: Map<String, @JvmSuppressWildcards Any>): Response<AbstractResponse<StartupResponse>>

    @POST("device/fcm-token")
    suspend fun updateFcmToken(@Body params: Map<String, @JvmSuppressWildcards Any>): Response<AbstractResponse<Unit>>

    @POST("configs")
    suspend fun getConfigs(@Body params: Map<String, @JvmSuppressWildcards Any>): Response<AbstractResponse<ConfigsResponse>>

    @POST("home/load")
    suspend fun load(@Body params: Map<String, @JvmSuppressWildcards Any>): Response<AbstractResponse<LoadResponse>>

    @POST("tracking/track")
    suspend fun track(@Body params: Map<String, @JvmSuppressWildcards Any>): Response<AbstractResponse<TrackResponse>>

    @POST("tracking/untrack")
    suspend fun untrack(@Body params: Map<String, @JvmSuppressWildcards Any>): Response<AbstractResponse<UntrackResponse>>

    @POST("notifications/mute-all")
    suspend fun muteAll(@Body params: Map<String, @JvmSuppressWildcards Any>): Response<AbstractResponse<MuteAllResponse>>

    @POST("notifications/unmute-all")
    suspend fun unmuteAll(@Body params: Map<String, @JvmSuppressWildcards Any>): Response<AbstractResponse<MuteAllResponse>>

    @POST("notifications/update-settings")
    suspend fun updateNotificationSettings(@Body params: Map<String, @JvmSuppressWildcards Any>): Response<AbstractResponse<Any>>

    @POST("tos/accept")
    suspend fun acceptTos(@Body params: Map<String, @JvmSuppressWildcards Any>): Response<AbstractResponse<Any>>

    @POST("whatsapp/link-device")
    suspend fun getWaLinkDevice(@Body params: Map<String, @JvmSuppressWildcards Any>): Response<AbstractResponse<GetWaLinkDeviceResponse>>

    @POST("subscription/activate-trial")
    suspend fun activateFreeTrial(@Body params: Map<String, @JvmSuppressWildcards Any>): Response<AbstractResponse<ActivateTrialResponse>>

    @POST("user/delete-all-data")
    suspend fun deleteAllData(@Body params: Map<String, @JvmSuppressWildcards Any>): Response<AbstractResponse<Any>>

    @POST("tracking/account-details")
    suspend fun getTrackedAccountDetails(@Body params: Map<String, @JvmSuppressWildcards Any>): Response<AbstractResponse<TrackedAccount>>

    @POST("tracking/paused-details")
    suspend fun getPausedTrackingUserDetails(@Body params: Map<String, @JvmSuppressWildcards Any>): Response<AbstractResponse<GetTrackingPausedAccountResponse>>

    @POST("tracking/profile-events")
    suspend fun getProfileEvents(@Body params: Map<String, @JvmSuppressWildcards Any>): Response<AbstractResponse<GetUserProfileEventsResponse>>

    @POST("tracking/status-log")
    suspend fun getStatusLog(@Body params: Map<String, @JvmSuppressWildcards Any>): Response<AbstractResponse<GetStatusLogResponse>>

    @POST("notifications/settings")
    suspend fun fetchNotificationSettings(@Body params: Map<String, @JvmSuppressWildcards Any>): Response<AbstractResponse<NotificationSettings>>

    @POST("tracking/preferred-name")
    suspend fun setPreferredName(@Body params: Map<String, @JvmSuppressWildcards Any>): Response<AbstractResponse<Any>>

    @POST("tracking/lookup")
    suspend fun lookup(@Body params: Map<String, @JvmSuppressWildcards Any>): Response<AbstractResponse<TrackedAccount>>

    @POST("whatsapp/check-number")
    suspend fun checkWaNumber(@Body params: Map<String, @JvmSuppressWildcards Any>): Response<AbstractResponse<Any>>

    @POST("whatsapp/verify-otp")
    suspend fun verifyWaOtp(@Body params: Map<String, @JvmSuppressWildcards Any>): Response<AbstractResponse<TrackResponse>>
}
