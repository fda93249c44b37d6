/*
 * Request carrying a Long ID under the request_id parameter, built on the optional device
 * configuration.
 */
package com.syderix.core.network.request

import androidx.annotation.Keep

import com.syderix.core.model.DeviceConfig

@Keep
data class LookupResultRequest(
        val deviceConfig: DeviceConfig?,
        val requestId: Long
) : AbstractRequest(deviceConfig) {
    init {
        // The Long is passed as is, not turned into a String first.
        putParam("request_id", requestId)
    }
}
