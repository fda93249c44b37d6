package labels

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import com.zenlador.app.view.accountDetails.AccountDetailsActivity
import com.zenlador.app.view.home.HomeActivity
import com.zenlador.app.view.ralvoVio.ReviewTermActivity
import com.zenlador.app.view.ralvoVio.child.ChildActivity
import com.zenlador.app.view.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppTestBase

/**
 * The controls a user reads or taps, on the screens the app opens from its start: each is laid out
 * with a size and shows a label (its own text or a text inside it) or an image.
 */
@RunWith(RobolectricTestRunner::class)
class LabelsTest : AppTestBase() {
    @Before
    fun signIn() {
        startApp()
    }

    private fun FragmentActivity.dialog(tag: String): View {
        settle { supportFragmentManager.findFragmentByTag(tag) != null }
        return (supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    private fun FragmentActivity.closeDialogs() {
        supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismiss() }
        settle()
    }

    /** What the view shows: its text, an image, or (for a row or a card) what its children show. */
    private fun shows(view: View): Boolean = view.isShown && when (view) {
        is EditText -> view.text.isNotBlank() || view.hint?.isNotBlank() == true
        is TextView -> view.text.isNotBlank()
        is ImageView -> view.drawable != null
        is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it)) }
        else -> false
    }

    /** Each of the ids in [root] is on screen with a size and a label or an image. */
    private fun assertShown(root: View, vararg ids: Int) = ids.forEach { id ->
        val view = root.findViewById<View>(id)
        val name = root.resources.getResourceEntryName(id)
        assertTrue("$name is not laid out: ${view.width}x${view.height}", view.isShown && view.width > 0 && view.height > 0)
        assertTrue("$name shows nothing", shows(view))
    }

    @Test
    fun homeItsWalkthroughTermsAndAddOptionsShowTheirControls() {
        // Android creates the manifest's providers as the process starts, Robolectric on first use:
        // Picasso's gives it its context for the rows' profile photos.
        ApplicationProvider.getApplicationContext<Context>().contentResolver
            .acquireContentProviderClient("com.zenlador.app.com.squareup.picasso")!!.close()
        user.accounts[0].addProperty("current_profile_photo_url", "${server.url}/photos/anna.png")
        val home = showHome().get()
        val walkThrough = home.dialog("WalkThrough")
        assertShown(walkThrough, R.id.frg_walk_through_Button, R.id.frg_walk_through_item_txt, R.id.frg_walk_through_welcome)
        walkThrough.findViewById<ViewPager2>(R.id.frg_walk_through_pagerItems).currentItem = 5
        settle()
        assertShown(walkThrough, R.id.frg_walk_through_Button, R.id.frg_walk_through_txtFooter)
        walkThrough.findViewById<View>(R.id.frg_walk_through_Button).performClick()
        settle { home.supportFragmentManager.findFragmentByTag("WalkThrough") == null }

        // The list's rows, the photo row included (Picasso gets its context from its provider).
        settle { home.trackedAccounts.size == 3 }
        val list = home.findViewById<RecyclerView>(R.id.act_home_rclAccounts)
        assertNotNull(list.findViewHolderForAdapterPosition(0))
        assertShown(home.window.decorView, R.id.toolbar_imgLeft, R.id.toolbar_txtTitle, R.id.toolbar_imgRight,
            R.id.act_home_txtCapacity, R.id.act_home_txtEdit, R.id.act_home_lytAddToTrackList, R.id.link_whatsapp)
        assertEquals(home.getString(R.string.edit), home.findViewById<TextView>(R.id.act_home_txtEdit).text.toString())

        home.findViewById<View>(R.id.act_home_lytAddToTrackList).performClick()
        val add = home.dialog("AddToTrackFragment")
        assertShown(add, R.id.frg_dialogFragment_imgClose, R.id.frg_addToTrack_txtTitle,
            R.id.frg_base_add_to_track_lytTelegram, R.id.frg_base_add_to_track_lytWa)
        add.findViewById<View>(R.id.frg_dialogFragment_imgClose).performClick()
        settle()

        MyApplication.showGalmeLixAlert = true
        home.findViewById<View>(R.id.link_whatsapp).performClick()
        val alert = home.dialog("galmeLixAlert").findViewById<ViewGroup>(R.id.alert_lytButtons)
        assertShown(alert, R.id.alert_button_bg)
        (0 until alert.childCount).map { alert.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.alert_button_txt).text == home.getString(R.string.alert_link_whats_app_button_continue_title) }
            .performClick()
        val link = home.dialog("GalmeLixFragment")
        settle { user.waLinkCode != null }
        assertShown(link, R.id.frg_addToTrack_txtTitle, R.id.stepOne, R.id.stepTwo, R.id.stepThree,
            R.id.verify_page_url, R.id.otp_view, R.id.whyShouldLinkWp, R.id.frg_dialogFragment_imgClose)
        home.closeDialogs()

        // Terms that changed since: the dialog's accept button; then no profiles: the empty state.
        user.acceptedTosVersion = null
        user.accounts.clear()
        home.viewModel.loadHome(false)
        val terms = home.dialog("AcceptTosDialog")
        assertShown(terms, R.id.alert_txtContent, R.id.button)
        terms.findViewById<View>(R.id.button).performClick()
        settle { home.supportFragmentManager.findFragmentByTag("AcceptTosDialog") == null }
        assertShown(home.window.decorView, R.id.act_home_txt_emptyHolder_startTracking,
            R.id.act_home_telegramIcon, R.id.act_home_txt_emptyHolder_telegramMessenger, R.id.alert_lottie)
    }

    @Test
    fun settingsItsLanguagesPasscodeAndRestoreShowTheirControls() {
        prefs.setFirstTime(false)
        val home = showHome().get()
        home.findViewById<View>(R.id.toolbar_imgLeft).performClick()
        val settings = opened<SettingsActivity>(home).get()
        settle()
        val screen = settings.window.decorView
        assertShown(screen, R.id.toolbar_imgLeft, R.id.act_settings_lytGoPremium, R.id.act_settings_lytRestorePurchase,
            R.id.act_settings_lytPasscode, R.id.act_settings_lytLanguage, R.id.act_settings_arrow_selected_language,
            R.id.act_settings_lytSupport, R.id.act_settings_lytJoinUs, R.id.act_settings_lytRateUs,
            R.id.act_settings_lytPrivacyPolicy, R.id.act_settings_lytTermsOfUse, R.id.act_settings_txtUserInfo,
            R.id.act_settings_imgCopy, R.id.act_settings_txtVersion)
        assertEquals(View.GONE, settings.findViewById<View>(R.id.toolbar_lyt_about).visibility)

        settings.findViewById<View>(R.id.act_settings_lytLanguage).performClick()
        val languages = settings.dialog("SettingsActivity")
        val english = languages.findViewById<View>(R.id.frg_language_settings_itemEnglish)
        assertShown(english, R.id.frg_language_settings_txtLanguageBig, R.id.frg_language_settings_imgSelected)
        assertEquals(settings.getString(R.string.english), english.findViewById<TextView>(R.id.frg_language_settings_txtLanguageBig).text.toString())
        assertFalse(languages.findViewById<View>(R.id.frg_language_settings_itemRussian).findViewById<View>(R.id.frg_language_settings_imgSelected).isShown)
        assertShown(languages, R.id.toolbar_txtLeft, R.id.frg_language_settings_itemRussian, R.id.frg_language_settings_itemArabic)
        settings.closeDialogs()

        settings.findViewById<View>(R.id.act_settings_lytPasscode).performClick()
        settle { settings.supportFragmentManager.fragments.any { it is DialogFragment } }
        val passcode = settings.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireView()
        settle()
        assertShown(passcode, R.id.toolbar_txtTitle, R.id.frg_passcode_imgPhone, R.id.frg_passcode_txtDescription,
            R.id.frg_passcode_txtCreatePasscodeDescription, R.id.frg_passcode_btn_goPremium)
        settings.closeDialogs()

        settings.findViewById<View>(R.id.act_settings_lytRestorePurchase).performClick()
        val restore = settings.dialog("Restore Conformation")
        assertShown(restore, R.id.alert_txtTitle, R.id.alert_txtContent, R.id.alert_imgClose, R.id.alert_button_bg)
    }

    @Test
    fun theParentAndChildStepsShowTheirControls() {
        prefs.setFirstTime(false)
        prefs.setConfigs(prefs.getConfigs().apply { is_stable_version = false })
        val home = screen(HomeActivity::class.java).get()
        val childDevice = opened<ReviewTermActivity>(home).get()
        settle()
        assertShown(childDevice.window.decorView, R.id.icon, R.id.title, R.id.parent_card, R.id.child_card)
        childDevice.findViewById<View>(R.id.child_card).performClick()
        val child = opened<ChildActivity>(childDevice).get()
        settle()
        val steps = child.window.decorView
        assertShown(steps, R.id.icon, R.id.title, R.id.desc, R.id.button)
        child.findViewById<View>(R.id.button).performClick()
        settle()
        assertShown(steps, R.id.title, R.id.otp_view, R.id.button)
        assertFalse(child.findViewById<View>(R.id.button).isEnabled)

        // The parent's device shows the code to type.
        val parent = screen(ReviewTermActivity::class.java).get()
        settle()
        val screen = parent.window.decorView
        parent.findViewById<View>(R.id.parent_card).performClick()
        settle()
        assertShown(screen, R.id.icon, R.id.title, R.id.age_title, R.id.button)
        parent.findViewById<View>(R.id.button).performClick()
        settle { parent.findViewById<EditText>(R.id.otp_view)?.text?.isNotEmpty() == true }
        assertShown(screen, R.id.title, R.id.subtitle, R.id.desc, R.id.otp_view)

        child.findViewById<EditText>(R.id.otp_view).setText(parent.findViewById<EditText>(R.id.otp_view).text)
        child.findViewById<View>(R.id.button).performClick()
        settle { child.findViewById<View>(R.id.age) != null }
        assertShown(steps, R.id.title, R.id.name_title, R.id.age_title, R.id.button)
        assertFalse(child.findViewById<View>(R.id.age_error).isShown)
        child.findViewById<EditText>(R.id.age).setText("30")
        settle()
        assertShown(steps, R.id.age_error)
    }

    @Test
    fun homesLastRowScrollsClearOfTheAddButton() {
        prefs.setFirstTime(false)
        val home = showHome().get()
        val list = home.findViewById<RecyclerView>(R.id.act_home_rclAccounts)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        settle()
        val lastRow = list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView
        val rowEnd = lastRow.windowY(bottom = true)
        val add = home.findViewById<View>(R.id.act_home_lytAddToTrackList).windowY()
        assertTrue("the last row ends at $rowEnd, under the add button at $add", rowEnd <= add)
    }

    @Test
    fun anAccountsNotificationSettingsShowEverySwitch() {
        prefs.setFirstTime(false)
        val home = showHome().get()
        home.findViewById<RecyclerView>(R.id.act_home_rclAccounts).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val details = opened<AccountDetailsActivity>(home).get()
        settle()
        details.findViewById<View>(R.id.toolbar_imgRight).performClick()
        val settings = details.dialog("NotificationSettingsFragment")
        val switches = settings.findViewById<ViewGroup>(R.id.frg_notificationSettings_lytTogglesParent)
        settle { switches.childCount == 4 }
        assertShown(settings, R.id.frg_notificationSettings_txtTitle, R.id.frg_profileSummary_txtDisplayName, R.id.frg_notificationSettings_txtAllTitle)
        (0 until switches.childCount).forEach { assertShown(switches.getChildAt(it), R.id.txtTitle, R.id.nickName) }
    }
}
