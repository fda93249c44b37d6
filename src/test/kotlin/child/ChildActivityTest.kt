package child

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import com.zenlador.app.view.ralvoVio.child.ChildActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChildActivityTest {
    private fun destination(): Int {
        val activity = Robolectric.buildActivity(ChildActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.frg_base) as NavHostFragment
        return host.navController.currentDestination!!.id
    }

    @Test
    fun aNewDeviceStartsAtTheFirstStepAndAPairedChildAtTheLast() {
        assertEquals(R.id.step0, destination())
        MyApplication.appComponent.appPreferencesProvider.get().markAsChild()
        assertEquals(R.id.step3, destination())
    }
}
