package com.syderix.core.model

import androidx.annotation.Keep
import com.google.gson.Gson
import app.util2.DeserializerAdapter

/**
 * A push message about a tracked account: its type and the account as it is now.
 */
@Keep
open class PushEvent(val type: String?, private val data: TrackedAccount?) {

    fun data(): TrackedAccount = data!!

    class Online(data: TrackedAccount?) : PushEvent(EVENT_ONLINE, data)
    class Offline(data: TrackedAccount?) : PushEvent(EVENT_OFFLINE, data)
    class WaOnline(data: TrackedAccount?) : PushEvent(EVENT_WA_ONLINE, data)
    class WaOffline(data: TrackedAccount?) : PushEvent(EVENT_WA_OFFLINE, data)

    companion object {
        const val EVENT_ONLINE = "ONLINE"
        const val EVENT_OFFLINE = "OFFLINE"
        const val EVENT_WA_ONLINE = "WA_ONLINE"
        const val EVENT_WA_OFFLINE = "WA_OFFLINE"

        // Reads the base event for its type, then parses the json again as the matching subclass.
        fun gsonDeserializer(gson: Gson) = DeserializerAdapter<PushEvent>(gson) { json, _, _, _ ->
            val event = gson.fromJson(json, PushEvent::class.java)
            when (event.type) {
                EVENT_ONLINE -> gson.fromJson(json, Online::class.java)
                EVENT_OFFLINE -> gson.fromJson(json, Offline::class.java)
                EVENT_WA_ONLINE -> gson.fromJson(json, WaOnline::class.java)
                EVENT_WA_OFFLINE -> gson.fromJson(json, WaOffline::class.java)
                else -> event
            }
        }
    }
}
