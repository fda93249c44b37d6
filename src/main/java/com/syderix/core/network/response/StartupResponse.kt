package com.syderix.core.network.response

import androidx.annotation.Keep

@Keep
class StartupResponse(val device_hashed_id: String?)
