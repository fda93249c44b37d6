package com.zenlador.app

import android.app.Application
import android.content.Context
import android.util.DisplayMetrics

import app.di.AppComponent
import app.module.AppModule
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import im.crisp.client.Crisp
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
        // Picasso takes the app's context from its own provider, which Android starts with the app;
        // a host that starts providers on first use (Robolectric) starts it here.
        contentResolver.acquireContentProviderClient("$packageName.com.squareup.picasso")?.close()
        // The screens show the strings of the language chosen on an earlier run.
        LocaleUtils.getSavedLocale()?.let { appComponent.localizationPresenterProvider.get().applyLocale(it.language) }
        // The support chat, for the website the system property chat.website.id names
        Crisp.configure(this, System.getProperty("chat.website.id", supportChatWebsiteId))
        // A user signed in on an earlier run is not signed up again, so the billing SDK is configured here
        val userManager = appComponent.subscriptionStatusProvider.get()
        if (userManager.isUserLoggedIn()) {
            Purchases.configure(PurchasesConfiguration.Builder(this, revenueCatApiKey).appUserID(userManager.getUserHashId()).build())
        }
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

        /** The support chat's website id: a placeholder, like the backend's URL. */
        const val supportChatWebsiteId: String = "00000000-0000-0000-0000-000000000000"

        /** Whether Home still shows the one-time alert before linking WhatsApp. */
        @JvmStatic
        var showGalmeLixAlert: Boolean = true

        @JvmStatic
        fun getApplicationComponent(): AppComponent = appComponent

        /** The language chosen in Settings, else the device's. */
        @JvmStatic
        fun getCurrentLanguage(): String = (LocaleUtils.getSavedLocale() ?: LocaleUtils.getLocale()).language

        @JvmStatic
        fun defaultLanguage(): String = "en"
    }
}
