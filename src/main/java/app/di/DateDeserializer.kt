/*
 * Parses a JSON string into a Date with the shared format and locks on it, because
 * SimpleDateFormat is not thread-safe. Text that fails to parse is printed and becomes null.
 */
package app.di

import java.lang.reflect.Type
import java.text.SimpleDateFormat

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

class DateDeserializer(@JvmField val dateFormat: SimpleDateFormat) : JsonDeserializer<Any?> {
    override fun deserialize(json: JsonElement, type: Type?, context: JsonDeserializationContext?): Any? {
        // A null string fails here, before the guarded parse
        val asString: String = json.asString
        return try {
            synchronized(dateFormat) { dateFormat.parse(json.asString) }
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }
}
