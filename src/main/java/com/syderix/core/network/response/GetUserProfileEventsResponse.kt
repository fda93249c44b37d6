package com.syderix.core.network.response

import androidx.annotation.Keep
import com.syderix.core.model.Event

/**
 * One page of an account's profile events, newest first; profile_updates_count is the number of
 * events in all pages. realtimeUpdate marks a list that replaces what was loaded before.
 */
@Keep
class GetUserProfileEventsResponse(
    val events: ArrayList<Event>,
    val page_size: Int,
    val profile_updates_count: Int,
    val realtimeUpdate: Boolean = false
)
