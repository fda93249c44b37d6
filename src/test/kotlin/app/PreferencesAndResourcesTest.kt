package app

import com.syderix.core.network.response.ApiError
import network.auth.DataResource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.ResourceObserver
import testing.AppTestBase

@RunWith(RobolectricTestRunner::class)
class PreferencesAndResourcesTest : AppTestBase() {

    @Test
    fun languageIsNormalisedAndHandedToTheDeviceConfig() {
        val deviceConfig = component.deviceConfigProvider.get()
        prefs.setLanguage("ar")
        assertEquals("ar", deviceConfig.language)
        prefs.setLanguage("fr")
        assertEquals("en", deviceConfig.language)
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
