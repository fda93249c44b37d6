package splash

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.alert.AlertDialogFragment
import backend.BackendServer
import com.revenuecat.purchases.Purchases
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import com.zenlador.app.view.home.HomeActivity
import com.zenlador.app.view.ralvoVio.child.ChildActivity
import com.zenlador.app.view.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private var server: BackendServer? = null

    private fun start(server: BackendServer): Activity {
        this.server = server.start()
        System.setProperty("app.api.url", server.url)
        return Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    }

    @After
    fun stop() {
        server?.stop()
        System.clearProperty("app.api.url")
    }

    /** Runs the main looper until the activity starts another one, or gives up after 10 s. */
    private fun next(activity: Activity, until: () -> Boolean = { false }): Intent? {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            if (until()) return null
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun startHandsOnToHome() {
        val splash = start(BackendServer())
        assertEquals(HomeActivity::class.java.name, next(splash)?.component?.className)
        assertEquals(listOf("/device/startup", "/configs", "/auth/fast-register").sorted(), server!!.requests.sorted())
        val user = server!!.users.values.single()
        val userManager = MyApplication.appComponent.subscriptionStatusProvider.get()
        assertTrue(userManager.isUserLoggedIn())
        assertEquals(user.hashedId, Purchases.sharedInstance.configuration.appUserID)
        assertTrue(MyApplication.appComponent.appPreferencesProvider.get().getConfigs().is_stable_version)
    }

    @Test
    fun aChildDeviceOnAnUnstableVersionHandsOnToTheChildFlow() {
        val configs = File.createTempFile("configs", ".json").apply {
            writeText(File("stubs/backend/configs.json").readText().replace("\"is_stable_version\": true", "\"is_stable_version\": false"))
        }
        MyApplication.appComponent.appPreferencesProvider.get().markAsChild()
        val splash = start(BackendServer(configsFile = configs))
        assertEquals(ChildActivity::class.java.name, next(splash)?.component?.className)
    }

    @Test
    fun anApiErrorShowsTheAlertAndRetrySendsAgain() {
        val server = BackendServer().apply { outage = Triple("Maintenance", "We will be back soon.", "RETRY") }
        val splash = start(server) as FragmentActivity
        val tag = splash.getString(R.string.server_error_tag)
        assertNull(next(splash) { splash.supportFragmentManager.findFragmentByTag(tag) != null })
        val alert = splash.supportFragmentManager.findFragmentByTag(tag) as AlertDialogFragment
        assertNotNull(alert.dialog)
        server.outage = null
        (alert.requireView().findViewById<ViewGroup>(R.id.alert_lytButtons)).getChildAt(0).performClick()
        assertEquals(HomeActivity::class.java.name, next(splash)?.component?.className)
        assertEquals(2, server.requests.count { it == "/device/startup" })
    }
}
