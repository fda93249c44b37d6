package json

import com.google.gson.Gson

/**
 * Plain Gson reads and writes for values kept as JSON text.
 */
class GsonHelper {
    private val gson = Gson()

    fun <T> fromJson(type: Class<T>, json: String?): T = gson.fromJson(json, type)

    fun toJson(value: Any?): String = gson.toJson(value)
}
