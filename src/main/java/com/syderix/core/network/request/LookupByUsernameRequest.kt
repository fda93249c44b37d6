/*
 * Request carrying a username under the username parameter, built on the optional device
 * configuration.
 */
package com.syderix.core.network.request

import androidx.annotation.Keep

import com.syderix.core.model.DeviceConfig

@Keep
data class LookupByUsernameRequest(
        val deviceConfig: DeviceConfig?,
        val username: String
) : AbstractRequest(deviceConfig) {
    init {
        putParam("username", username)
    }
}
