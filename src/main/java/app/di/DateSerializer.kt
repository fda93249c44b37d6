package app.di

import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

class DateSerializer(@JvmField val dateFormat: SimpleDateFormat) : JsonSerializer<Any?> {
    override fun serialize(value: Any?, type: Type?, context: JsonSerializationContext?): JsonElement {
        // The value is registered for Date, so it is formatted as one.
        return JsonPrimitive(synchronized(dateFormat) { dateFormat.format(value as Date?) })
    }
}
