/*
 * Holds notification flags per event as strings; isActive counts a value as on only when it equals
 * "ACTIVE" exactly.
 */
package com.syderix.core.model

import androidx.annotation.Keep

@Keep
class NotificationSettings(
    val online_events: String,
    val offline_events: String,
    var profile_photo_change_events: String? = "",
    var bio_change_events: String? = "",
    var all_notifs: String = "",

    ) {

    fun isActive(value: String): Boolean {
        return value == "ACTIVE"
    }
}
