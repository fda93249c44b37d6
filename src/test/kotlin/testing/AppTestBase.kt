package testing

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.alert.AlertDialogFragment
import backend.BackendServer
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import com.zenlador.app.view.home.HomeActivity
import network.auth.ResourceStatus
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import kotlinx.coroutines.job
import java.time.Duration

/**
 * What the tests share: the backend replacement (stubs/backend) that the app reaches through app.api.url,
 * the app's start from its launcher, the screens it opens (closed when the test ends), the main looper run
 * until a screen is ready, and what a screen shows.
 */
abstract class AppTestBase {
    protected lateinit var server: BackendServer
    protected val component get() = MyApplication.appComponent
    protected val prefs get() = component.appPreferencesProvider.get()
    /** The user the app's start signed up. */
    protected val user get() = server.users.values.single()
    private val screens = ArrayList<ActivityController<*>>()

    @Before
    fun startBackend() = serve(BackendServer())

    /** Points the app at this backend replacement, started, in place of the one it had. */
    protected fun serve(backend: BackendServer) {
        if (::server.isInitialized) server.stop()
        server = backend.start()
        System.setProperty("app.api.url", server.url)
    }

    @After
    fun stopBackend() {
        closeScreens()
        server.stop()
        System.clearProperty("app.api.url")
    }

    /**
     * Destroys the screens the test opened, as Android does when the app goes: what they keep running
     * (home's trial countdown, the paywall's pager timers) stops with them, and cannot reach the next test.
     */
    protected fun closeScreens() {
        screens.asReversed().forEach { it.close() }
        screens.clear()
    }

    /** Runs the main looper until done, or lets the screen settle for a moment without one. */
    protected fun settle(done: (() -> Boolean)? = null) {
        // The clock moves on too, past the screens' click debounce.
        if (done == null) return shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val deadline = System.currentTimeMillis() + 30_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < deadline)
    }

    /** The activity of this class started with intent and set up, as Android would. */
    protected fun <T : Activity> screen(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup().also { screens.add(it) }

    /** The intent Android starts the app with: the launcher activity's, as the manifest declares it. */
    protected fun launcher(): Intent {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        return launcher.setClassName(context, context.packageManager.queryIntentActivities(launcher, 0).first().activityInfo.name)
    }

    /** The app's launcher activity (the splash), started from the launcher. */
    @Suppress("UNCHECKED_CAST")
    protected fun launchApp(): ActivityController<Activity> = launcher().let { screen(Class.forName(it.component!!.className) as Class<Activity>, it) }

    /** The app's start: the splash signs the user in, stores the configs, and hands on to the next screen. */
    protected fun startApp(): ActivityController<Activity> = launchApp().also { splash ->
        settle { shadowOf(splash.get()).peekNextStartedActivity() != null }
    }

    /** The app's start for a user past the first use: the walkthrough seen, the terms accepted. */
    protected fun startPastTheFirstUse(): ActivityController<Activity> = startApp().also {
        prefs.setFirstTime(false)
        user.acceptedTosVersion = "1"
    }

    /**
     * The activity the app started next that matches, once it has (running the main looper until then).
     * Robolectric keeps one list of started activities for the whole app, latest first: those that do not
     * match are skipped, by default home's request for the notification permission, which it makes as it starts.
     */
    protected fun started(from: Activity, matches: (Intent) -> Boolean = { it.action != PERMISSION_REQUEST }): Intent {
        val next = { generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull(matches) }
        var intent = next()
        if (intent == null) settle { intent = next(); intent != null }
        return intent ?: throw AssertionError("no activity started from ${from.javaClass.simpleName} matches")
    }

    /** The screen of class T that the activity opened, set up. */
    protected inline fun <reified T : Activity> opened(from: Activity): ActivityController<T> =
        screen(T::class.java, started(from) { it.component?.className == T::class.java.name })

    /** Home, once it has loaded what it shows (the list, or what the user is asked first). */
    protected fun showHome(intent: Intent? = null): ActivityController<HomeActivity> = screen(HomeActivity::class.java, intent).also { home ->
        // Home loads as it is created and again as it resumes; its list is the last answer's.
        settle { home.get().loaded() }
        settle()
    }

    /** Whether every load home started has finished, the last with success. Each load runs in the view model's
     * scope, beside the trial status collection that runs while home lives. */
    protected fun HomeActivity.loaded() = viewModel.loadResponse.value?.status == ResourceStatus.SUCCESS &&
        viewModel.viewModelScope.coroutineContext.job.children.count { it.isActive } == 1

    /** Home's list row at position, the list laid out on a phone's screen. */
    protected fun HomeActivity.row(position: Int): RecyclerView.ViewHolder =
        findViewById<RecyclerView>(R.id.act_home_rclAccounts).onScreen(2000).findViewHolderForAdapterPosition(position)!!

    /** The view laid out on a screen 1080 px wide and height tall. */
    protected fun <T : View> T.onScreen(height: Int = 4000): T = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, height)
    }

    /** Where the view's top, or bottom, lies in its window. */
    protected fun View.windowY(bottom: Boolean = false): Int = IntArray(2).also { getLocationInWindow(it) }[1] + if (bottom) height else 0

    protected fun FragmentManager.dialog(tag: String) = findFragmentByTag(tag) as DialogFragment?

    /** Clicks the button of the alert with this tag that shows the given text. */
    protected fun FragmentManager.clickAlertButton(tag: String, text: String) = (dialog(tag) as AlertDialogFragment).clickButton(text)

    /** Clicks the alert's button that shows the given text. */
    protected fun AlertDialogFragment.clickButton(text: String) {
        val buttons = requireView().findViewById<ViewGroup>(R.id.alert_lytButtons)
        (0 until buttons.childCount).map { buttons.getChildAt(it) }.single { text in texts(it) }.performClick()
        settle()
    }

    /** The texts the view shows, in order. */
    protected fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        /** The action of the intent by which an activity asks the system for a permission. */
        const val PERMISSION_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS"
    }
}
