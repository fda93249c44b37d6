package com.zenlador.app

import android.app.Application
import android.content.Context
import android.util.DisplayMetrics

import app.di.AppComponent
import app.module.AppModule
import locale.LocaleUtils

/**
 * The app's process: builds the object graph that every screen takes its dependencies from.
 */
class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        appContext = applicationContext
        displayMetrics = resources.displayMetrics
        appComponent = AppComponent(AppModule())
    }

    companion object {
        @JvmStatic
        lateinit var appComponent: AppComponent

        @JvmStatic
        var instance: MyApplication? = null

        @JvmStatic
        var appContext: Context? = null

        @JvmStatic
        lateinit var displayMetrics: DisplayMetrics

        /** The public SDK key the billing service is configured with. */
        const val revenueCatApiKey: String = "public_sdk_key"

        /** Whether Home still shows the one-time alert before linking WhatsApp. */
        @JvmStatic
        var showGalmeLixAlert: Boolean = true

        @JvmStatic
        fun getApplicationComponent(): AppComponent = appComponent

        @JvmStatic
        fun getCurrentLanguage(): String = LocaleUtils.getLocale().language

        @JvmStatic
        fun defaultLanguage(): String = "en"
    }
}
