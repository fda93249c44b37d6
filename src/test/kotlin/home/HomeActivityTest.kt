package home

import androidx.appcompat.app.AlertDialog
import app.paywall.PaywallFragment
import app.paywall.TrialPaywallFragment
import com.airbnb.lottie.LottieAnimationView
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.EntitlementInfos
import network.auth.DataResource
import org.robolectric.shadows.ShadowDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.alert.AlertDialogFragment
import app.ui.SwipeToDeleteCallback
import app.ui.SwipeToMoveCallback
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import com.zenlador.app.view.accountDetails.AccountDetailsActivity
import com.zenlador.app.view.home.HomeActivity
import com.zenlador.app.view.settings.SettingsActivity
import com.zenlador.app.view.ralvoVio.ReviewTermActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import subscription.SubscriptionStatus
import testing.AppTestBase
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest : AppTestBase() {
    private lateinit var controller: ActivityController<HomeActivity>

    /** The app's start signs the user in and stores the configs; then past the walkthrough, terms accepted. */
    @Before
    fun signIn() {
        startPastTheFirstUse()
    }

    private fun launch(): HomeActivity = showHome().also { controller = it }.get()

    private fun HomeActivity.list() = findViewById<RecyclerView>(R.id.act_home_rclAccounts)

    /** The names on the list's rows, as laid out on screen. */
    private fun HomeActivity.names() = (0 until list().adapter!!.itemCount).map {
        row(it).itemView.findViewById<TextView>(R.id.item_trackList_txtName).text.toString()
    }

    private fun HomeActivity.dialog(tag: String) = supportFragmentManager.dialog(tag)

    @Test
    fun theListShowsEachKindOfRowAndAgainOnResume() {
        val home = launch()
        assertEquals(listOf("Anna", "Ben", "Carla"), home.names())
        assertEquals(listOf(0, 1, 2), (0..2).map { home.list().adapter!!.getItemViewType(it) })
        assertEquals("@anna_k", home.row(0).itemView.findViewById<TextView>(R.id.item_trackList_phoneNumber_username).text.toString())
        assertEquals("0 " + home.getString(R.string.capacity), home.findViewById<TextView>(R.id.act_home_txtCapacity).text.toString())
        assertEquals(View.GONE, home.findViewById<View>(R.id.act_home_lytEmptyHolder).visibility)

        user.accounts.clear()
        controller.pause().resume()
        settle { home.trackedAccounts.isEmpty() }
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.act_home_lytEmptyHolder).visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.act_home_lytTargetList).visibility)
    }

    @Test
    fun aLoadErrorShowsTheErrorAlert() {
        server.outage = Triple("Maintenance", "We will be back soon.", "RETRY")
        val home = screen(HomeActivity::class.java).get()
        val tag = home.getString(R.string.server_error_tag)
        settle { home.dialog(tag) != null }
        assertNotNull(home.dialog(tag))
    }

    @Test
    fun inEditModeTheRemoveControlUntracksTheAccountAfterTheConfirmation() {
        val home = launch()
        val anna = home.trackedAccounts[0]
        val counters = component.localizationStoreProvider.get()
        counters.createAccount(anna.telegram_id)
        counters.incrementUnSeenNotificationCount(anna.telegram_id)
        home.findViewById<View>(R.id.act_home_txtEdit).performClick()
        val remove = home.row(0).itemView.findViewById<View>(R.id.item_trackList_lytRemove)
        assertTrue(remove.isShown && remove.width > 0 && remove.height > 0)
        assertTrue(home.getString(R.string.remove) in texts(remove))
        remove.performClick()
        settle { home.dialog("unTrackDialog") != null }
        home.supportFragmentManager.clickAlertButton("unTrackDialog", home.getString(R.string.remove_anyway))
        settle { user.accounts.size == 2 }
        assertEquals(listOf("Ben", "Carla"), user.accounts.map { it.get("preferred_name").asString })
        assertEquals(listOf("Ben", "Carla"), home.names())
        assertEquals(0L, counters.getUnSeenNotificationCount(anna.telegram_id))
    }

    /** The callbacks of the ItemTouchHelpers that the activity installed on the list. */
    private fun HomeActivity.touchCallbacks() = list().let { list ->
        val field = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
        (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().map { field.get(it) }
    }

    @Test
    fun aSwipeAsksForTheSameConfirmationAndInEditModeADragReorders() {
        val home = launch()
        val swipe = home.touchCallbacks().single() as SwipeToDeleteCallback
        swipe.onSwiped(home.row(1), ItemTouchHelper.LEFT)
        settle { home.dialog("unTrackDialog") != null }
        assertTrue(home.getString(R.string.remove_anyway) in texts(home.dialog("unTrackDialog")!!.requireView()))
        home.dialog("unTrackDialog")!!.dismiss()

        home.findViewById<View>(R.id.act_home_txtEdit).performClick()
        settle()
        val move = home.touchCallbacks().filterIsInstance<SwipeToMoveCallback>().single()
        move.onMove(home.list(), home.row(0), home.row(1))
        assertEquals(listOf("Ben", "Anna", "Carla"), home.names())
        home.findViewById<View>(R.id.act_home_txtEdit).performClick()
        assertEquals(listOf(swipe), home.touchCallbacks())
    }

    private fun HomeActivity.bell(position: Int) =
        shadowOf(row(position).itemView.findViewById<ImageView>(R.id.item_trackList_imgNotificationsIndicator).drawable).createdFromResId

    private fun HomeActivity.toolbarBell() = shadowOf(findViewById<ImageView>(R.id.toolbar_imgRight).drawable).createdFromResId

    @Test
    fun theRowBellMutesOneAccountAndTheToolbarBellMutesAll() {
        val home = launch()
        assertEquals(R.drawable.svg_bell_enabled_white, home.bell(0))
        home.row(0).itemView.findViewById<View>(R.id.item_trackList_imgNotificationsIndicator).performClick()
        settle { home.dialog("Mute Confirmation") != null }
        home.supportFragmentManager.clickAlertButton("Mute Confirmation", home.getString(R.string.disable_notifications))
        settle { user.accounts[0].get("all_notifs_muted").asBoolean }
        settle { home.trackedAccounts[0].all_notifs_muted }
        assertEquals(R.drawable.svg_bell_disabled_white, home.bell(0))

        home.findViewById<View>(R.id.toolbar_imgRight).performClick()
        settle { home.dialog("Global mute") != null }
        home.supportFragmentManager.clickAlertButton("Global mute", home.getString(R.string.mute_for, home.getString(R.string.hour1)))
        settle { user.muteUntil > 0 && component.subscriptionStatusProvider.get().muteUntil > 0 }
        assertTrue(user.muteUntil > System.currentTimeMillis() / 1000)
        assertEquals(R.drawable.svg_bell_zzz_red, home.toolbarBell())
        assertEquals(listOf(R.drawable.svg_bell_zzz_red, R.drawable.svg_bell_zzz_red), listOf(home.bell(0), home.bell(1)))

        // Once muted, the bell unmutes, and each row shows its own state again.
        home.findViewById<View>(R.id.toolbar_imgRight).performClick()
        settle { user.muteUntil == 0L && component.subscriptionStatusProvider.get().muteUntil == 0L }
        settle()
        assertEquals(R.drawable.svg_bell_enabled_orange, home.toolbarBell())
        assertEquals(listOf(R.drawable.svg_bell_disabled_white, R.drawable.svg_bell_enabled_white), listOf(home.bell(0), home.bell(1)))
    }

    @Test
    fun withNotificationsOffTheToolbarBellAsksForTheSetting() {
        val home = launch()
        shadowOf(home.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        home.findViewById<View>(R.id.toolbar_imgRight).performClick()
        settle { home.dialog("Enable Notification Settings") != null }
        home.supportFragmentManager.clickAlertButton("Enable Notification Settings", home.getString(R.string.alert_turn_on_notifications_button_text))
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, started(home).action)
    }

    @Test
    fun termsNotAcceptedShowTheDialogAndAcceptingLoadsTheList() {
        user.acceptedTosVersion = null
        val home = launch()
        val tos = home.dialog("AcceptTosDialog")!!
        // The dialog's own window, not the loading dialog's, is made see-through.
        assertEquals(0, (tos.dialog!!.window!!.decorView.background as ColorDrawable).color)
        tos.requireView().findViewById<View>(R.id.button).performClick()
        settle { user.acceptedTosVersion == "1" && home.dialog("AcceptTosDialog") == null }
        assertEquals("1", user.acceptedTosVersion)
        assertEquals(3, home.trackedAccounts.size)
    }

    @Test
    fun theFirstUseWalkthroughShowsAndConfirmingAcceptsTheTerms() {
        prefs.setFirstTime(true)
        user.acceptedTosVersion = null
        val home = launch()
        val walkThrough = home.dialog("WalkThrough")!!
        assertEquals(View.GONE, home.findViewById<View>(R.id.act_home_lytAddToTrackList).visibility)
        walkThrough.requireView().findViewById<ViewPager2>(R.id.frg_walk_through_pagerItems).currentItem = 5
        walkThrough.requireView().findViewById<View>(R.id.frg_walk_through_Button).performClick()
        settle { home.dialog("WalkThrough") == null }
        assertEquals("1", user.acceptedTosVersion)
        assertFalse(prefs.isFirstTime())
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.act_home_lytAddToTrackList).visibility)
    }

    @Test
    fun onAnUnstableVersionTheReviewWalkthroughLeadsToTheTermsReview() {
        prefs.setFirstTime(true)
        prefs.setConfigs(prefs.getConfigs().apply { is_stable_version = false })
        val home = launch()
        home.dialog("WalkThrough")!!.requireView().findViewById<View>(R.id.frg_walk_through_Button).performClick()
        settle { home.isFinishing }
        assertEquals(ReviewTermActivity::class.java.name, started(home).component!!.className)
    }

    @Test
    fun configsWithAnUpdateShowTheirPrompt() {
        prefs.setConfigs(prefs.getConfigs().apply { has_forced_update = true })
        val forced = launch()
        val alert = forced.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().single()
        assertEquals(forced.getString(R.string.alert_force_update_title), alert.requireView().findViewById<TextView>(R.id.alert_txtTitle).text.toString())
        alert.requireView().findViewById<ViewGroup>(R.id.alert_lytButtons).getChildAt(0).performClick()
        assertEquals(Intent.ACTION_VIEW, started(forced).action)

        prefs.setConfigs(prefs.getConfigs().apply { has_forced_update = false; has_soft_update = true })
        val soft = launch()
        val softAlert = soft.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().single()
        assertEquals(soft.getString(R.string.alert_soft_update_title), softAlert.requireView().findViewById<TextView>(R.id.alert_txtTitle).text.toString())
    }

    @Test
    fun theLinkButtonOpensTheLinkDeviceCode() {
        val home = launch()
        MyApplication.showGalmeLixAlert = true
        home.findViewById<View>(R.id.link_whatsapp).performClick()
        settle { home.dialog("galmeLixAlert") != null }
        home.supportFragmentManager.clickAlertButton("galmeLixAlert", home.getString(R.string.alert_link_whats_app_button_continue_title))
        val link = home.dialog("GalmeLixFragment")!!
        settle { user.waLinkCode != null && texts(link.requireView()).contains(user.waLinkCode) }
        assertTrue(texts(link.requireView()).contains(user.waLinkCode))
    }

    @Test
    fun aRowOpensItsDetailsTheToolbarOpensSettingsAndAddOpensTheAddFlow() {
        val home = launch()
        home.row(0).itemView.performClick()
        val details = opened<AccountDetailsActivity>(home).get()
        assertTrue("Anna" in texts(details.window.decorView))
        home.findViewById<View>(R.id.toolbar_imgLeft).performClick()
        val settings = opened<SettingsActivity>(home).get()
        assertTrue(texts(settings.window.decorView).any { it.endsWith("-" + component.subscriptionStatusProvider.get().getUserHashId()) })
        home.findViewById<View>(R.id.act_home_lytAddToTrackList).performClick()
        settle { home.dialog("AddToTrackFragment") != null }
        assertNotNull(home.dialog("AddToTrackFragment"))
    }

    /** A user past the free trial, as the billing service reports one. */
    private fun pastTheTrial() = component.subscriptionStatusProvider.get().run {
        setHasUsedTrial(true)
        status.value = SubscriptionStatus.State.TRIAL_ENDED
    }

    private fun HomeActivity.banner() = texts(findViewById(R.id.act_home_lytGoPro))

    @Test
    fun theProBannerOpensThePaywallWhoseHintPagesPlayTheirStickers() {
        pastTheTrial()
        val home = launch()
        assertEquals(listOf(home.getString(R.string.upgrade_to_premium), home.getString(R.string.go_premium_button_subtitle)), home.banner())
        home.findViewById<View>(R.id.act_home_lytGoPro).performClick()
        settle { home.dialog("Packages") != null }
        settle()
        val paywall = home.dialog("Packages")!!.requireView()
        for ((id, label) in listOf(R.id.frg_packages_imgClose to R.string.close, R.id.frg_packages_lytRestorePurchase to R.string.restore_purchase)) {
            val control = paywall.findViewById<View>(id)
            assertTrue(control.width > 0 && control.height > 0)
            assertTrue(home.getString(label) in texts(control) + "${control.contentDescription}")
        }
        val pager = paywall.findViewById<ViewPager2>(R.id.frg_paywall_pagerHints)
        for (page in 0..3) {
            pager.currentItem = page
            val sticker = { home.supportFragmentManager.findFragmentByTag("f$page")?.view?.findViewById<LottieAnimationView>(R.id.animationView) }
            settle { sticker()?.composition != null }
            assertNotNull("page $page", sticker()?.composition)
        }
    }

    @Test
    fun pastTheTrialTheTrialEndedHintOffersThePaywall() {
        pastTheTrial()
        val home = launch()
        settle { home.dialog("Trial Ended hint") != null }
        assertTrue(home.getString(R.string.free_usage_ended) in texts(home.dialog("Trial Ended hint")!!.requireView()))
        home.supportFragmentManager.clickAlertButton("Trial Ended hint", home.getString(R.string.lets_go_pro))
        settle { home.dialog("PackagesBottomSheet") != null }
        assertTrue(home.dialog("PackagesBottomSheet") is PaywallFragment)
    }

    @Test
    fun daysAfterTheFirstStartTheRateUsPromptLeadsToTheStore() {
        prefs.setLaunchStamp(System.currentTimeMillis() - Duration.ofDays(5).toMillis())
        val home = launch()
        val alert = home.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().single()
        assertEquals(home.getString(R.string.rate_us_title), alert.requireView().findViewById<TextView>(R.id.alert_txtTitle).text.toString())
        alert.requireView().findViewById<ViewGroup>(R.id.alert_lytButtons).getChildAt(0).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals("market://details?id=${home.packageName}", started(home).dataString)
    }

    /** Settings' Go Premium opens the paywall over Settings, home stopped under it; closing it, Settings offers the free trial. */
    private fun freeTrialAfterThePaywall(): DialogFragment {
        controller.get().findViewById<View>(R.id.toolbar_imgLeft).performClick()
        controller.pause()
        val settings = opened<SettingsActivity>(controller.get()).get()
        controller.stop()
        settings.findViewById<View>(R.id.act_settings_lytGoPremium).performClick()
        settle { settings.supportFragmentManager.findFragmentByTag("PaywallFragment") != null }
        (settings.supportFragmentManager.findFragmentByTag("PaywallFragment") as DialogFragment).requireView()
            .findViewById<View>(R.id.frg_packages_imgClose).performClick()
        settle { settings.supportFragmentManager.dialog("TrialPaywallFragment") != null }
        return settings.supportFragmentManager.dialog("TrialPaywallFragment")!!
    }

    /** The error alert that the free-trial paywall shows, if it shows one. */
    private fun DialogFragment.serverError() = childFragmentManager.findFragmentByTag(getString(R.string.server_error_tag))

    /** The store's answer to the free-trial paywall's button, paid: the test-side exception to the unpaid stand-in. */
    private fun storeHoldsASubscription(trial: DialogFragment) {
        (trial as TrialPaywallFragment).viewModel.loadingResponse.value = DataResource.success(true)
    }

    @Test
    fun closingThePaywallOffersTheFreeTrialWhichStartsOnTheBackendAndCountsDown() {
        val home = launch()
        val trial = freeTrialAfterThePaywall()
        assertTrue(home.getString(R.string.s_hours_commitment_free_trial, "72") in texts(trial.requireView()))
        val tryFree = trial.requireView().findViewById<TextView>(R.id.frg_paywall_trial_btTryFree)
        assertTrue(tryFree.width > 0 && tryFree.text == home.getString(R.string.try_free))
        // The billing stand-in answers unpaid: the store holds no subscription, so no trial starts.
        tryFree.performClick()
        settle { trial.serverError() != null }
        assertTrue(home.getString(R.string.free_trial_store_holds_no_subscription) in texts(trial.serverError()!!.requireView()))
        assertEquals(0L, user.trialEndsAt)
        (trial.serverError() as DialogFragment).dismiss()
        // The store answers with a subscription, as only a test may make it: the backend starts the trial.
        storeHoldsASubscription(trial)
        settle { user.trialEndsAt > 0 && !trial.isAdded }
        assertEquals(SubscriptionStatus.State.TRIAL, component.subscriptionStatusProvider.get().status.value)
        // Back on home, the banner counts the trial down.
        controller.restart().resume()
        settle { home.banner().getOrNull(1)?.startsWith("Trial expires in 71:") == true }
        assertEquals(home.getString(R.string.upgrade_now), home.banner()[0])
        assertTrue(home.banner()[1], home.banner()[1].startsWith("Trial expires in 71:"))
    }

    @Test
    fun aSecondFreeTrialIsRefusedByTheBackendAndTheRefusalShows() {
        user.trialEndsAt = 1L
        val home = launch()
        val trial = freeTrialAfterThePaywall()
        storeHoldsASubscription(trial)
        settle { trial.serverError() != null }
        assertTrue(texts(trial.serverError()!!.requireView()).contains("This account has already used its free trial."))
        assertEquals(SubscriptionStatus.State.NEW, component.subscriptionStatusProvider.get().status.value)
    }

    @Test
    fun aPurchaseInThePaywallReloadsHomesStateAndList() {
        pastTheTrial()
        val home = launch()
        home.findViewById<View>(R.id.act_home_lytGoPro).performClick()
        settle { home.dialog("Packages") != null }
        val paywall = home.dialog("Packages") as PaywallFragment
        // The billing service answers paid, as only a test may make it.
        val paid = CustomerInfo(setOf("1month_1.pro"), EntitlementInfos(mapOf("3_pro" to EntitlementInfo("3_pro", true, null))))
        component.subscriptionStatusProvider.get().updateFromPurchase(paid)
        paywall.viewModel.purchaseResult.value = DataResource.success(paid)
        settle { paywall.childFragmentManager.findFragmentByTag("Payment Success") != null }
        (paywall.childFragmentManager.findFragmentByTag("Payment Success") as AlertDialogFragment).requireView()
            .findViewById<ViewGroup>(R.id.alert_lytButtons).getChildAt(0).performClick()
        settle { home.dialog("Packages") == null && home.findViewById<View>(R.id.act_home_lytGoPro).visibility == View.GONE }
        assertEquals(View.GONE, home.findViewById<View>(R.id.act_home_lytGoPro).visibility)
        assertEquals("2/3 " + home.getString(R.string.tracking_capacity_indicator), home.findViewById<TextView>(R.id.act_home_txtCapacity).text.toString())
    }
}
