package com.syderix.core.model

import androidx.annotation.Keep

/**
 * An account's tracking and last-seen state as the backend reports it: the first four for a
 * tracked account, the userStatus ones for a TG account's own last-seen status.
 */
@Keep
enum class Status {
    ONLINE,
    OFFLINE,
    WAITING,
    INVALID,
    userStatusOnline,
    userStatusRecently,
    userStatusLastWeek,
    userStatusLastMonth,
    userStatusEmpty;

    /** Online as a tracked account (ONLINE) or by a TG account's own status (userStatusOnline). */
    val isOnline: Boolean get() = this == ONLINE || this == userStatusOnline
}
