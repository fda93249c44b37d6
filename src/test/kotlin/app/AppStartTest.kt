package app

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import app.preferences.SharedPreferencesStore
import com.zenlador.app.MyApplication
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import splash.SplashViewModel

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun manifestApplicationBuildsTheComponent() {
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is MyApplication)
        val component = MyApplication.appComponent
        val prefs = component.appPreferencesProvider.get()
        assertTrue(prefs is SharedPreferencesStore)
        val viewModel = ViewModelProvider(ViewModelStore(), component.viewModelFactoryProvider.get())
            .get(SplashViewModel::class.java)
        assertSame(prefs, viewModel.prefsHelper)
    }
}
