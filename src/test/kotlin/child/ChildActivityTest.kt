package child

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.navigation.fragment.NavHostFragment
import app.ralvovio.SyncCodeListener
import app.ralvovio.SyncCodeViewModel
import com.google.firebase.database.FirebaseDatabase
import com.zenlador.app.R
import com.zenlador.app.view.ralvoVio.child.ChildActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppTestBase

@RunWith(RobolectricTestRunner::class)
class ChildActivityTest : AppTestBase() {
    private val factory get() = component.viewModelFactoryProvider.get()

    private fun destination(): Int {
        val activity = screen(ChildActivity::class.java).get()
        settle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.frg_base) as NavHostFragment
        return host.navController.currentDestination!!.id
    }

    @Test
    fun aNewDeviceStartsAtTheFirstStepAndOnePairedWithTheParentsCodeAtTheLast() {
        assertEquals(R.id.step0, destination())

        // The parent's device shows a code; the child takes it, once.
        val parent = ViewModelProvider(ViewModelStore(), factory)[SyncCodeViewModel::class.java]
        FirebaseDatabase.getInstance().getReference().addValueEventListener(SyncCodeListener(parent))
        settle()
        val code = parent.enteredCode.value!!
        assertTrue(code.matches(Regex("\\d{6}")))

        val child = ViewModelProvider(ViewModelStore(), factory)[ChildViewModel::class.java]
        assertFalse(prefs.isChild())
        child.registerChild(code, "Sam")
        settle()
        assertEquals(true, child.registerResult.value)
        assertTrue(prefs.isChild())
        assertEquals("Sam", parent.selectedCode.value?.name)

        child.registerChild(code, "Eve")
        settle()
        assertEquals(false, child.registerResult.value)
        assertEquals(R.id.step3, destination())
    }
}
