package app.di

import android.content.Context
import android.content.SharedPreferences

import com.google.firebase.analytics.FirebaseAnalytics
import com.syderix.core.localization.LocalizationEntityInfo
import com.syderix.core.model.AccountsNotification_
import com.syderix.core.model.WSTrackedAccount_
import com.syderix.core.model.WaitingAccount_

import app.analytics.FirebaseAnalyticsTracker
import app.data.DataManagerImpl
import app.module.AppModule
import app.preferences.SharedPreferencesStore
import localization.ObjectBoxLocalizationStore
import network.auth.AuthService

import hh.w_2

import io.objectbox.BoxStore

import java.io.File
import java.lang.reflect.Method
import java.nio.Buffer

import ql.b0_2

import sd.i_2

import uk.y_2

class ServiceProvider(@JvmField val target: Any?, @JvmField val provider: hj.a_2<*>, @JvmField val kind: Int) : hj.a_2<Any> {
    override fun get(): Any? {
        // The kind chooses which object this provider builds: 2 opens the store, the other numbers
        // cast and return what the wrapped provider gives.
        val variable = when (kind) {
            2 -> {
                val module = target as AppModule
                val context = provider.get() as Context

                // Model description of the store, written as a flat buffer
                val modelBuilder = sh.d_2()
                modelBuilder.c = 5
                modelBuilder.d = 8509918859850482517L
                modelBuilder.e = 0
                modelBuilder.f = 0L
                modelBuilder.g = 0
                modelBuilder.h = 0L

                // AccountsNotification
                val accountsNotification = modelBuilder.a_2("AccountsNotification")
                accountsNotification.d(1, 7380287045537411207L)
                accountsNotification.e(2, 8299847750390209563L)
                val accountsNotificationId = accountsNotification.f(6, "tgIdOrNumber")
                accountsNotificationId.a(1, 120069198831146788L)
                // The id flags are only set while the property is still open; a finished property
                // throws.
                if (accountsNotificationId.e) {
                    throw IllegalStateException("Already finished")
                }
                // Each entity's id property gets these flags before its later properties are
                // added.
                accountsNotificationId.f = 129
                accountsNotification.f(6, "unSeenNotificationCount").a(2, 8299847750390209563L)
                // The entity is closed here so the next a_2 call starts a fresh one.
                accountsNotification.c()

                // Localization
                val localization = modelBuilder.a_2("Localization")
                localization.d(2, 5631393537906870793L)
                localization.e(3, 3449259197789572153L)
                val localizationId = localization.f(6, "id")
                localizationId.a(1, 8890321272875218727L)
                if (localizationId.e) {
                    throw IllegalStateException("Already finished")
                }
                localizationId.f = 1
                localization.f(9, "lang").a(2, 9193744135693893703L)
                localization.f(9, "data").a(3, 3449259197789572153L)
                localization.c()

                // WSTrackedAccount
                val trackedAccount = modelBuilder.a_2("WSTrackedAccount")
                trackedAccount.d(5, 8509918859850482517L)
                trackedAccount.e(2, 6477074460391166243L)
                val trackedAccountId = trackedAccount.f(6, "tgIdOrNumber")
                trackedAccountId.a(1, 8290364281479392128L)
                if (trackedAccountId.e) {
                    throw IllegalStateException("Already finished")
                }
                trackedAccountId.f = 129
                trackedAccount.f(6, "unSeenNotificationCount").a(2, 6477074460391166243L)
                trackedAccount.c()

                // WaitingAccount
                val waitingAccount = modelBuilder.a_2("WaitingAccount")
                waitingAccount.d(3, 2754641844281789427L)
                waitingAccount.e(6, 2628954283182819987L)
                val waitingAccountId = waitingAccount.f(6, "tgIdOrNumber")
                waitingAccountId.a(1, 623125546808038262L)
                if (waitingAccountId.e) {
                    throw IllegalStateException("Already finished")
                }
                waitingAccountId.f = 129
                waitingAccount.f(9, "username").a(2, 5021764959757175453L)
                waitingAccount.f(9, "platform").a(3, 2967093382127455543L)
                waitingAccount.f(9, "displayName").a(4, 369935150630473370L)
                waitingAccount.f(1, "isEmptyHolder").a(5, 2281999435929659292L)
                waitingAccount.f(9, "profilePhotos").a(6, 2628954283182819987L)
                waitingAccount.c()

                // Model table header
                val defaultName = modelBuilder.a.e("default")
                val entities = modelBuilder.a(modelBuilder.b)
                modelBuilder.a.k(9)
                modelBuilder.a.b(1, defaultName)
                modelBuilder.a.a(0, 2)
                val buffer = modelBuilder.a
                val forceDefaults = buffer.l
                // The long is written by hand at the current position after h(8, 0) aligns the
                // buffer.
                buffer.h(8, 0)
                buffer.b -= 8
                buffer.a.putLong(buffer.b, 1L)
                buffer.j(2)
                modelBuilder.a.b(3, entities)
                val lastEntityId = modelBuilder.c
                // The three last-id blocks each write their field only when the value is set.
                if (lastEntityId != null) {
                    val idUid = gh.d_2.e(modelBuilder.a, lastEntityId, modelBuilder.d)
                    modelBuilder.a.d(4, idUid)
                }
                val lastIndexId = modelBuilder.e
                if (lastIndexId != null) {
                    val idUid = gh.d_2.e(modelBuilder.a, lastIndexId, modelBuilder.f)
                    modelBuilder.a.d(5, idUid)
                }
                val lastRelationId = modelBuilder.g
                if (lastRelationId != null) {
                    val idUid = gh.d_2.e(modelBuilder.a, lastRelationId, modelBuilder.h)
                    modelBuilder.a.d(7, idUid)
                }
                val modelTable = modelBuilder.a.f()

                // Finish the buffer with the model table as root
                val finishBuffer = modelBuilder.a
                finishBuffer.h(finishBuffer.c, 4)
                // The root offset counts from the end of the buffer, so 4 is added for the int
                // about to be written.
                finishBuffer.h(4, 0)
                val rootOffset = finishBuffer.g() - modelTable + 4
                finishBuffer.b -= 4
                finishBuffer.a.putInt(finishBuffer.b, rootOffset)
                (finishBuffer.a as Buffer).position(finishBuffer.b)
                finishBuffer.g = true
                val modelBytes = modelBuilder.a.i()

                val storeBuilder = sh.b_2(modelBytes)
                // Each entity info registered here must match an entity described in the model
                // bytes above.
                storeBuilder.d.add(AccountsNotification_.__INSTANCE)
                storeBuilder.d.add(LocalizationEntityInfo.INSTANCE)
                storeBuilder.d.add(WSTrackedAccount_.__INSTANCE)
                storeBuilder.d.add(WaitingAccount_.__INSTANCE)

                val applicationContext: Context = context.applicationContext
                    ?: throw NullPointerException("Context may not be null")
                // The method is called by reflection, and any failure is wrapped as a
                // RuntimeException.
                val androidContext: Any? = try {
                    applicationContext.javaClass.getMethod("getApplicationContext").invoke(applicationContext)
                } catch (e: Exception) {
                    throw RuntimeException("context must be a valid Android Context", e)
                }
                storeBuilder.c = androidContext
                val filesDir: File? = try {
                    val method: Method = applicationContext.javaClass.getMethod("getFilesDir")
                    var dir = method.invoke(applicationContext) as File?
                    if (dir == null) {
                        System.err.println("getFilesDir() returned null - retrying once...")
                        dir = method.invoke(applicationContext) as File?
                    }
                    dir
                } catch (e: Exception) {
                    throw RuntimeException("Could not init with given Android context (must be sub class of android.content.Context)", e)
                }
                if (filesDir == null) {
                    throw IllegalStateException("Android files dir is null")
                }
                if (!filesDir.exists()) {
                    throw IllegalStateException("Android files dir does not exist")
                }
                val baseDir = File(filesDir, "objectbox")
                if (!baseDir.exists()) {
                    // The result of mkdir is ignored; the exists check after it decides whether to
                    // fail.
                    baseDir.mkdir()
                    if (!baseDir.exists()) {
                        throw RuntimeException("Could not init Android base dir at " + baseDir.absolutePath)
                    }
                }
                if (!baseDir.isDirectory) {
                    throw RuntimeException("Android base dir is not a dir: " + baseDir.absolutePath)
                }
                val directory = storeBuilder.b
                // A directory set earlier makes this throw, so the store file name is only set
                // when none exists.
                if (directory != null) {
                    throw IllegalArgumentException("Already has directory, cannot assign name")
                }
                if (directory == null) {
                    // The database folder sits under filesDir/objectbox.
                    storeBuilder.b = File(baseDir, "TrackerDB_V3")
                }
                val store = BoxStore(storeBuilder)
                store
            }
            3 -> {
                val module = target as AppModule
                val store = provider.get() as ObjectBoxLocalizationStore
                // w_2.A is called on each provided object before it is returned.
                w_2.A(store)
                store
            }
            4 -> {
                val module = target as AppModule
                val context = provider.get() as Context
                val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
                w_2.A(analytics)
                analytics
            }
            5 -> {
                val module = target as AppModule
                val prefs = provider.get() as SharedPreferencesStore
                w_2.A(prefs)
                prefs
            }
            6 -> {
                val module = target as AppModule
                val context = provider.get() as Context
                // Mode 0 opens these preferences as private to the app.
                val sharedPreferences: SharedPreferences = context.getSharedPreferences("watchSeen", 0)
                w_2.A(sharedPreferences)
                sharedPreferences
            }
            1 -> {
                val module = target as AppModule
                val dataManager = provider.get() as DataManagerImpl
                w_2.A(dataManager)
                dataManager
            }
            0 -> {
                val module = target as AppModule
                val tracker = provider.get() as FirebaseAnalyticsTracker
                w_2.A(tracker)
                tracker
            }
            else -> {
                val module = target as AppModule
                val gson = provider.get() as i_2

                val logger = il.a_2(0)
                // The logger records whole request and response bodies.
                logger.b = il.a_2.a_3.BODY

                val clientBuilder: y_2.a_2 = AppModule.httpClientBuilder()
                clientBuilder.c.add(logger)
                val client = y_2(clientBuilder)

                val retrofitBuilder = b0_2.b_2()
                retrofitBuilder.b("https://api.service.example")
                // The converter uses the shared Gson, so date and event parsing follow
                // AppProvider's rules.
                retrofitBuilder.a(rl.a_2.c(gson))
                retrofitBuilder.b = client
                val retrofit: b0_2 = retrofitBuilder.c()

                val authService = retrofit.b(AuthService::class.java) as AuthService
                w_2.A(authService)
                authService
            }
        }

        return variable
    }
}
