/*
 * Request carrying a refresh token under the refresh_token parameter, built on the optional device
 * configuration.
 */
package com.syderix.core.network.request

import androidx.annotation.Keep

import com.syderix.core.model.DeviceConfig

@Keep
data class RefreshTokenRequest(
        val deviceConfig: DeviceConfig?,
        val refreshToken: String
) : AbstractRequest(deviceConfig) {
    init {
        putParam("refresh_token", refreshToken)
    }
}
