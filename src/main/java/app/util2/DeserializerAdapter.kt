/*
 * Wraps a lambda as a Gson JsonDeserializer: each call forwards Gson's three arguments plus the
 * Gson given at construction, so the lambda can delegate nested parsing to it.
 */
package app.util2

import java.lang.reflect.Type

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

class DeserializerAdapter<T>(
    private val gson: Gson,
    private val deserialize: (JsonElement?, Type?, JsonDeserializationContext?, Gson) -> T
) : JsonDeserializer<T> {
    override fun deserialize(
        json: JsonElement?,
        abstractType: Type?,
        context: JsonDeserializationContext?
    ): T {
        return deserialize.invoke(json, abstractType, context, gson)
    }
}
