/*
 * Gson-mapped sync code record whose JSON keys match the field names; @Keep stops shrinking so
 * reflection still finds the fields.
 */
package com.zenlador.app.view.ralvoVio.child

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SyncCode(
    @SerializedName("code")
    val code: String? = "",

    @SerializedName("name")
    val name: String? = "",

    @SerializedName("used")
    val used: Boolean? = false
)
