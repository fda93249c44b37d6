package app.statuschanges

import accountdetails.AccountDetailsViewModel
import accountdetails.BaseProfileFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alert.AlertDialogFragment
import app.dispatch2.CallbackObserver
import app.util2.AppUtils
import app.util2.hide
import app.util2.setOnClick
import app.util2.show
import com.syderix.core.model.Event
import com.syderix.core.model.SwitchOption
import com.syderix.core.model.TrackedAccount
import com.syderix.core.network.response.ApiError
import com.syderix.core.network.response.GetStatusLogResponse
import com.syderix.core.network.response.GetTrackingPausedAccountResponse
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import com.zenlador.app.databinding.FragmentStatusUpdatesBinding
import com.zenlador.app.util.MultiSwitch
import com.zenlador.app.util.UserActivityDiagram
import datepicker.DatePickerFragment
import java.text.SimpleDateFormat
import java.util.Date
import locale.LocaleUtils
import network.auth.ResourceStatus
import repository.ResourceObserver
import subscription.SubscriptionStatus

/**
 * The account's status updates (page 0 of the account-details pager): how often and how long it
 * was online in the chosen time (the last hour or day, drawn on the day diagram with the list of
 * sessions; the last 7 days or a chosen range, as days), with the ongoing session's time kept
 * live (CallbackObserver kind 0).
 */
class StatusUpdatesFragment : BaseProfileFragment(), DatePickerFragment.OnRangeSelectedListener {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var userManager: SubscriptionStatus
    lateinit var viewModel: AccountDetailsViewModel
    lateinit var trackedAccount: TrackedAccount
    var adapter: StatusUpdatesAdapter? = null

    /** The sessions of the loaded time (7 days or the range), latest first. */
    val onlineUpdates = ArrayList<Event.StatusUpdate>()
    /** The sessions in the hour or day the switch shows. */
    val updates = ArrayList<Event.StatusUpdate>()
    var hasOngoingSession = false
    /** Seconds online in the ended sessions of updates, and of onlineUpdates. */
    var tabTime = 0L
    var onlineTabTime = 0L
    /** When the ongoing session began, when onlineUpdates holds one. */
    var onlineTabOpenedAt: Date? = null
    /** The switch's choice: 0 the last hour, 1 the last day, 2 the last 7 days, 3 the range. */
    var window = 1
    /** The chosen range in epoch seconds, null until one is chosen. */
    var range: Pair<Long, Long>? = null
    private var loadedRange = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_status_updates, container, false).also { FragmentStatusUpdatesBinding.bind(it) }

    override fun injectDependencies() {
        viewModelFactory = MyApplication.appComponent.viewModelFactoryProvider.get()
        userManager = MyApplication.appComponent.subscriptionStatusProvider.get()
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[AccountDetailsViewModel::class.java]
    }

    override fun setupContent() {
        trackedAccount = requireArguments().getSerializable("ARG_ACCOUNT") as TrackedAccount
        adapter = StatusUpdatesAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.frg_statusUpdates_rclItems).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@StatusUpdatesFragment.adapter
        }
        requireView().findViewById<MultiSwitch>(R.id.frg_statusUpdates_switchTimes).apply {
            setOptions(listOf(
                SwitchOption(0, getString(R.string.last_hour)), SwitchOption(1, getString(R.string.last_24_hours)),
                SwitchOption(2, getString(R.string.last_7_days)), SwitchOption(3, getString(R.string.custom_range))
            ))
            post { selectOptionByValue(window) }
            setOnOptionSelected { selectWindow(it.value) }
        }
        requireView().findViewById<View>(R.id.frg_statusUpdates_lytSelectDate).setOnClick { openDatePicker() }
        requireView().findViewById<View>(R.id.frg_statusUpdates_imgDateClose).setOnClick {
            range = null
            requireView().findViewById<MultiSwitch>(R.id.frg_statusUpdates_switchTimes).selectOptionByValue(2)
            selectWindow(2)
        }
        load()
    }

    override fun observeViewModel(lifecycleOwner: LifecycleOwner) {
        viewModel.statusLog.observe(this, object : ResourceObserver<GetStatusLogResponse>() {
            override fun onLoading(data: GetStatusLogResponse?) = requireView().findViewById<View>(R.id.frg_statusUpdates_lytProcessing).show()

            // The error shows in place of the sessions (the screen's own load reports it in an alert).
            override fun onApiError(error: ApiError, data: GetStatusLogResponse?) {
                requireView().findViewById<View>(R.id.frg_statusUpdates_lytProcessing).hide()
                showEmptyState()
                requireView().findViewById<AppCompatTextView>(R.id.frg_statusUpdates_txtNoLogs).text = error.message
            }

            override fun onSuccess(data: GetStatusLogResponse?) {
                requireView().findViewById<View>(R.id.frg_statusUpdates_lytProcessing).hide()
                onlineUpdates.clear()
                onlineUpdates.addAll(data?.events.orEmpty())
                render()
            }
        })
        viewModel.ticker.observe(this, CallbackObserver(this, 0))
        viewModel.pausedTrackingDetails.observe(this, object : ResourceObserver<GetTrackingPausedAccountResponse>() {
            override fun onLoading(data: GetTrackingPausedAccountResponse?) {}

            override fun onSuccess(data: GetTrackingPausedAccountResponse?) {
                listOf(R.id.frg_statusUpdates_lytHeader, R.id.frg_statusUpdates_lytControls, R.id.frg_statusUpdates_chartsContainer,
                    R.id.frg_statusUpdates_rclItems, R.id.frg_statusUpdates_txtRecyclerHeader, R.id.frg_statusUpdates_lytEmptyHolder)
                    .forEach { requireView().findViewById<View>(it).hide() }
                requireView().findViewById<View>(R.id.frg_statusUpdates_lytTrackingPaused).show()
                showTrackingPausedDialog(userManager, false, data!!) {
                    viewModel.trackUser(data.telegram_id, data.preferred_name ?: "")
                }
            }
        })
    }

    /** Loads the chosen range, or else the last 7 days. */
    private fun load() {
        val now = System.currentTimeMillis() / 1000
        val (from, to) = range ?: Pair(now - 7 * DAY, now)
        loadedRange = range != null
        viewModel.getStatusLog(trackedAccount, from, to)
    }

    fun selectWindow(value: Int) {
        if (value == 3 && range == null) return openDatePicker()
        window = value
        if ((value == 3) != loadedRange) load() else render()
    }

    private fun openDatePicker() {
        DatePickerFragment().also { it.rangeListener = this }.show(childFragmentManager, DatePickerFragment::class.java.simpleName)
    }

    /** A range picked on the calendar (each day as the epoch millis of its start) shows its days. */
    override fun onRangeSelected(startDate: Long, endDate: Long) {
        if (startDate < 0 || endDate < startDate) {
            AlertDialogFragment.AlertFactory.createSomethingWentWrongAlert(resources, getString(R.string.range_end_before_start))
                .show(childFragmentManager, RANGE_ERROR_TAG)
            return
        }
        range = Pair(startDate / 1000, endDate / 1000 + DAY - 1)
        requireView().findViewById<MultiSwitch>(R.id.frg_statusUpdates_switchTimes).selectOptionByValue(3)
        window = 3
        load()
    }

    /** Shows the sessions of the chosen time: counters, diagram, list. */
    private fun render() {
        val view = view ?: return
        // A paused account shows its paused notice only.
        if (viewModel.pausedTrackingDetails.value?.status == ResourceStatus.SUCCESS) return
        val now = System.currentTimeMillis() / 1000
        val since = now - if (window == 0) 3600 else DAY
        updates.clear()
        updates.addAll(onlineUpdates.filter { window >= 2 || it.content().to_stamp <= 0 || it.content().to_stamp >= since })
        val ongoing = onlineUpdates.firstOrNull()?.takeIf { it.content().to_stamp <= 0 }
        hasOngoingSession = ongoing != null
        tabTime = updates.filter { it.content().to_stamp > 0 }.sumOf { it.content().durationInSeconds() }
        onlineTabTime = onlineUpdates.filter { it.content().to_stamp > 0 }.sumOf { it.content().durationInSeconds() }
        val ongoingStart = ongoing?.let { Date(it.content().from_stamp * 1000) }
        onlineTabOpenedAt = ongoingStart
        viewModel.tabOpenedAt = ongoingStart?.takeIf { ongoing in updates }

        val days = window >= 2
        view.findViewById<View>(R.id.frg_statusUpdates_lytControls).apply { if (days) hide() else show() }
        view.findViewById<View>(R.id.frg_statusUpdates_lytControls_custom).apply { if (days) show() else hide() }
        view.findViewById<View>(R.id.frg_statusUpdates_chartsContainer).apply { if (days) hide() else show() }
        view.findViewById<View>(R.id.frg_statusUpdates_imgDateClose).apply { if (range != null) show() else hide() }
        view.findViewById<AppCompatTextView>(R.id.frg_statusUpdates_txtDate).text = range?.let {
            "${DATE_FORMAT.format(Date(it.first * 1000))} - ${DATE_FORMAT.format(Date(it.second * 1000))}"
        } ?: getString(R.string.last_7_days)
        view.findViewById<AppCompatTextView>(R.id.frg_statusUpdates_txtRecyclerHeader)
            .setText(if (days) R.string.days_title else R.string.sessions)
        if (days) {
            updateElapsedTime(onlineUpdates.size, onlineTabTime + (ongoingStart?.let { now - it.time / 1000 } ?: 0))
        } else {
            updateElapsedTime(updates.size, tabTime + (viewModel.tabOpenedAt?.let { now - it.time / 1000 } ?: 0))
            view.findViewById<UserActivityDiagram>(R.id.frg_statusUpdates_logsDiagram).setLogEntries(
                ArrayList(updates.map { hashMapOf("from" to it.content().from_stamp.toString(), "to" to it.content().to_stamp.toString()) }),
                if (window == 0) 1 else 24, false
            )
        }
        adapter?.showSessions(days)
        updateEmptyState()
        if (hasOngoingSession) viewModel.startTicker()
    }

    /** Shows count sessions with seconds online between them. */
    fun updateElapsedTime(count: Int, seconds: Long) {
        val custom = window >= 2
        val view = view ?: return
        view.findViewById<AppCompatTextView>(if (custom) R.id.frg_statusUpdates_txtOnlineCountCustom else R.id.frg_statusUpdates_txtOnlineCount)
            .text = getString(R.string.online_count, count)
        view.findViewById<AppCompatTextView>(if (custom) R.id.frg_statusUpdates_txtOnlineDurationCustom else R.id.frg_statusUpdates_txtOnlineDuration)
            .text = getString(R.string.online_duration, AppUtils.formatDuration(AppUtils.splitDuration(seconds), true))
        view.findViewById<AppCompatTextView>(if (custom) R.id.frg_statusUpdates_txtAverageCustom else R.id.frg_statusUpdates_txtAverage)
            .text = getString(R.string.online_average, AppUtils.formatDuration(AppUtils.splitDuration(seconds / maxOf(count, 1)), true))
    }

    override fun isEmpty(): Boolean = if (window >= 2) onlineUpdates.isEmpty() else updates.isEmpty()

    override fun showContent() {
        requireView().findViewById<View>(R.id.frg_statusUpdates_lytEmptyHolder).hide()
        requireView().findViewById<View>(R.id.frg_statusUpdates_rclItems).show()
    }

    override fun showEmptyState() {
        requireView().findViewById<AppCompatTextView>(R.id.frg_statusUpdates_txtNoLogs).setText(R.string.no_status_updates)
        requireView().findViewById<View>(R.id.frg_statusUpdates_lytEmptyHolder).show()
        requireView().findViewById<View>(R.id.frg_statusUpdates_rclItems).hide()
    }

    companion object {
        const val DAY = 24 * 3600L
        const val RANGE_ERROR_TAG = "rangeError"
        private val DATE_FORMAT = SimpleDateFormat("dd MMM", LocaleUtils.currentLocale())

        fun newInstance(telegramId: Long, trackedAccount: TrackedAccount, statusConfirm: Boolean) = StatusUpdatesFragment().apply {
            arguments = bundleOf("ARG_TELEGRAM_ID" to telegramId, "ARG_ACCOUNT" to trackedAccount, "ARG_STATUS_CONFIRM" to statusConfirm)
        }
    }
}
