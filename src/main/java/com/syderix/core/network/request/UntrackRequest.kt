package com.syderix.core.network.request

import androidx.annotation.Keep

import com.syderix.core.model.DeviceConfig

@Keep
data class UntrackRequest(
    val deviceConfig: DeviceConfig?,
    val telegramId: Long?,
    val phoneNumber: String?
) : AbstractRequest(deviceConfig) {
    init {
        telegramId?.let { putParam("telegram_id", it) }
        phoneNumber?.let { putParam("phone_number", it) }
    }
}
