package com.syderix.core.network.response

import androidx.annotation.Keep
import com.syderix.core.model.TrackedAccount

@Keep
class TrackResponse(val account: TrackedAccount, val position: Int)
