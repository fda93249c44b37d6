package repository

import backend.BackendServer
import com.syderix.core.model.Status
import com.syderix.core.network.request.MuteAllRequest
import com.zenlador.app.MyApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserRepositoryTest {
    private lateinit var server: BackendServer
    private lateinit var repository: UserRepository

    @Before
    fun start() {
        server = BackendServer().start()
        System.setProperty("app.api.url", server.url)
        val component = MyApplication.appComponent
        runBlocking { assertTrue(component.authRepositoryProvider.get().fastRegister().isSuccess()) }
        repository = component.userRepositoryProvider.get()
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("app.api.url")
    }

    @Test
    fun theHomeListLoadsAndShrinksWhenAnAccountIsUntracked() = runBlocking {
        repository.fetchConfigs()
        val loaded = repository.load().data!!
        assertEquals(3, loaded.allTrackedAccounts.size)
        assertEquals(Status.INVALID, loaded.allTrackedAccounts[2].track_status)
        assertTrue(loaded.need_whats_app_connection)
        assertFalse(loaded.has_accepted_current_tos)

        val anna = loaded.allTrackedAccounts[0]
        val untracked = repository.untrackTg(anna, 0)
        assertEquals(anna.telegram_id, untracked.data!!.account.telegram_id)
        assertEquals(listOf("Ben", "Carla"), repository.load().data!!.allTrackedAccounts.map { it.preferred_name })
        assertTrue(repository.untrackTg(anna, 0).isFailed())

        assertTrue(repository.acceptTos("1").isSuccess())
        assertTrue(repository.load().data!!.has_accepted_current_tos)
    }

    @Test
    fun muteAllAnswersWhenTheMuteEnds() = runBlocking {
        val now = System.currentTimeMillis() / 1000
        val hour = repository.muteAll(MuteAllRequest.MutePeriod.OneHour).data!!.mute_until
        assertTrue(hour in now + 3500..now + 3700)
        assertEquals(-1L, repository.muteAll(MuteAllRequest.MutePeriod.Ever).data!!.mute_until)
        assertTrue(repository.load().data!!.allTrackedAccounts.all { it.all_notifs_muted })
    }
}
