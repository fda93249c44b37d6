package app.di

import com.appsflyer.AppsFlyerLib
import com.syderix.core.model.Event
import com.syderix.core.model.PushEvent
import com.zenlador.app.MyApplication

import app.module.AppModule
import app.util.LocaleUtils

import hh.w_2

import java.text.SimpleDateFormat
import java.util.Date

import sd.i_2
import sd.j_2

class AppProvider(@JvmField val module: AppModule, @JvmField val id: Int) : hj.a_2<Any> {
    override fun get(): Any? {
        return when (id) {
            5 -> 10206
            4 -> vi.b_2<Any>()
            2 -> MyApplication.instance!!
            3 -> "com.example.client"
            1 -> {
                // The pattern ends in a zone offset and uses the current locale.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", LocaleUtils.currentLocale())
                val gsonBuilder = j_2()
                // The flag is set before a_2() is called, so all three Gson objects built below
                // have it.
                gsonBuilder.i = true

                val dateDeserializer = DateDeserializer(dateFormat)
                gsonBuilder.b(dateDeserializer, Date::class.java)
                val dateSerializer = DateSerializer(dateFormat)
                gsonBuilder.b(dateSerializer, Date::class.java)

                // The builder is built three times; each event deserializer gets a Gson made
                // before its own adapter was added, so that Gson does not hold that adapter.
                val eventGson: i_2 = gsonBuilder.a()
                gsonBuilder.b(Event.gsonDeserializer(eventGson), Event::class.java)
                val pushEventGson: i_2 = gsonBuilder.a()
                gsonBuilder.b(PushEvent.gsonDeserializer(pushEventGson), PushEvent::class.java)
                // Only this last Gson has both the Event and PushEvent deserializers.
                val gson: i_2 = gsonBuilder.a()
                gson
            }
            0 -> {
                val appsFlyer: AppsFlyerLib = AppsFlyerLib.getInstance()
                w_2.A(appsFlyer)
                appsFlyer
            }
            else -> "1.0.2.6"
        }
    }
}
