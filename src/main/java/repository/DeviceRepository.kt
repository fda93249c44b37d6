/*
 * At startup, the device's config and FCM token are sent to the API, and on success the device
 * hashed id from the reply is saved in the shared prefs. A later FCM token change can be sent with
 * the same request shape.
 */
package repository

import com.syderix.core.model.DeviceConfig
import com.syderix.core.network.request.StartupRequest
import com.syderix.core.network.response.StartupResponse
import app.util2.getFcmToken
import app.util2.toResource
import logging.Logger
import network.auth.ApiService
import network.auth.DataResource
import subscription.SubscriptionStatus

class DeviceRepository constructor(
    private val apiNetworkService: ApiService,
    private val deviceConfig: DeviceConfig,
    private val userManager: SubscriptionStatus
) {

    suspend fun startup(): DataResource<StartupResponse?> {
        // With no FCM token available, startup still goes ahead and sends an empty string.
        val fcmToken = getFcmToken() ?: ""
        Logger.forest.log("FCM Token = $fcmToken")
        val response = apiNetworkService.startDevice(StartupRequest(deviceConfig, fcmToken).requestParams())
        val parsed = response.toResource()
        if (parsed.isSuccess()) {
            // A success without device_hashed_id stores an empty string, overwriting any id saved
            // before.
            val deviceHashedId = parsed.data?.device_hashed_id ?: ""
            userManager.prefs.edit().putString("bDeviceHashedId", deviceHashedId).apply()
        }
        return parsed
    }

    suspend fun updateFCMToken(token: String) {
        // The StartupRequest is reused here, carrying the new token in place of the startup one.
        val response = apiNetworkService.updateFcmToken(StartupRequest(deviceConfig, token).requestParams())
        response.toResource()
    }

}
