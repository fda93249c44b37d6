package com.syderix.core.network.request

import androidx.annotation.Keep

import com.syderix.core.model.DeviceConfig

@Keep
data class StartupRequest(
    val deviceConfig: DeviceConfig?,
    val fcmToken: String
) : AbstractRequest(deviceConfig) {
    init {
        putParam("fcm_token", fcmToken)
    }
}
