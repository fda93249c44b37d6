package app

import app.preferences.AppPreferences
import com.zenlador.app.MyApplication
import com.syderix.core.network.response.ApiError
import com.syderix.core.network.response.ConfigsResponse
import network.auth.DataResource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.ResourceObserver

@RunWith(RobolectricTestRunner::class)
class PreferencesAndResourcesTest {

    private fun preferences(): Pair<AppPreferences, com.syderix.core.model.DeviceConfig> =
        MyApplication.appComponent.appPreferencesProvider.get() to MyApplication.appComponent.deviceConfigProvider.get()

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
