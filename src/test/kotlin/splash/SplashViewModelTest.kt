package splash

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.zenlador.app.MyApplication
import network.auth.DataResource
import network.auth.ResourceStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashViewModelTest {
    private lateinit var server: BackendServer
    private lateinit var viewModel: SplashViewModel

    @Before
    fun start() {
        server = BackendServer().start()
        System.setProperty("app.api.url", server.url)
        viewModel = ViewModelProvider(ViewModelStore(), MyApplication.appComponent.viewModelFactoryProvider.get())
            .get(SplashViewModel::class.java)
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("app.api.url")
    }

    private fun startup(): DataResource<*> {
        viewModel.sendStartupRequest(ApplicationProvider.getApplicationContext())
        val deadline = System.currentTimeMillis() + 20_000
        while (viewModel.configsLiveData.value?.status == ResourceStatus.LOADING && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return viewModel.configsLiveData.value!!
    }

    @Test
    fun anExpiredTokenIsRefreshed() {
        assertEquals(ResourceStatus.SUCCESS, startup().status)
        val prefs = MyApplication.appComponent.subscriptionStatusProvider.get().prefs
        val firstToken = prefs.getString("bGetToken", "")
        server.expireAccessTokens()
        assertEquals(ResourceStatus.SUCCESS, startup().status)
        assertTrue(server.requests.contains("/auth/refresh-token"))
        assertTrue(prefs.getString("bGetToken", "") != firstToken)
    }
}
