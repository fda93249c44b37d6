package com.zenlador.app.view.ralvoVio.child

import androidx.annotation.Keep
import td.b_2

@Keep
data class SyncCode(
    @b_2("code")
    val code: String? = "",

    @b_2("name")
    val name: String? = "",

    @b_2("used")
    val used: Boolean? = false
)
