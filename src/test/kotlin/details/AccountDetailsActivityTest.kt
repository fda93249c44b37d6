package details

import accountdetails.BaseProfileFragment
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.alert.AlertDialogFragment
import app.paywall.PaywallFragment
import app.profile.changes.ProfileChangesFragment
import app.gallery.GalleryFragment
import android.app.DownloadManager
import subscription.SubscriptionStatus
import app.statuschanges.StatusUpdatesFragment
import com.zenlador.app.util.UserActivityDiagram
import datepicker.DatePickerFragment
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import locale.LocaleUtils
import com.zenlador.app.R
import com.zenlador.app.util.MultiSwitch
import com.zenlador.app.view.accountDetails.AccountDetailsActivity
import com.zenlador.app.view.subscriptions.ManageSubscriptionsActivity
import network.auth.ResourceStatus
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
import org.robolectric.annotation.GraphicsMode
import testing.AppTestBase
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AccountDetailsActivityTest : AppTestBase() {
    /** The app's start signs the user in; then past the walkthrough, terms accepted. */
    @Before
    fun signIn() {
        startPastTheFirstUse()
    }

    /** Home's row at position opens the account's details; beforeTap runs once home shows its list. */
    private fun open(position: Int, beforeTap: () -> Unit = {}): AccountDetailsActivity {
        val home = showHome().get()
        beforeTap()
        home.row(position).itemView.performClick()
        val details = opened<AccountDetailsActivity>(home).get()
        settle { listOf(details.viewModel.accountDetails, details.viewModel.pausedTrackingDetails, details.viewModel.profileEvents).all { it.value?.status != ResourceStatus.LOADING } }
        settle()
        return details
    }

    /** Taps the option that shows text on the switch. */
    private fun tap(switch: MultiSwitch, text: String) {
        val options = switch.findViewById<ViewGroup>(R.id.switch_lytOptionParent)
        val option = (0 until options.childCount).map { options.getChildAt(it) }.single { text in texts(it) }
        val x = (option.left + option.right) / 2f
        val time = SystemClock.uptimeMillis()
        switch.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 5f, 0))
        switch.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, 5f, 0))
        settle()
    }

    private fun AccountDetailsActivity.openTab(text: String) = tap(findViewById(R.id.act_accountDetails_switchPager), text)

    private fun AccountDetailsActivity.profileChanges() =
        supportFragmentManager.fragments.filterIsInstance<ProfileChangesFragment>().single()

    /** The events on the profile-changes tab's list, as its rows show them. */
    private fun AccountDetailsActivity.eventTitles(): List<String> {
        val list = eventList().onScreen()
        return (0 until list.adapter!!.itemCount).map { texts(list.findViewHolderForAdapterPosition(it)!!.itemView).first { t -> t.isNotEmpty() } }
    }

    private fun AccountDetailsActivity.eventList() = profileChanges().pagerAdapter.currentFragmentOrNull()!!
        .requireView().findViewById<RecyclerView>(R.id.frg_profileChanges_content_rclItems)

    /** Taps the ⋮ menu's row at position. */
    private fun AccountDetailsActivity.menu(position: Int) {
        findViewById<View>(R.id.image_spinner_dropDown).performClick()
        val spinner = findViewById<Spinner>(R.id.spinner_dots)
        spinner.adapter.getDropDownView(position, null, spinner).performClick()
        settle()
    }

    @Test
    fun aRowOpensTheAccountWithItsPhotosFieldsTabsAndBell() {
        val details = open(0)
        assertEquals("Anna", details.findViewById<TextView>(R.id.toolbar_txtTitle).text.toString())
        assertTrue(details.findViewById<TextView>(R.id.toolbar_txtSubTitle).text.startsWith("Last seen"))
        assertEquals(3, details.findViewById<RecyclerView>(R.id.act_accountDetails_rclImages).adapter!!.itemCount)
        assertEquals("3 photos", details.findViewById<TextView>(R.id.act_accountDetails_txtPhotoCount).text.toString())
        assertEquals(listOf("Username", ":", "@anna_k", "Phone number", ":", "+15550100", "Bio", ":", "Hello there"),
            texts(details.findViewById(R.id.act_accountDetails_rclInfoFields)))
        // The notifications hint shows once.
        assertTrue(prefs.isSeen("AccountDetailsActivity."))

        val pager = details.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.act_accountDetails_lytScrollable)
        assertEquals(0, pager.currentItem)
        details.openTab("Profile changes")
        assertEquals(1, pager.currentItem)

        // The bell opens the account's notification settings, whose "All" row mutes it.
        details.findViewById<View>(R.id.toolbar_imgRight).performClick()
        val settings = { details.supportFragmentManager.dialog("NotificationSettingsFragment") }
        settle { settings()?.view?.findViewById<View>(R.id.swc) != null }
        settings()!!.requireView().findViewById<View>(R.id.frg_notificationSettings_txtAllTitle).performClick()
        settle { user.accounts[0].get("all_notifs_muted").asBoolean }
        assertTrue(user.accounts[0].get("all_notifs_muted").asBoolean)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theMenuShowsTheFieldsAndOpensTheProfileInTelegram() {
        val details = open(0)
        // Each row's icon shows on the white drop-down: the Remove row's too.
        val spinner = details.findViewById<Spinner>(R.id.spinner_dots)
        for (position in 0 until spinner.adapter.count) {
            val icon = (spinner.adapter.getDropDownView(position, null, spinner).findViewById<ImageView>(R.id.img).drawable as BitmapDrawable).bitmap
            val pixel = icon.getPixel(icon.width / 2, icon.height / 2)
            assertTrue(Color.alpha(pixel) > 0 && pixel != Color.WHITE)
        }
        details.menu(0)
        val about = details.supportFragmentManager.fragments.single { it is accountdetails2.AccountMenuFragment }
        val fields = about.requireView().findViewById<RecyclerView>(R.id.rclFields)
        assertTrue("@anna_k" in texts(fields) || "anna_k" in texts(fields))
        (about as DialogFragment).dismiss()
        settle()

        details.menu(1)
        details.supportFragmentManager.clickAlertButton("", "OK")
        val telegram = started(details)
        assertEquals(Intent.ACTION_VIEW, telegram.action)
        assertEquals("tg://resolve?domain=anna_k", telegram.dataString)
    }

    @Test
    fun removeUntracksTheAccountAndClosesTheScreen() {
        val details = open(0)
        details.menu(2)
        details.supportFragmentManager.clickAlertButton("untrack", details.getString(R.string.remove_anyway))
        settle { details.isFinishing }
        assertTrue(details.isFinishing)
        assertEquals(listOf("Ben", "Carla"), user.accounts.map { it.get("preferred_name").asString })
    }

    @Test
    fun aPausedAccountShowsItsPausedNoticeAndAnUnpaidUserIsOfferedThePackages() {
        val details = open(1)
        // The status tab shows the paused notice alone, once its log has loaded too.
        val status = details.statusUpdates()
        settle { status.viewModel.statusLog.value?.status == ResourceStatus.SUCCESS }
        settle()
        assertEquals(View.VISIBLE, status.requireView().findViewById<View>(R.id.frg_statusUpdates_lytTrackingPaused).visibility)
        for (id in listOf(R.id.frg_statusUpdates_lytControls, R.id.frg_statusUpdates_chartsContainer, R.id.frg_statusUpdates_lytEmptyHolder))
            assertEquals(View.GONE, status.requireView().findViewById<View>(id).visibility)
        details.openTab("Profile changes")
        val changes = details.profileChanges()
        assertEquals(View.VISIBLE, changes.requireView().findViewById<View>(R.id.frg_profileChanges_lytTrackingPaused).visibility)
        assertEquals("4 new events while paused", changes.requireView().findViewById<TextView>(R.id.layout_subscriptionNeeded_txtNewEvents).text.toString())
        val alert = changes.childFragmentManager.dialog(BaseProfileFragment.TRACKING_PAUSED_TAG)!!.requireView()
        alert.findViewById<ViewGroup>(R.id.alert_lytButtons).getChildAt(0).performClick()
        details.supportFragmentManager.executePendingTransactions()
        assertNotNull(details.supportFragmentManager.findFragmentByTag(PaywallFragment::class.java.simpleName))
        assertTrue(user.accounts[1].get("is_tracking_paused").asBoolean)
    }

    @Test
    fun theProfileChangesTabPagesFiltersAndOpensEachKindOfEvent() {
        val details = open(0)
        details.openTab("Profile changes")
        val changes = details.profileChanges()
        // Five events a page: the list asks for the next as it scrolls to its end.
        details.eventList().scrollToPosition(4)
        settle { changes.allEvents.size == 6 }
        settle()
        assertEquals(2, server.requests.count { it == "/tracking/profile-events" })
        assertEquals(listOf("Profile photo updated", "Profile photo deleted", "Bio updated", "Username changed", "Profile photo updated", "Unsupported event"),
            details.eventTitles())

        tap(changes.requireView().findViewById(R.id.frg_profileChanges_switchContent), "Photos")
        assertEquals(listOf("Profile photo updated", "Profile photo deleted", "Profile photo updated"), details.eventTitles())
        tap(changes.requireView().findViewById(R.id.frg_profileChanges_switchContent), "Info")
        assertEquals(listOf("Bio updated"), details.eventTitles())
        val list = details.eventList()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle()
        val events = changes.pagerAdapter.currentFragmentOrNull()!!.childFragmentManager
        val sheet = { events.dialog(AlertDialogFragment::class.java.simpleName) }
        assertTrue("Hello there" in texts(sheet()!!.requireView()))
        // OK closes the bio sheet, and X the username one.
        events.clickAlertButton(AlertDialogFragment::class.java.simpleName, details.getString(R.string.ok))
        assertNull(sheet())

        // A photo event asks a user without a plan for one; an unsupported one offers the update.
        tap(changes.requireView().findViewById(R.id.frg_profileChanges_switchContent), "All")
        assertEquals(6, details.eventTitles().size)
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        settle()
        sheet()!!.requireView().findViewById<View>(R.id.alert_imgClose).performClick()
        settle()
        assertNull(sheet())
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(ManageSubscriptionsActivity::class.java.name, started(details).component!!.className)
        list.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        settle()
        events.clickAlertButton("", details.getString(R.string.update_now))
        assertEquals(Intent.ACTION_VIEW, started(details).action)
    }

    @Test
    fun anAccountWithoutProfileChangesShowsTheEmptyState() {
        user.accounts[0].remove("profile_events")
        val details = open(0)
        details.openTab("Profile changes")
        assertEquals(View.VISIBLE, (details.eventList().parent as View).findViewById<View>(R.id.frg_profileChanges_lytEmptyHolder).visibility)
    }

    @Test
    fun aDetailsLoadErrorShowsTheErrorAlertWhoseRetryLoadsThem() {
        val details = open(0) { server.outage = Triple("Maintenance", "We will be back soon.", "RETRY") }
        val tag = details.getString(R.string.server_error_tag)
        assertNotNull(details.supportFragmentManager.dialog(tag))
        assertTrue(details.photos.isEmpty())
        server.outage = null
        details.supportFragmentManager.clickAlertButton(tag, details.getString(R.string.ok))
        settle { details.photos.size == 3 }
        assertEquals(3, details.photos.size)
        assertFalse(details.isFinishing)
    }

    private fun AccountDetailsActivity.statusUpdates() =
        supportFragmentManager.fragments.filterIsInstance<StatusUpdatesFragment>().single()

    /** The fragment's views laid out on a tall screen, as a user scrolls through them. */
    private fun laidOut(view: View): View = view.onScreen().also { settle() }

    @Test
    fun theStatusTabShowsTheDaysSessionsOnTheDiagramWithTheOngoingOneKeptLive() {
        val details = open(0)
        val status = details.statusUpdates()
        val view = laidOut(status.requireView())
        assertEquals("4 times online", view.findViewById<TextView>(R.id.frg_statusUpdates_txtOnlineCount).text.toString())
        val list = view.findViewById<RecyclerView>(R.id.frg_statusUpdates_rclItems)
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals("Online now", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.item_statusChanges_txtOfflineTime).text.toString())
        assertEquals(4, view.findViewById<UserActivityDiagram>(R.id.frg_statusUpdates_logsDiagram).contentLines.size)
        // The ongoing session's time runs on.
        val duration = view.findViewById<TextView>(R.id.frg_statusUpdates_txtOnlineDuration)
        val before = duration.text.toString()
        Thread.sleep(1100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(before != duration.text.toString())

        tap(view.findViewById(R.id.frg_statusUpdates_switchTimes), "7 days")
        assertEquals("6 times online", view.findViewById<TextView>(R.id.frg_statusUpdates_txtOnlineCountCustom).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.frg_statusUpdates_chartsContainer).visibility)
    }

    @Test
    fun anEmptyStatusLogShowsItsEmptyState() {
        user.accounts[0].remove("status_events")
        val status = open(0).statusUpdates()
        assertEquals(View.VISIBLE, status.requireView().findViewById<View>(R.id.frg_statusUpdates_lytEmptyHolder).visibility)
        assertEquals(View.GONE, status.requireView().findViewById<View>(R.id.frg_statusUpdates_rclItems).visibility)
    }

    @Test
    fun aDateRangeFromTheCalendarQueriesTheLogForItsDays() {
        val status = open(0).statusUpdates()
        status.requireView().findViewById<View>(R.id.frg_statusUpdates_lytSelectDate).performClick()
        settle()
        val picker = status.childFragmentManager.fragments.filterIsInstance<DatePickerFragment>().single()
        val calendar = laidOut(picker.requireView().findViewById<View>(R.id.frg_calendar_calendarView)) as ViewGroup
        val today = LocalDate.now()
        fun day(date: LocalDate): View {
            val month = (0 until calendar.childCount).map { calendar.getChildAt(it) }
                .single { date.format(DateTimeFormatter.ofPattern("MMMM yyyy", LocaleUtils.currentLocale())) in texts(it) }
            return allViews(month).single { it.id == R.id.lytDate && texts(it) == listOf(date.dayOfMonth.toString()) }
        }
        day(today.minusDays(3)).performClick()
        settle()
        laidOut(calendar)
        day(today).performClick()
        picker.requireView().findViewById<View>(R.id.frg_calendar_txtSave).performClick()
        settle { status.viewModel.statusLog.value?.status == ResourceStatus.SUCCESS && status.range != null }
        settle()
        assertEquals(2, server.requests.count { it == "/tracking/status-log" })
        assertEquals(3, status.window)
        assertEquals(View.VISIBLE, status.requireView().findViewById<View>(R.id.frg_statusUpdates_imgDateClose).visibility)
        assertTrue(status.requireView().findViewById<TextView>(R.id.frg_statusUpdates_txtDate).text.contains(" - "))
    }

    @Test
    fun aRangeThatEndsBeforeItStartsIsRefused() {
        val status = open(0).statusUpdates()
        val now = System.currentTimeMillis()
        status.onRangeSelected(now, now - 3 * 86_400_000L)
        settle()
        assertNotNull(status.childFragmentManager.findFragmentByTag(StatusUpdatesFragment.RANGE_ERROR_TAG))
        assertEquals(1, server.requests.count { it == "/tracking/status-log" })
    }

    @Test
    fun aPhotoOpensTheGalleryWhichSharesAndDownloadsIt() {
        val details = open(0)
        // The billing stand-in answers unpaid; this test's user has a plan.
        component.subscriptionStatusProvider.get().status.value = SubscriptionStatus.State.SUBSCRIBED
        settle()
        val strip = laidOut(details.findViewById(R.id.act_accountDetails_rclImages)) as RecyclerView
        strip.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.item_profilePicsLis_imgAvatar).performClick()
        settle()
        val gallery = details.supportFragmentManager.findFragmentByTag(GalleryFragment::class.java.simpleName) as GalleryFragment
        assertEquals(1, gallery.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.frg_gallery_viewPager).currentItem)
        assertEquals("2/3", gallery.requireView().findViewById<TextView>(R.id.toolbar_txtTitle).text.toString())
        // The thumbnail tapped comes to the strip's middle, and its photo is the page shown.
        val thumbnails = gallery.requireView().findViewById<RecyclerView>(R.id.frg_gallery_rclImages)
        thumbnails.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.item_profilePicsLis_imgAvatar).performClick()
        settle()
        assertEquals(0, gallery.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.frg_gallery_viewPager).currentItem)
        assertEquals("1/3", gallery.requireView().findViewById<TextView>(R.id.toolbar_txtTitle).text.toString())

        gallery.requireView().findViewById<View>(R.id.frg_gallery_imgShare).performClick()
        val share = started(details) { it.action == Intent.ACTION_SEND }
        assertEquals("com.zenlador.app.fileprovider", share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.authority)

        gallery.requireView().findViewById<View>(R.id.frg_gallery_txtDownload).performClick()
        settle()
        gallery.childFragmentManager.clickAlertButton("Download", details.getString(R.string.alert_download_button_this_one))
        val downloads = shadowOf(details.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        assertEquals(gallery.photos[0].big_photo_url, shadowOf(downloads.getRequest(0)).uri.toString())
    }

    private fun allViews(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()
}
