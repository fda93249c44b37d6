package com.syderix.core.network.response

import androidx.annotation.Keep

@Keep
class JWTTokenResponse(
    val user_hashed_id: String?,
    val access_token: String?,
    val refresh_token: String?
)
