package repository

import com.syderix.core.model.DeviceConfig
import com.syderix.core.model.NotificationSettings
import com.syderix.core.model.TrackedAccount
import com.syderix.core.network.request.AcceptTosRequest
import com.syderix.core.network.request.LookupByPhoneRequest
import com.syderix.core.network.request.LookupByUsernameRequest
import com.syderix.core.network.request.MuteAllRequest
import com.syderix.core.network.request.NoParamRequest
import com.syderix.core.network.request.TrackUserRequest
import com.syderix.core.network.request.TrackedAccountRequest
import com.syderix.core.network.request.UntrackRequest
import com.syderix.core.network.request.UpdateNotificationSettingsRequest
import com.syderix.core.network.response.ActivateTrialResponse
import com.syderix.core.network.response.ApiError
import com.syderix.core.network.response.ConfigsResponse
import com.syderix.core.network.response.GetStatusLogResponse
import com.syderix.core.network.response.GetTrackingPausedAccountResponse
import com.syderix.core.network.response.GetUserProfileEventsResponse
import com.syderix.core.network.response.GetWaLinkDeviceResponse
import com.syderix.core.network.response.LoadResponse
import com.syderix.core.network.response.MuteAllResponse
import com.syderix.core.network.response.TrackResponse
import com.syderix.core.network.response.UntrackResponse
import app.preferences.AppPreferences
import app.util2.toResource
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import network.auth.ApiService
import network.auth.DataResource
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The signed-in user's calls to the backend; what the app keeps of them goes to the preferences.
 */
class UserRepository constructor(
    private val apiNetworkService: ApiService,
    private val deviceConfig: DeviceConfig,
    private val prefsHelper: AppPreferences
) {

    suspend fun fetchConfigs(): DataResource<ConfigsResponse?> {
        val response = apiNetworkService.getConfigs(NoParamRequest(deviceConfig).requestParams())
        val parsed = response.toResource()
        parsed.data?.let { if (parsed.isSuccess()) prefsHelper.setConfigs(it) }
        parsed.data?.let { if (parsed.isSuccess()) prefsHelper.setFreeTrialPeriodInSeconds(it.free_trial_period_in_seconds) }
        return parsed
    }

    suspend fun load(): DataResource<LoadResponse> =
        apiNetworkService.load(NoParamRequest(deviceConfig).requestParams()).toResource()

    suspend fun muteAll(period: MuteAllRequest.MutePeriod): DataResource<MuteAllResponse> =
        apiNetworkService.muteAll(MuteAllRequest(deviceConfig, period).requestParams()).toResource()

    suspend fun unmuteAllNotifications(): DataResource<MuteAllResponse> =
        apiNetworkService.unmuteAll(NoParamRequest(deviceConfig).requestParams()).toResource()

    /** Turns one account's notification switches on (true) or off (false). */
    suspend fun updateNotificationSettings(
        account: TrackedAccount,
        settings: HashMap<UpdateNotificationSettingsRequest.Setting, Boolean>
    ): DataResource<Any> {
        val request = if (account.platform == TrackedAccount.Platform.TG)
            UpdateNotificationSettingsRequest(deviceConfig, account.telegram_id, null, settings)
        else UpdateNotificationSettingsRequest(deviceConfig, null, account.phone_number, settings)
        return apiNetworkService.updateNotificationSettings(request.requestParams()).toResource()
    }

    /** Starts tracking a TG account a lookup found, by its id, under userName; the answer carries the new account. */
    suspend fun trackUser(userId: Long, userName: String): DataResource<TrackResponse> =
        apiNetworkService.track(TrackUserRequest(deviceConfig, userId, userName).requestParams()).toResource()

    /** As trackUser, asking up to retries more times while the backend's answer is to retry. */
    suspend fun trackUserWithRetry(userId: Long, userName: String, retries: Int): DataResource<TrackResponse> {
        var result = trackUser(userId, userName)
        repeat(retries) {
            if (result.apiError?.action != ApiError.Action.RETRY) return result
            result = trackUser(userId, userName)
        }
        return result
    }

    /** Stops tracking a TG account; the answer carries the account and its row. */
    suspend fun untrackTg(account: TrackedAccount, position: Int): DataResource<UntrackResponse> {
        val request = UntrackRequest(deviceConfig, account.telegram_id, null)
        request.putParam("position", position)
        return apiNetworkService.untrack(request.requestParams()).toResource()
    }

    suspend fun untrackPhone(phoneNumber: String): DataResource<UntrackResponse> =
        apiNetworkService.untrack(UntrackRequest(deviceConfig, null, phoneNumber).requestParams()).toResource()

    suspend fun acceptTos(termsOfServiceVersion: String?): DataResource<Any> =
        apiNetworkService.acceptTos(AcceptTosRequest(deviceConfig, termsOfServiceVersion ?: "").requestParams()).toResource()

    /** The page and one-time code that link the user's WhatsApp to the account. */
    suspend fun getWaLinkDevice(): DataResource<GetWaLinkDeviceResponse> =
        apiNetworkService.getWaLinkDevice(NoParamRequest(deviceConfig).requestParams()).toResource()

    /** Starts the user's free trial; its length is kept in the preferences. */
    suspend fun activateFreeTrial(): DataResource<ActivateTrialResponse> {
        val parsed = apiNetworkService.activateFreeTrial(NoParamRequest(deviceConfig).requestParams()).toResource()
        parsed.data?.let { if (parsed.isSuccess()) prefsHelper.setFreeTrialPeriodInSeconds(it.trial_period_in_seconds) }
        return parsed
    }

    /** Deletes everything the backend keeps for the user. */
    suspend fun deleteAllData(): DataResource<Any?> =
        apiNetworkService.deleteAllData(NoParamRequest(deviceConfig).requestParams()).toResource()

    /** Restores the user's store purchases; true when an entitlement is active afterwards. */
    suspend fun restorePurchase(): DataResource<Boolean> {
        if (!Purchases.isConfigured) return DataResource.errorWithData(null, "Purchases has not been configured")
        return suspendCoroutine { continuation ->
            Purchases.sharedInstance.restorePurchases(object : ReceiveCustomerInfoCallback {
                override fun onReceived(customerInfo: CustomerInfo) {
                    continuation.resume(DataResource.success(customerInfo.entitlements.active.isNotEmpty()))
                }

                override fun onError(error: PurchasesError) {
                    continuation.resume(DataResource.errorWithData(error, error.message))
                }
            })
        }
    }

    /** The account with its profile fields and its next photos after fromPhotoId, as the backend keeps it now. */
    suspend fun getTrackedAccountDetails(account: TrackedAccount, fromPhotoId: Long): DataResource<TrackedAccount> {
        val request = TrackedAccountRequest(deviceConfig, account)
        request.putParam("from_photo_id", fromPhotoId)
        return apiNetworkService.getTrackedAccountDetails(request.requestParams()).toResource()
    }

    /** What the backend keeps of an account whose tracking is paused. */
    suspend fun getPausedTrackingUserDetails(account: TrackedAccount): DataResource<GetTrackingPausedAccountResponse> =
        apiNetworkService.getPausedTrackingUserDetails(TrackedAccountRequest(deviceConfig, account).requestParams()).toResource()

    /** Page page (from 0) of a TG account's profile events, newest first; a realtime update replaces the list. */
    suspend fun getProfileEvents(telegramId: Long, page: Int, realtimeUpdate: Boolean): DataResource<GetUserProfileEventsResponse> {
        val request = TrackedAccountRequest(deviceConfig, telegramId, "")
        request.putParam("page", page)
        request.putParam("realtime_update", realtimeUpdate)
        return apiNetworkService.getProfileEvents(request.requestParams()).toResource()
    }

    /** The account's online sessions between from and to (epoch seconds), latest first. */
    suspend fun getStatusLog(account: TrackedAccount, from: Long, to: Long): DataResource<GetStatusLogResponse> {
        val request = TrackedAccountRequest(deviceConfig, account)
        request.putParam("from", from)
        request.putParam("to", to)
        return apiNetworkService.getStatusLog(request.requestParams()).toResource()
    }

    /** One account's notification switches, the WA account named by its phone number. */
    suspend fun fetchUserByPhone(phoneNumber: String): DataResource<NotificationSettings> =
        apiNetworkService.fetchNotificationSettings(accountRequest(null, phoneNumber).requestParams()).toResource()

    suspend fun fetchUserByTelegramId(telegramId: Long): DataResource<NotificationSettings> =
        apiNetworkService.fetchNotificationSettings(accountRequest(telegramId, null).requestParams()).toResource()

    suspend fun updateSettingsByPhone(
        phoneNumber: String,
        settings: HashMap<UpdateNotificationSettingsRequest.Setting, Boolean>
    ): DataResource<Any> = apiNetworkService.updateNotificationSettings(
        UpdateNotificationSettingsRequest(deviceConfig, null, phoneNumber, settings).requestParams()
    ).toResource()

    suspend fun updateSettingsByTelegramId(
        telegramId: Long,
        settings: HashMap<UpdateNotificationSettingsRequest.Setting, Boolean>
    ): DataResource<Any> = apiNetworkService.updateNotificationSettings(
        UpdateNotificationSettingsRequest(deviceConfig, telegramId, null, settings).requestParams()
    ).toResource()

    /** The name the user gives the account; the backend answers with the account. */
    suspend fun setPreferredNameByPhone(phoneNumber: String, preferredName: String): DataResource<Any> {
        val request = accountRequest(null, phoneNumber)
        request.putParam("preferred_name", preferredName)
        return apiNetworkService.setPreferredName(request.requestParams()).toResource()
    }

    suspend fun setPreferredNameByTelegramId(telegramId: Long, preferredName: String): DataResource<Any> {
        val request = accountRequest(telegramId, null)
        request.putParam("preferred_name", preferredName)
        return apiNetworkService.setPreferredName(request.requestParams()).toResource()
    }

    /** Finds the TG account with this phone number, with its public profile fields. */
    suspend fun lookupByPhone(phoneNumber: String): DataResource<TrackedAccount> =
        apiNetworkService.lookup(LookupByPhoneRequest(deviceConfig, phoneNumber).requestParams()).toResource()

    /** Finds the TG account with this username, with its public profile fields. */
    suspend fun lookupByUsername(username: String): DataResource<TrackedAccount> =
        apiNetworkService.lookup(LookupByUsernameRequest(deviceConfig, username).requestParams()).toResource()

    /** Checks that the number is on WhatsApp; the backend sends a one-time code to it. */
    suspend fun checkWaNumber(phoneNumber: String): DataResource<Any> =
        apiNetworkService.checkWaNumber(accountRequest(null, phoneNumber).requestParams()).toResource()

    /** Tracks the WA number once its one-time code is confirmed; the answer carries the new account. */
    suspend fun verifyWaOtp(phoneNumber: String, otp: String): DataResource<TrackResponse> {
        val request = accountRequest(null, phoneNumber)
        request.putParam("otp", otp)
        return apiNetworkService.verifyWaOtp(request.requestParams()).toResource()
    }

    /** A request naming one account: a TG account by its telegram_id, a WA one by its phone number. */
    private fun accountRequest(telegramId: Long?, phoneNumber: String?) = NoParamRequest(deviceConfig).apply {
        telegramId?.let { putParam("telegram_id", it) }
        phoneNumber?.let { putParam("phone_number", it) }
    }
}
