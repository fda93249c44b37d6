/*
 * An ObjectBox entity holding one language's translations as a JSON string, which each parseData
 * call turns into a new map.
 */
package com.syderix.core.localization

import com.google.gson.Gson
import io.objectbox.annotation.Entity
import java.util.HashMap

@Entity
data class Localization(
    var id: Long = 0,
    val lang: String,
    val data: String
) {
    fun parseData(): HashMap<String, String> {
        val gson = Gson()
        return gson.fromJson(data, HashMap<String, String>()::class.java)
    }
}
