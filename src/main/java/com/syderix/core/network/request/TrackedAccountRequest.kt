package com.syderix.core.network.request

import androidx.annotation.Keep

import com.syderix.core.model.DeviceConfig
import com.syderix.core.model.TrackedAccount

/** Names one tracked account: a TG account by its telegram_id, a WA account by its phone_number. */
@Keep
class TrackedAccountRequest(deviceConfig: DeviceConfig?, telegramId: Long, phoneNumber: String) : AbstractRequest(deviceConfig) {
    constructor(deviceConfig: DeviceConfig?, account: TrackedAccount) : this(deviceConfig, account.telegram_id, account.phone_number)

    init {
        if (telegramId != 0L) putParam("telegram_id", telegramId) else putParam("phone_number", phoneNumber)
    }
}
