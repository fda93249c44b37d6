package child

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.ralvovio.SyncCodeListener
import app.ralvovio.SyncCodeViewModel
import com.google.firebase.database.FirebaseDatabase
import com.zenlador.app.MyApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PairingTest {
    private val factory = MyApplication.appComponent.viewModelFactoryProvider.get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theChildTakesTheCodeTheParentShows() {
        val parent = ViewModelProvider(ViewModelStore(), factory)[SyncCodeViewModel::class.java]
        FirebaseDatabase.getInstance().getReference().addValueEventListener(SyncCodeListener(parent))
        idle()
        val code = parent.enteredCode.value!!
        assertTrue(code.matches(Regex("\\d{6}")))

        val child = ViewModelProvider(ViewModelStore(), factory)[ChildViewModel::class.java]
        val prefs = MyApplication.appComponent.appPreferencesProvider.get()
        assertFalse(prefs.isChild())
        child.registerChild(code, "Sam")
        idle()
        assertEquals(true, child.registerResult.value)
        assertTrue(prefs.isChild())
        assertEquals("Sam", parent.selectedCode.value?.name)

        child.registerChild(code, "Eve")
        idle()
        assertEquals(false, child.registerResult.value)
    }
}
