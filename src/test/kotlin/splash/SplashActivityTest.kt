package splash

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.alert.AlertDialogFragment
import backend.BackendServer
import com.revenuecat.purchases.Purchases
import com.zenlador.app.R
import com.zenlador.app.view.home.HomeActivity
import com.zenlador.app.view.ralvoVio.child.ChildActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppTestBase
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest : AppTestBase() {
    private fun splash() = launchApp().get() as FragmentActivity

    @Test
    fun startHandsOnToHome() {
        val splash = splash()
        assertEquals(HomeActivity::class.java.name, started(splash).component?.className)
        assertEquals(listOf("/device/startup", "/configs", "/auth/fast-register").sorted(), server.requests.sorted())
        val userManager = component.subscriptionStatusProvider.get()
        assertTrue(userManager.isUserLoggedIn())
        assertEquals(user.hashedId, Purchases.sharedInstance.configuration.appUserID)
        assertTrue(prefs.getConfigs().is_stable_version)
    }

    @Test
    fun aChildDeviceOnAnUnstableVersionHandsOnToTheChildFlow() {
        val configs = File.createTempFile("configs", ".json").apply {
            writeText(File("stubs/backend/configs.json").readText().replace("\"is_stable_version\": true", "\"is_stable_version\": false"))
        }
        prefs.markAsChild()
        serve(BackendServer(configsFile = configs))
        assertEquals(ChildActivity::class.java.name, started(splash()).component?.className)
    }

    @Test
    fun anApiErrorShowsTheAlertAndRetrySendsAgain() {
        server.outage = Triple("Maintenance", "We will be back soon.", "RETRY")
        val splash = splash()
        val tag = splash.getString(R.string.server_error_tag)
        settle { splash.supportFragmentManager.findFragmentByTag(tag) != null }
        assertNull(shadowOf(splash).nextStartedActivity)
        val alert = splash.supportFragmentManager.findFragmentByTag(tag) as AlertDialogFragment
        assertNotNull(alert.dialog)
        server.outage = null
        (alert.requireView().findViewById<ViewGroup>(R.id.alert_lytButtons)).getChildAt(0).performClick()
        assertEquals(HomeActivity::class.java.name, started(splash).component?.className)
        assertEquals(2, server.requests.count { it == "/device/startup" })
    }
}
