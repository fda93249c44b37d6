package com.syderix.core.network.request

import androidx.annotation.Keep

import com.syderix.core.model.DeviceConfig

/** One account's notification switches; a TG account is named by its telegram_id, a WA one by its phone number. */
@Keep
data class UpdateNotificationSettingsRequest(
    val deviceConfig: DeviceConfig?,
    val telegramId: Long?,
    val phoneNumber: String?,
    val settings: HashMap<Setting, Boolean>
) : AbstractRequest(deviceConfig) {

    /** title: the switch's name on the wire; true turns its notifications on. */
    enum class Setting(val title: String) {
        Online("online"), Offline("offline"), ProfilePhoto("profile_photo"), Bio("bio"), All("all")
    }

    init {
        telegramId?.let { putParam("telegram_id", it) }
        phoneNumber?.let { putParam("phone_number", it) }
        putParam("settings", settings.entries.associate { it.key.title to it.value })
    }
}
