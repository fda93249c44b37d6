/*
 * Generic envelope for an API reply: a success flag, a typed payload and an error.
 */
package com.syderix.core.network.response

import androidx.annotation.Keep

@Keep
class AbstractResponse<T>(
        val success: Boolean,
        val data: T,
        val error: ApiError
)
