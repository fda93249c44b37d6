/*
 * Request carrying a mute period, sent as that period's short code under mute_period, on the
 * optional device configuration.
 */
package com.syderix.core.network.request

import androidx.annotation.Keep

import com.syderix.core.model.DeviceConfig

@Keep
data class MuteAllRequest(
        val deviceConfig: DeviceConfig?,
        val period: MutePeriod
) : AbstractRequest(deviceConfig) {

    /**
     * Each constant maps to the string that is sent; for example, EightHours sends 8H.
     */
    enum class MutePeriod(val title: String) {
        OneHour("1H"),
        EightHours("8H"),
        TwoDays("2D"),
        Ever("EVER")
    }

    init {
        putParam("mute_period", period.title)
    }
}
