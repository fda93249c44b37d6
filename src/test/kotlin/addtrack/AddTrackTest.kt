package addtrack

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.lookup.profile.ProfileSummaryFragment
import backend.BackendServer
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import com.zenlador.app.view.home.HomeActivity
import com.zenlador.app.view.splash.SplashActivity
import network.auth.ResourceStatus
import notificationsettings.NotificationSettingsFragment
import com.zenlador.app.view.accountDetails.AccountDetailsActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Adding accounts from home's Add, the lookup summary, and one account's notification settings, on the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class AddTrackTest {
    private lateinit var server: BackendServer
    private lateinit var home: HomeActivity
    private val user get() = server.users.values.single()

    /** The app's start signs the user in; past the walkthrough, terms accepted, home shows the list. */
    @Before
    fun launchHome() {
        server = BackendServer().start()
        System.setProperty("app.api.url", server.url)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        settle { shadowOf(splash).peekNextStartedActivity() != null }
        MyApplication.appComponent.appPreferencesProvider.get().setFirstTime(false)
        user.acceptedTosVersion = "1"
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle { home.viewModel.loadResponse.value?.status == ResourceStatus.SUCCESS && home.trackedAccounts.isNotEmpty() }
        settle()
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("app.api.url")
    }

    /** Runs the main looper until done, or lets the screen settle for a moment without one. */
    private fun settle(done: (() -> Boolean)? = null) {
        if (done == null) return shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < deadline)
    }

    private fun dialog(tag: String) = home.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    /** The view with this id in the add flow's window, once shown. */
    private fun <T : View> add(id: Int): T {
        settle { dialog("AddToTrackFragment")?.view?.findViewById<View>(id)?.isShown == true }
        return dialog("AddToTrackFragment")!!.requireView().findViewById(id)
    }

    private fun openAdd(option: Int) {
        home.findViewById<View>(R.id.act_home_lytAddToTrackList).performClick()
        add<View>(option).performClick()
    }

    private fun EditText.type(text: String) = apply { requestFocus(); setText(text) }

    /** Types a US number, its calling code first. */
    private fun typeNumber(number: String) {
        add<EditText>(R.id.frg_addByMethod_txtAtCountryCode).type("+1")
        add<EditText>(R.id.frg_addByMethod_edtInput).type(number)
    }

    private fun EditText.done() = onEditorAction(EditorInfo.IME_ACTION_DONE)

    @Test
    fun telegramByPhoneLooksUpTheAccountAndItsSummaryTracksItUnderTheNameGiven() {
        openAdd(R.id.frg_base_add_to_track_lytTelegram)
        add<View>(R.id.frg_addByMethod_imgContact).performClick()
        assertEquals(Intent.ACTION_PICK, shadowOf(home).nextStartedActivity.action)
        typeNumber("2015550123")
        add<View>(R.id.frg_addByMethod_txtNext).performClick()
        settle { dialog(ProfileSummaryFragment.TAG)?.view != null }
        val summary = dialog(ProfileSummaryFragment.TAG)!!.requireView()
        assertEquals("+12015550123", summary.findViewById<TextView>(R.id.frg_profileSummary_txtTitle).text.toString())
        summary.findViewById<EditText>(R.id.frg_profileSummary_txtTitle).type("Dave").done()
        summary.findViewById<View>(R.id.frg_profileSummary_txtAddToTrackList).performClick()
        settle { home.trackedAccounts.any { it.preferred_name == "Dave" } }
        assertEquals("Dave", home.trackedAccounts.last().preferred_name)
        assertNull(dialog("AddToTrackFragment"))
    }

    @Test
    fun anInvalidNumberShowsTheErrorAndLooksNothingUp() {
        openAdd(R.id.frg_base_add_to_track_lytTelegram)
        typeNumber("12")
        add<View>(R.id.frg_addByMethod_txtNext).performClick()
        settle()
        val error = add<TextView>(R.id.frg_addByMethod_txtError)
        assertEquals(home.getString(R.string.invalid_phone_number), error.text.toString())
        assertFalse("/tracking/lookup" in server.requests)
    }

    @Test
    fun whatsAppNumberGetsACodeAndTheRightCodeTracksItAfterAWrongOne() {
        openAdd(R.id.frg_base_add_to_track_lytWa)
        typeNumber("2015550123")
        add<View>(R.id.button_track).performClick()
        val code = add<EditText>(R.id.otp_view)
        val sent = user.waCodes.getValue("+12015550123")
        code.type(if (sent == "111111") "222222" else "111111")
        add<View>(R.id.frg_addByMethod_txtNext).performClick()
        val error = add<TextView>(R.id.error_txt)
        assertEquals("The code is not the one sent to this number.", error.text.toString())

        code.type(sent)
        assertTrue(add<View>(R.id.frg_addByMethod_txtNext).isEnabled)
        add<View>(R.id.frg_addByMethod_txtNext).performClick()
        settle { home.trackedAccounts.any { it.phone_number == "+12015550123" } }
        assertEquals("+12015550123", home.trackedAccounts.last().phone_number)
        assertNull(dialog("AddToTrackFragment"))
    }

    /** Home's first row opens the account's details, whose bell opens its notification settings. */
    private fun openSettings(): View {
        val list = home.findViewById<RecyclerView>(R.id.act_home_rclAccounts)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val details = Robolectric.buildActivity(AccountDetailsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        settle()
        details.findViewById<View>(R.id.toolbar_imgRight).performClick()
        val settings = { details.supportFragmentManager.findFragmentByTag(NotificationSettingsFragment.TAG) as DialogFragment? }
        settle { settings()?.view?.findViewById<View>(R.id.swc) != null }
        return settings()!!.requireView()
    }

    @Test
    fun notificationSettingsPostEachSwitchAndSaveTheNameOnDone() {
        val settings = openSettings()
        val online = settings.findViewById<View>(R.id.swc)
        assertEquals(home.getString(R.string.notification_setting_online),
            (online.parent.parent as View).findViewById<TextView>(R.id.txtTitle).text.toString())
        online.performClick()
        settle { user.accounts[0].getAsJsonObject("notification_settings")?.get("online")?.asBoolean == false }
        assertFalse(user.accounts[0].getAsJsonObject("notification_settings").get("online").asBoolean)

        settings.findViewById<EditText>(R.id.frg_profileSummary_txtDisplayName).type("Annie").done()
        settle { user.accounts[0].get("preferred_name").asString == "Annie" }
        assertEquals("Annie", user.accounts[0].get("preferred_name").asString)
    }

    @Test
    fun anEmptyPreferredNameKeepsTheNameAndSendsNothing() {
        val name = openSettings().findViewById<EditText>(R.id.frg_profileSummary_txtDisplayName)
        name.type("").done()
        settle()
        assertEquals("Anna", name.text.toString())
        assertFalse("/tracking/preferred-name" in server.requests)
    }
}
