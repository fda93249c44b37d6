package app

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.di.ServiceProvider
import app.module.AppModule
import app.preferences.AppPreferences
import app.preferences.SharedPreferencesStore
import com.syderix.core.model.DeviceConfig_Factory
import com.syderix.core.network.response.ApiError
import com.syderix.core.network.response.ConfigsResponse
import network.auth.DataResource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import repository.ResourceObserver
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferencesAndResourcesTest {

    private fun preferences(): Pair<AppPreferences, com.syderix.core.model.DeviceConfig> {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val deviceConfig = DeviceConfig_Factory.newInstance(context, "com.example.client", "1.0.2.6", 10206)
        val prefs = ServiceProvider(AppModule(), Provider { SharedPreferencesStore(context, deviceConfig) }, 5).get()
        return prefs as AppPreferences to deviceConfig
    }

    @Test
    fun configsAreKeptAndDefaultWhenNeverStored() {
        val (prefs, _) = preferences()
        assertFalse(prefs.getConfigs().is_stable_version)
        prefs.setConfigs(ConfigsResponse(is_stable_version = true, update_url = "https://example.org/update"))
        assertTrue(prefs.getConfigs().is_stable_version)
        assertEquals("https://example.org/update", prefs.getConfigs().update_url)
    }

    @Test
    fun languageIsNormalisedAndHandedToTheDeviceConfig() {
        val (prefs, deviceConfig) = preferences()
        prefs.setLanguage("ar")
        assertEquals("ar", deviceConfig.language)
        prefs.setLanguage("fr")
        assertEquals("en", deviceConfig.language)
        assertEquals(-1L, prefs.getLaunchStamp())
        prefs.setLaunchStamp(42L)
        assertEquals(42L, prefs.getLaunchStamp())
    }

    @Test
    fun resourceObserverSplitsEachStatus() {
        val calls = ArrayList<String>()
        val observer = object : ResourceObserver<String>() {
            override fun onSuccess(data: String?) { calls.add("success:$data") }
            override fun onLoading(data: String?) { calls.add("loading") }
            override fun onErrorMessage(data: String?, msg: String?) { calls.add("message:$msg") }
            override fun onApiError(error: ApiError, data: String?) { calls.add("api:${error.title}") }
        }
        observer.onChanged(DataResource.loading(null))
        observer.onChanged(DataResource.success("ok"))
        observer.onChanged(DataResource.error(ApiError("Try again", "Server"), null))
        observer.onChanged(DataResource.errorWithMessage("offline"))
        assertEquals(listOf("loading", "success:ok", "message:Try again", "api:Server", "message:offline"), calls)
    }
}
