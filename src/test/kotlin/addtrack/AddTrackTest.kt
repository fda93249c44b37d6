package addtrack

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.lookup.profile.ProfileSummaryFragment
import com.hbb20.CountryCodePicker
import com.zenlador.app.R
import com.zenlador.app.view.home.HomeActivity
import notificationsettings.NotificationSettingsFragment
import com.zenlador.app.view.accountDetails.AccountDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppTestBase

/** Adding accounts from home's Add, the lookup summary, and one account's notification settings, on the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class AddTrackTest : AppTestBase() {
    private lateinit var home: HomeActivity

    /** The app's start signs the user in; past the walkthrough, terms accepted, home shows the list. */
    @Before
    fun launchHome() {
        startPastTheFirstUse()
        home = showHome().get()
    }

    private fun dialog(tag: String) = home.supportFragmentManager.dialog(tag)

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
        assertEquals(Intent.ACTION_PICK, started(home).action)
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
    fun aCallingCodeThatIsNotANumberLeavesThePickerAsItWasWhenTheFieldIsLeft() {
        openAdd(R.id.frg_base_add_to_track_lytTelegram)
        val picker = add<CountryCodePicker>(R.id.frg_addByMethod_ccp)
        val code = picker.selectedCountryCode
        add<EditText>(R.id.frg_addByMethod_txtAtCountryCode).type("+4-")
        add<EditText>(R.id.frg_addByMethod_edtInput).requestFocus()
        assertEquals(code, picker.selectedCountryCode)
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
        home.row(0).itemView.performClick()
        val details = opened<AccountDetailsActivity>(home).get()
        settle()
        details.findViewById<View>(R.id.toolbar_imgRight).performClick()
        val settings = { details.supportFragmentManager.dialog(NotificationSettingsFragment.TAG) }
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
