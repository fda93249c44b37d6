package com.syderix.core.network.request

import androidx.annotation.Keep

import com.syderix.core.model.DeviceConfig

@Keep
data class AcceptTosRequest(
    val deviceConfig: DeviceConfig?,
    val termsOfServiceVersion: String
) : AbstractRequest(deviceConfig) {
    init {
        putParam("terms_of_service_version", termsOfServiceVersion)
    }
}
