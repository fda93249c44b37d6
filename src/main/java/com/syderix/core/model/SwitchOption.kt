/*
 * Pairs an integer value with a title, plus an icon resource id that defaults to -1.
 */
package com.syderix.core.model

import androidx.annotation.Keep

@Keep
data class SwitchOption(
    val value: Int,
    val title: String,
    var iconFromResource: Int = -1
)
