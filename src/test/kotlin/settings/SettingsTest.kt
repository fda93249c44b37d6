package settings

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.alert.AlertDialogFragment
import app.alert.PasscodeBaseActivity
import app.paywall.PaywallFragment
import app.settings.LanguageSettingsFragment
import dialog.EventTracker
import androidx.recyclerview.widget.RecyclerView
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.EntitlementInfos
import com.zenlador.app.R
import com.zenlador.app.view.home.HomeActivity
import com.zenlador.app.view.settings.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import passcode.PasscodeBottomSheet
import passcode.PasscodeFragment
import testing.AppTestBase
import java.util.Locale
import localization3.LocaleSettings
import network.auth.ResourceStatus
import strings.LocaleUtils as StringsLocale

/** Settings reached from the app's start: the passcode lock on return, and a language's strings from the backend. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTestBase() {
    private lateinit var home: ActivityController<HomeActivity>

    /** The splash signs the user in and hands on to home, which loads the list. */
    @Before
    fun start() {
        val splash = startPastTheFirstUse()
        home = showHome(started(splash.get()))
        splash.pause().stop().destroy()
    }

    @After
    fun resetLocale() {
        // The string-override layer's locale is process-wide; the next test starts in the device's.
        LocaleSettings.currentLocale = Locale.getDefault()
        LocaleSettings.enabled = true
    }

    /** Home's settings button opens Settings over home. */
    private fun openSettings(): ActivityController<SettingsActivity> {
        home.get().findViewById<View>(R.id.toolbar_imgLeft).performClick()
        home.pause()
        val settings = opened<SettingsActivity>(home.get())
        home.stop()
        settle()
        return settings
    }

    private inline fun <reified T : Fragment> FragmentManager.shown(): T? = fragments.filterIsInstance<T>().singleOrNull()

    /** Types the code into the passcode sheet's field, as the keyboard would. */
    private fun PasscodeBottomSheet.type(code: String) {
        (passcodeView.getChildAt(0) as EditText).setText(code)
        settle()
    }

    private fun visible(fragment: Fragment, id: Int) = fragment.requireView().findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun aSetPasscodeIsAskedForOnReturnAndTurnsOff() {
        // The billing service answers with a running trial, as only a test may make it.
        val trial = EntitlementInfo("trial_pro", true, null)
        component.subscriptionStatusProvider.get().updateFromPurchase(CustomerInfo(setOf("trial"), EntitlementInfos(mapOf("trial_pro" to trial))))
        val settings = openSettings()
        val activity = settings.get()
        activity.findViewById<View>(R.id.act_settings_lytPasscode).performClick()
        settle()
        val passcode = activity.supportFragmentManager.shown<PasscodeFragment>()!!
        passcode.requireView().findViewById<View>(R.id.frg_passcode_btnTurnOnPasscode).performClick()
        settle()
        val setup = passcode.childFragmentManager.shown<PasscodeBottomSheet>()!!
        setup.type("1234")
        setup.type("1234")
        settle { passcode.childFragmentManager.shown<PasscodeBottomSheet>() == null }
        assertTrue(visible(passcode, R.id.frg_passcode_lytContent))

        // The app leaves the foreground and comes back: the sheet asks before the screen can be used.
        settings.pause().stop()
        settle()
        settings.restart().resume()
        settle()
        val unlock = activity.supportFragmentManager.findFragmentByTag(PasscodeBaseActivity.PASSCODE_TAG) as PasscodeBottomSheet
        assertTrue(unlock.requireView().isShown)
        assertFalse(unlock.isCancelable)
        assertEquals(View.GONE, unlock.requireView().findViewById<View>(R.id.toolbar_txtLeft).visibility)
        unlock.type("9999")
        settle { unlock.txtDescription.text == activity.getString(R.string.wrong_passcode) }
        assertEquals(activity.getString(R.string.wrong_passcode), unlock.txtDescription.text.toString())
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(PasscodeBaseActivity.PASSCODE_TAG))
        unlock.type("1234")
        settle { activity.supportFragmentManager.findFragmentByTag(PasscodeBaseActivity.PASSCODE_TAG) == null }
        assertNull(activity.supportFragmentManager.findFragmentByTag(PasscodeBaseActivity.PASSCODE_TAG))

        passcode.requireView().findViewById<View>(R.id.frg_passcode_lyt_passcodeOff).performClick()
        settle()
        passcode.childFragmentManager.shown<AlertDialogFragment>()!!.clickButton(activity.getString(R.string.turn_off))
        assertEquals("", component.appPreferencesProvider.get().getPasscode())
        assertEquals(View.GONE, passcode.requireView().findViewById<View>(R.id.frg_passcode_lytContent).visibility)
        assertTrue(visible(passcode, R.id.frg_passcode_btnTurnOnPasscode))
    }

    @Test
    fun aStringOnlyTheFetchedTextsHoldIsFoundByNameUnderARegionOfItsLanguage() {
        val fetched = StringsLocale.stringRepository.strings()[Locale("ru")]!!
        fetched["fetched_only"] = "Только загружено"
        LocaleSettings.currentLocale = Locale("ru", "RU")
        try {
            val resources = home.get().resources
            val id = resources.getIdentifier("fetched_only", "string", home.get().packageName)
            assertEquals("Только загружено", resources.getString(id))
        } finally {
            // The repository outlives the test.
            fetched.remove("fetched_only")
        }
    }

    @Test
    fun choosingRussianShowsTheStringsFetchedForIt() {
        val settings = openSettings()
        settings.get().findViewById<View>(R.id.act_settings_lytLanguage).performClick()
        settle()
        val languages = settings.get().supportFragmentManager.shown<LanguageSettingsFragment>()!!
        languages.requireView().findViewById<View>(R.id.frg_language_settings_itemRussian).performClick()
        // Settings starts again in the chosen language while its strings are fetched.
        val again = opened<SettingsActivity>(settings.get())
        settings.pause().stop().destroy()
        settle { "/strings/ru" in server.requests && StringsLocale.stringRepository.strings()[Locale("ru")]?.isEmpty() == false }
        assertEquals("русский", again.get().findViewById<TextView>(R.id.act_settings_txtSelectedLanguage).text.toString())

        // Back on home, the texts it sets come from the fetched strings.
        again.pause()
        home.restart().resume()
        again.stop().destroy()
        settle { "профилей" in home.get().findViewById<TextView>(R.id.act_home_txtCapacity).text }
        assertTrue(home.get().findViewById<TextView>(R.id.act_home_txtCapacity).text.endsWith("профилей доступно"))
    }

    @Test
    fun restoreAsksWhetherToRestoreTheStoreAccountsPurchases() {
        val settings = openSettings().get()
        settings.findViewById<View>(R.id.act_settings_lytRestorePurchase).performClick()
        settle()
        val question = settings.supportFragmentManager.dialog("Restore Conformation") as AlertDialogFragment
        assertEquals(listOf("Restore purchase", "Do you want to restore the purchases of your store account?", "Restore"), texts(question.requireView()))
        question.clickButton("Restore")
        // The billing service's stand-in finds nothing bought.
        settle { settings.viewModel.restorePurchaseResult.value?.status == ResourceStatus.SUCCESS }
        assertEquals(false, settings.viewModel.restorePurchaseResult.value?.data)
    }

    /** A refused purchase answers the paywall that asked: the paywall opened next starts without it, and its Restore asks. */
    @Test
    fun aPaywallOpenedAgainStartsWithoutTheLastPurchasesAnswer() {
        val settings = openSettings().get()
        val paywall = { settings.supportFragmentManager.findFragmentByTag("PaywallFragment") as PaywallFragment? }
        val goPremium = {
            settings.findViewById<View>(R.id.act_settings_lytGoPremium).performClick()
            settle { (paywall()?.view?.findViewById<RecyclerView>(R.id.frg_packages_rclPackages)?.childCount ?: 0) > 0 }
            paywall()!!
        }
        val first = goPremium()
        first.requireView().findViewById<RecyclerView>(R.id.frg_packages_rclPackages).getChildAt(0)
            .findViewById<View>(R.id.package_lytBackground).performClick()
        // The billing stand-in refuses the purchase.
        settle { first.childFragmentManager.dialog("Payment Error") != null }
        first.childFragmentManager.clickAlertButton("Payment Error", settings.getString(R.string.ok))
        first.requireView().findViewById<View>(R.id.frg_packages_imgClose).performClick()
        settle { settings.supportFragmentManager.dialog("TrialPaywallFragment") != null }
        settings.supportFragmentManager.dialog("TrialPaywallFragment")!!.requireView().findViewById<View>(R.id.frg_packages_imgClose).performClick()
        settle { paywall() == null }

        val again = goPremium()
        assertTrue(again.childFragmentManager.fragments.isEmpty())
        again.requireView().findViewById<View>(R.id.frg_packages_lytRestorePurchase).performClick()
        settle()
        assertTrue(again.isAdded)
        val question = again.childFragmentManager.fragments.single() as AlertDialogFragment
        assertTrue(settings.getString(R.string.alert_restore_purchase_message) in texts(question.requireView()))
    }

    @Test
    fun deletingAllDataOnThePrivacyPageLeavesHomeEmptyWithTheWalkthrough() {
        val settings = openSettings()
        settings.get().findViewById<View>(R.id.act_settings_lytPrivacyPolicy).performClick()
        settle()
        // The page's delete button calls the app's JavaScript object.
        val page = shadowOf(settings.get().supportFragmentManager.dialog("WebView")!!.requireView() as WebView).getJavascriptInterface("ActionDialog")
        page.javaClass.getMethod("withdraw").apply { isAccessible = true }.invoke(page)
        settle { settings.get().isFinishing }
        settings.pause()
        home.restart()
        shadowOf(home.get()).receiveResult(Intent(home.get(), SettingsActivity::class.java), shadowOf(settings.get()).resultCode, null)
        home.resume()
        settings.stop().destroy()
        settle { home.get().loaded() }
        settle()
        assertTrue(user.accounts.isEmpty())
        assertEquals(0, home.get().findViewById<RecyclerView>(R.id.act_home_rclAccounts).adapter!!.itemCount)
        assertNotNull(home.get().supportFragmentManager.dialog("WalkThrough"))
        assertNull(home.get().supportFragmentManager.findFragmentByTag(home.get().getString(R.string.server_error_tag)))
    }

    @Test
    fun aDeletionTheServerRefusesShowsItsErrorAndLiftsTheLoading() {
        val settings = openSettings()
        settings.get().findViewById<View>(R.id.act_settings_lytPrivacyPolicy).performClick()
        settle()
        server.outage = Triple("Maintenance", "We will be back soon.", "RETRY")
        val page = shadowOf(settings.get().supportFragmentManager.dialog("WebView")!!.requireView() as WebView).getJavascriptInterface("ActionDialog")
        page.javaClass.getMethod("withdraw").apply { isAccessible = true }.invoke(page)
        val tag = settings.get().getString(R.string.server_error_tag)
        settle { settings.get().supportFragmentManager.findFragmentByTag(tag) != null }
        assertNotNull(settings.get().supportFragmentManager.findFragmentByTag(tag))
        assertTrue(ShadowDialog.getShownDialogs().none { it is EventTracker && it.isShowing })
        assertFalse(settings.get().isFinishing)
    }
}
