package home

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.tracking.HomeViewModel
import backend.BackendServer
import com.zenlador.app.MyApplication
import kotlinx.coroutines.runBlocking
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
class HomeViewModelTest {
    private lateinit var server: BackendServer
    private lateinit var viewModel: HomeViewModel
    private val component get() = MyApplication.appComponent

    @Before
    fun start() {
        server = BackendServer().start()
        System.setProperty("app.api.url", server.url)
        runBlocking { component.authRepositoryProvider.get().fastRegister() }
        viewModel = ViewModelProvider(ViewModelStore(), component.viewModelFactoryProvider.get())[HomeViewModel::class.java]
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("app.api.url")
    }

    private fun settle(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theListLoadsAndTheGlobalMuteIsKept() {
        viewModel.loadHome(true)
        settle { viewModel.loadResponse.value?.status == ResourceStatus.SUCCESS }
        assertEquals(3, viewModel.loadResponse.value!!.data!!.allTrackedAccounts.size)

        viewModel.muteAll(null)
        settle { viewModel.muteAllResponse.value?.status == ResourceStatus.SUCCESS }
        assertEquals(-1L, component.subscriptionStatusProvider.get().muteUntil)

        viewModel.unmuteAll()
        settle { viewModel.muteAllResponse.value?.status == ResourceStatus.SUCCESS && component.subscriptionStatusProvider.get().muteUntil == 0L }
        assertEquals(0L, component.subscriptionStatusProvider.get().muteUntil)
    }

    @Test
    fun anUntrackedAccountLeavesTheListAndItsCounter() {
        viewModel.loadHome(true)
        settle { viewModel.loadResponse.value?.status == ResourceStatus.SUCCESS }
        val anna = viewModel.loadResponse.value!!.data!!.allTrackedAccounts[0]
        val counters = component.localizationStoreProvider.get()
        counters.createAccount(anna.telegram_id)
        counters.incrementUnSeenNotificationCount(anna.telegram_id)

        viewModel.untrackAccount(anna, 0)
        settle { viewModel.untrackResponse.value?.status == ResourceStatus.SUCCESS }
        viewModel.onAccountRemoved(anna, 0)
        assertEquals(0L, counters.getUnSeenNotificationCount(anna.telegram_id))
        viewModel.loadHome(false)
        settle { viewModel.loadResponse.value?.data?.allTrackedAccounts?.size == 2 }
        assertTrue(viewModel.loadResponse.value!!.data!!.allTrackedAccounts.none { it.telegram_id == anna.telegram_id })
    }
}
