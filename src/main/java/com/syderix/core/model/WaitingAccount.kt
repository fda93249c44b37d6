/*
 * ObjectBox entity whose tgIdOrNumber updateWaiting matches against a Telegram id or numeric phone
 * number.
 */
package com.syderix.core.model

import androidx.annotation.Keep
import io.objectbox.annotation.Entity

@Keep
@Entity
data class WaitingAccount(
    var tgIdOrNumber: Long = 0L,
    var username: String = "",
    var platform: String = "",
    var displayName: String? = "",
    var isEmptyHolder: Boolean = false,
    var profilePhotos: String? = null,
)
