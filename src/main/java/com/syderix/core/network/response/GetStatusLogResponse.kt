package com.syderix.core.network.response

import androidx.annotation.Keep
import com.syderix.core.model.Event

/** An account's online sessions in a time range, latest first; a session still open has no end (to_stamp 0). */
@Keep
class GetStatusLogResponse(val events: ArrayList<Event.StatusUpdate>)
