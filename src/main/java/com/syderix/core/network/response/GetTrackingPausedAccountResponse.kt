package com.syderix.core.network.response

import androidx.annotation.Keep

/** A paused account as the backend keeps it: its name and the events missed while it is paused. */
@Keep
class GetTrackingPausedAccountResponse(
    val telegram_id: Long,
    val preferred_name: String?,
    val paused_track_notifs_count: Int
)
