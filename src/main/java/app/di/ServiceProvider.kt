/*
 * Provides one object chosen by the kind code, using the module target and one upstream provider
 * whose result is cast to the type that kind expects. Kind 2 describes an ObjectBox schema of four
 * entities, registers their entity info and opens the store. Kinds 0, 1 and 3 to 6 fetch or look
 * up one object and null-check it. Any other kind builds an AuthService over Retrofit. A provider
 * of the wrong type fails the cast, and nothing is cached between calls.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences

import com.google.firebase.analytics.FirebaseAnalytics
import com.syderix.core.localization.LocalizationEntityInfo
import com.syderix.core.model.AccountsNotification_
import com.syderix.core.model.WSTrackedAccount_
import com.syderix.core.model.WaitingAccount_

import app.analytics.FirebaseAnalyticsTracker
import app.localization.DataManagerImpl
import app.module.AppModule
import app.preferences.SharedPreferencesStore
import localization.ObjectBoxLocalizationStore
import network.auth.AuthService

import io.objectbox.BoxStoreBuilder
import io.objectbox.ModelBuilder


import com.google.gson.Gson
import javax.inject.Provider
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ServiceProvider(@JvmField val target: Any?, @JvmField val provider: Provider<*>, @JvmField val kind: Int) : Provider<Any> {
    override fun get(): Any? {
        val variable = when (kind) {
            2 -> {
                // The target must be an AppModule in every branch, or this cast throws
                // ClassCastException.
                val module = target as AppModule
                val context = provider.get() as Context

                // Model description of the store, written as a flat buffer
                val modelBuilder = ModelBuilder()
                // These values must match the highest entity declared below. Entity id 5 with this
                // uid is WSTrackedAccount, so adding or renumbering an entity means changing this
                // call too.
                modelBuilder.lastEntityId(5, 8509918859850482517L)
                modelBuilder.lastIndexId(0, 0L)
                modelBuilder.lastRelationId(0, 0L)

                // AccountsNotification
                val accountsNotification = modelBuilder.entity("AccountsNotification")
                accountsNotification.id(1, 7380287045537411207L)
                // This uid repeats the one given to the second property below, because that
                // property is the entity's last one.
                accountsNotification.lastPropertyId(2, 8299847750390209563L)
                val accountsNotificationId = accountsNotification.property("tgIdOrNumber", 6)
                accountsNotificationId.id(1, 120069198831146788L)
                // The id flags are only set while the property is still open; a finished property
                // throws.
                // Each entity's id property gets these flags before its later properties are
                // added.
                accountsNotificationId.flags(129)
                accountsNotification.property("unSeenNotificationCount", 6).id(2, 8299847750390209563L)
                // The entity is closed here so the next entity call starts a fresh one.
                accountsNotification.entityDone()

                // Localization
                val localization = modelBuilder.entity("Localization")
                localization.id(2, 5631393537906870793L)
                localization.lastPropertyId(3, 3449259197789572153L)
                val localizationId = localization.property("id", 6)
                localizationId.id(1, 8890321272875218727L)
                // Unlike the id properties of the other three entities, this one is named id and
                // gets a different flag value.
                localizationId.flags(1)
                localization.property("lang", 9).id(2, 9193744135693893703L)
                localization.property("data", 9).id(3, 3449259197789572153L)
                localization.entityDone()

                // WSTrackedAccount
                val trackedAccount = modelBuilder.entity("WSTrackedAccount")
                // Ids 1, 2, 3 and 5 are used, so 5 is the highest and is repeated in lastEntityId
                // above.
                trackedAccount.id(5, 8509918859850482517L)
                trackedAccount.lastPropertyId(2, 6477074460391166243L)
                val trackedAccountId = trackedAccount.property("tgIdOrNumber", 6)
                trackedAccountId.id(1, 8290364281479392128L)
                trackedAccountId.flags(129)
                trackedAccount.property("unSeenNotificationCount", 6).id(2, 6477074460391166243L)
                trackedAccount.entityDone()

                // WaitingAccount
                val waitingAccount = modelBuilder.entity("WaitingAccount")
                waitingAccount.id(3, 2754641844281789427L)
                // Six properties follow, so the last property id is 6 and its uid is the one given
                // to profilePhotos.
                waitingAccount.lastPropertyId(6, 2628954283182819987L)
                val waitingAccountId = waitingAccount.property("tgIdOrNumber", 6)
                waitingAccountId.id(1, 623125546808038262L)
                waitingAccountId.flags(129)
                waitingAccount.property("username", 9).id(2, 5021764959757175453L)
                waitingAccount.property("platform", 9).id(3, 2967093382127455543L)
                waitingAccount.property("displayName", 9).id(4, 369935150630473370L)
                waitingAccount.property("isEmptyHolder", 1).id(5, 2281999435929659292L)
                waitingAccount.property("profilePhotos", 9).id(6, 2628954283182819987L)
                waitingAccount.entityDone()

                val modelBytes = modelBuilder.build()

                val storeBuilder = BoxStoreBuilder(modelBytes)
                // Each entity info registered here matches one entity in the model above, so the
                // two lists must change together.
                storeBuilder.entity(AccountsNotification_.__INSTANCE)
                storeBuilder.entity(LocalizationEntityInfo.__INSTANCE)
                storeBuilder.entity(WSTrackedAccount_.__INSTANCE)
                storeBuilder.entity(WaitingAccount_.__INSTANCE)

                // Passing applicationContext ties the store to the application rather than to
                // whatever context the provider returned.
                storeBuilder.androidContext(context.applicationContext)
                // A directory set earlier makes this throw, so the store file name is only set
                // when none exists.
                // The database folder sits under filesDir/objectbox.
                storeBuilder.name("TrackerDB_V3")
                // The opened store is returned as it is, with no null check.
                storeBuilder.build()
            }
            3 -> {
                val module = target as AppModule
                // The upstream provider supplies the store itself; this branch only narrows its
                // type and checks it.
                val store = provider.get() as ObjectBoxLocalizationStore
                // checkNotNull is called on each provided object before it is returned.
                checkNotNull(store)
                store
            }
            4 -> {
                val module = target as AppModule
                val context = provider.get() as Context
                val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
                checkNotNull(analytics)
                analytics
            }
            5 -> {
                val module = target as AppModule
                val prefs = provider.get() as SharedPreferencesStore
                checkNotNull(prefs)
                prefs
            }
            6 -> {
                val module = target as AppModule
                val context = provider.get() as Context
                // Each call asks for the private preferences file named watchSeen, and Android
                // hands back the same instance for the same name within a process.
                val sharedPreferences: SharedPreferences = context.getSharedPreferences("watchSeen", Context.MODE_PRIVATE)
                checkNotNull(sharedPreferences)
                sharedPreferences
            }
            // Kinds 0, 1, 3 and 5 share one shape: cast the upstream object to the expected type,
            // null-check it and return it.
            1 -> {
                val module = target as AppModule
                val dataManager = provider.get() as DataManagerImpl
                checkNotNull(dataManager)
                dataManager
            }
            0 -> {
                val module = target as AppModule
                val tracker = provider.get() as FirebaseAnalyticsTracker
                checkNotNull(tracker)
                tracker
            }
            else -> {
                val module = target as AppModule
                // This branch takes every kind not matched above, so an unexpected kind still
                // needs a Gson provider, or this cast fails.
                val gson = provider.get() as Gson

                val logger = HttpLoggingInterceptor()
                // The logger records request and response lines only, not the tokens in bodies.
                logger.level = HttpLoggingInterceptor.Level.BASIC

                // Unlike the API client, this one gets no token interceptor or authenticator, so
                // auth requests go out without an access token.
                val clientBuilder = AppModule.httpClientBuilder()
                clientBuilder.addInterceptor(logger)
                val client = clientBuilder.build()

                val retrofitBuilder = Retrofit.Builder()
                // The base URL and Gson converter come from the same module calls as the API
                // client, so both services use one host.
                retrofitBuilder.baseUrl(AppModule.baseUrl())
                retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson))
                retrofitBuilder.client(client)
                val retrofit: Retrofit = retrofitBuilder.build()

                val authService = retrofit.create(AuthService::class.java)
                checkNotNull(authService)
                authService
            }
        }

        return variable
    }
}
