package com.syderix.core.network.response

import androidx.annotation.Keep

/** mute_until: 0 when notifications are on, -1 when muted for ever, else the end in epoch seconds. */
@Keep
class MuteAllResponse(val mute_until: Long)
