/*
 * Request carrying a phone number under the phone_number parameter, built on the optional device
 * configuration.
 */
package com.syderix.core.network.request

import androidx.annotation.Keep

import com.syderix.core.model.DeviceConfig

@Keep
data class LookupByPhoneRequest(
    val deviceConfig: DeviceConfig?,
    val phoneNumber: String
) : AbstractRequest(deviceConfig) {
    init {
        putParam("phone_number", phoneNumber)
    }
}
