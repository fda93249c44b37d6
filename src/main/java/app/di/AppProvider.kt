/*
 * Returns one app-wide value chosen by the id given at construction. The values are a fixed
 * number, a new notification observable, the application instance, fixed strings, a configured
 * Gson or the AppsFlyer singleton. Any id outside 0 to 5 falls through to the last string literal.
 * Only the Gson branch does real work, and it is rebuilt on every call.
 */
package app.di

import com.appsflyer.AppsFlyerLib
import com.syderix.core.model.Event
import com.syderix.core.model.PushEvent
import com.zenlador.app.MyApplication

import app.module.AppModule
import app.observable.NotificationObservable
import locale.LocaleUtils

import java.text.SimpleDateFormat
import java.util.Date

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import javax.inject.Provider

class AppProvider(@JvmField val module: AppModule, @JvmField val id: Int) : Provider<Any> {
    override fun get(): Any? {
        return when (id) {
            5 -> 10206
            4 -> NotificationObservable<Any>()
            // This throws if the application instance is not set yet, so id 2 must only be
            // requested after the instance exists.
            2 -> MyApplication.instance!!
            3 -> "com.example.client"
            1 -> {
                val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", LocaleUtils.currentLocale())
                val gsonBuilder = GsonBuilder()
                // The flag is set before create() is called, so all three Gson objects built below
                // have it.
                gsonBuilder.setLenient()

                val dateDeserializer = DateDeserializer(dateFormat)
                gsonBuilder.registerTypeAdapter(Date::class.java, dateDeserializer)
                val dateSerializer = DateSerializer(dateFormat)
                gsonBuilder.registerTypeAdapter(Date::class.java, dateSerializer)

                // Each create() keeps only the adapters registered so far. eventGson lacks the
                // Event adapter, pushEventGson lacks the PushEvent one, and the Gson returned last
                // has both.
                val eventGson: Gson = gsonBuilder.create()
                gsonBuilder.registerTypeAdapter(Event::class.java, Event.gsonDeserializer(eventGson))
                val pushEventGson: Gson = gsonBuilder.create()
                gsonBuilder.registerTypeAdapter(PushEvent::class.java, PushEvent.gsonDeserializer(pushEventGson))
                gsonBuilder.create()
            }
            0 -> {
                val appsFlyer: AppsFlyerLib = AppsFlyerLib.getInstance()
                checkNotNull(appsFlyer)
                appsFlyer
            }
            else -> "1.0.2.6"
        }
    }
}
