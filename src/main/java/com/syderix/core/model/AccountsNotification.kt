/*
 * ObjectBox entity pairing an account identifier with its count of unseen notifications.
 */
package com.syderix.core.model

import androidx.annotation.Keep
import io.objectbox.annotation.Entity

@Keep
@Entity
data class AccountsNotification(
    var tgIdOrNumber: Long = 0,
    var unSeenNotificationCount: Long = 0
)
