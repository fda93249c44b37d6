/*
 * ObjectBox entity pairing a Telegram id or number with an unseen-notification count.
 */
package com.syderix.core.model

import androidx.annotation.Keep
import io.objectbox.annotation.Entity

@Keep
@Entity
data class WSTrackedAccount(
    var tgIdOrNumber: Long = 0L,
    var unSeenNotificationCount: Long = 0L,
)
