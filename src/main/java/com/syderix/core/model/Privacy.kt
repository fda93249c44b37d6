/*
 * Last-seen privacy modes; LastSeenIndicator treats any value as TG.
 */
package com.syderix.core.model

import androidx.annotation.Keep

@Keep
enum class Privacy {
    PUBLIC,
    RECENTLY
}
