package splash

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import network.auth.DataResource
import network.auth.ResourceStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppTestBase

@RunWith(RobolectricTestRunner::class)
class SplashViewModelTest : AppTestBase() {
    private val viewModel by lazy { ViewModelProvider(ViewModelStore(), component.viewModelFactoryProvider.get()).get(SplashViewModel::class.java) }

    private fun startup(): DataResource<*> {
        viewModel.sendStartupRequest(ApplicationProvider.getApplicationContext())
        settle { viewModel.configsLiveData.value?.status != ResourceStatus.LOADING }
        return viewModel.configsLiveData.value!!
    }

    @Test
    fun anExpiredTokenIsRefreshed() {
        assertEquals(ResourceStatus.SUCCESS, startup().status)
        val prefs = component.subscriptionStatusProvider.get().prefs
        val firstToken = prefs.getString("bGetToken", "")
        server.expireAccessTokens()
        assertEquals(ResourceStatus.SUCCESS, startup().status)
        assertTrue(server.requests.contains("/auth/refresh-token"))
        assertTrue(prefs.getString("bGetToken", "") != firstToken)
    }
}
