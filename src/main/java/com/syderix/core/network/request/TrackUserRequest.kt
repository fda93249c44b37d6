package com.syderix.core.network.request

import androidx.annotation.Keep

import com.syderix.core.model.DeviceConfig

/** A TG account found by a lookup, named by its telegram_id, with the name to show it under. */
@Keep
data class TrackUserRequest(
    val deviceConfig: DeviceConfig?,
    val telegramId: Long,
    val preferredName: String
) : AbstractRequest(deviceConfig) {
    init {
        putParam("telegram_id", telegramId)
        putParam("preferred_name", preferredName)
    }
}
