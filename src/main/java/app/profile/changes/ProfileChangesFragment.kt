/*
 * Shows a tracked account's profile-change events in three tabs: all events, photo events and bio
 * events. Pages of events come from the activity-scoped AccountDetailsViewModel and build up in
 * allEvents, which is then split into photoEvents and bioEvents. A ViewPager2 that the user cannot
 * swipe holds the event pages. A MultiSwitch, set up after layout, calls selectTab, which moves
 * the pager and posts a TabSelectRunnable to hand the matching list to the current page. If a
 * paused-tracking response arrives, the pager and switch are replaced by the paused layout and
 * dialog.
 */
package app.profile.changes

import accountdetails.AccountDetailsViewModel
import accountdetails.BaseProfileFragment
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.alert.AlertDialogFragment
import app.analytics.AnalyticsHelper
import androidx.core.content.ContextCompat
import app.util2.hide
import app.util2.show
import androidx.core.os.bundleOf
import com.syderix.core.model.Event
import com.syderix.core.model.ProfilePhoto
import com.syderix.core.model.SwitchOption
import com.syderix.core.network.response.ApiError
import com.syderix.core.network.response.GetTrackingPausedAccountResponse
import com.syderix.core.network.response.GetUserProfileEventsResponse
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import com.zenlador.app.util.MultiSwitch
import javax.inject.Inject
import logging.Logger
import repository.ResourceObserver
import subscription.SubscriptionStatus

class ProfileChangesFragment : BaseProfileFragment(
) {
    /**
     * Used by initViewModel to get the AccountDetailsViewModel scoped to the host activity.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Passed to showTrackingPausedDialog when the paused-tracking response arrives.
     */
    @Inject
    lateinit var userManager: SubscriptionStatus

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    /**
     * Set in setupContent only when the pager view is found; being lateinit, any read before that,
     * as in onSuccess or TabSelectRunnable, throws.
     */
    lateinit var pagerAdapter: ProfileChangesPagerAdapter

    /**
     * Read from the arguments in setupContent; 0, the default for a missing argument, skips the
     * first events request.
     */
    var telegramId: Long = 0
    /**
     * Number of responses handled since the last reset; 0 means the next response replaces
     * allEvents instead of being appended, and a realtime response forces it back to 0.
     */
    var loadCount = 0

    /**
     * Read at tap time by the adapter's listener, so it may be set after setupContent; while null,
     * photo taps are dropped.
     */
    var profilePhotoListener: PhotoListener? = null

    lateinit var viewModel: AccountDetailsViewModel
    /**
     * Events from every page loaded so far; photoEvents and bioEvents are rebuilt from it after
     * each response.
     */
    val allEvents = ArrayList<Event>()
    val bioEvents = ArrayList<Event>()
    val photoEvents = ArrayList<Event>()

    override fun setupContent() {
        telegramId = requireArguments().getLong("ARG_TELEGRAM_ID")
        val viewPager = requireView().findViewById<ViewPager2?>(R.id.frg_profileChanges_lytScrollable)
        viewPager?.let { viewPager2 ->
            viewPager2.isUserInputEnabled = false
            // The wrapper forwards to the profilePhotoListener field rather than to its current
            // value, so a listener assigned later still receives photo taps.
            viewPager2.adapter = ProfileChangesPagerAdapter(
                this,
                telegramId,
                object: PhotoListener {
                    override fun onPhotoSelected(profilePhoto: ProfilePhoto) {
                        profilePhotoListener?.onPhotoSelected(profilePhoto)
                    }
                }
            )

            pagerAdapter = viewPager2.adapter as ProfileChangesPagerAdapter
            val compositePageTransformer = CompositePageTransformer()
            viewPager2.setPageTransformer(compositePageTransformer)
            viewPager2.registerOnPageChangeCallback(
                PageChangeCallback()
            )
        }
        // Setup multi-tab switch.
        requireView().findViewById<MultiSwitch>(R.id.frg_profileChanges_switchContent).post(
            SetupSwitchRunnable(requireView().findViewById(R.id.frg_profileChanges_switchContent), this)
        )
        // The first page loads once the events page stands, so that its list gets the paging listener.
        if (telegramId != 0L) viewPager?.post { viewModel.getProfileEvents(0, telegramId, true) }
    }

    // Sets up the content switch once the view has been laid out (moved from the shared
    // app.tasks.DispatchRunnable, whose kind 7 it was).
    class SetupSwitchRunnable(private val multiple: MultiSwitch, private val activity: ProfileChangesFragment) : Runnable {
        /**
         * Option values 0, 1 and 2 are the tab indices that selectTab and TabSelectRunnable
         * expect.
         */
        override fun run() {
                multiple.setOptions(listOf(
                    SwitchOption(0, activity.getString(R.string.all)),
                    SwitchOption(1, activity.getString(R.string.photos), R.drawable.ic_photos),
                    SwitchOption(2, activity.getString(R.string.info), R.drawable.ic_bio)
                ))

                multiple.selectOptionByValue(0)
                // The selection handler is attached only at the end of run, so the first tab is
                // selected by calling selectTab directly.
                activity.selectTab(0)

                multiple.setSelectedOptionTextColor(ContextCompat.getColor(multiple.context, R.color.background))
                multiple.setOptionsTextColor(Color.parseColor("#b5b5b5"))

                // From here on, the handler is built around the fragment for every later option
                // choice.
                multiple.setOnOptionSelected(SwitchOptionHandler(activity))
        }
    }

    override fun injectDependencies() {
        MyApplication.appComponent.inject(this)
    }

    /**
     * Both observers are bound to the fragment itself, and viewModel must already be set by
     * initViewModel because it is lateinit.
     */
    override fun observeViewModel(lifecycleOwner: LifecycleOwner) {
        viewModel.profileEvents.observe(this, object : ResourceObserver<GetUserProfileEventsResponse>() {
            override fun onApiError(error: ApiError, data: GetUserProfileEventsResponse?) {
                val alert = AlertDialogFragment.AlertFactory.createApiErrorAlert(
                    error,
                    requireActivity(),
                    childFragmentManager
                )
                alert.show(childFragmentManager, getString(R.string.server_error_tag))
            }
            override fun onLoading(data: GetUserProfileEventsResponse?) {
            }
            override fun onSuccess(data: GetUserProfileEventsResponse?) {
                // A success is expected to carry data; a null here throws.
                val response = data!!
                Logger.forest.info("profile events " + response.events)
                if (response.realtimeUpdate) {
                    loadCount = 0
                }
                // Only the first response, or a realtime one, replaces allEvents and reattaches
                // the scroll listener; a later page is appended to allEvents.
                if (loadCount == 0) {
                    // Listener that tracks scrolling of the events list.
                    val pageSize = response.page_size
                    // On the first load allEvents is still empty, so offset is 0; after a realtime
                    // reset it is the size of the list about to be replaced.
                    val offset = allEvents.size
                    // getChildCount counts the item views currently attached to the RecyclerView,
                    // not the adapter's items; it is null when the pager has no current page.
                    val maxShownItems = pagerAdapter.currentFragmentOrNull()?.requireView()?.findViewById<RecyclerView?>(R.id.frg_profileChanges_content_rclItems)?.getChildCount()
                    val listener = EventsLoadedListener(
                        this@ProfileChangesFragment,
                        response,
                        pageSize,
                        offset,
                        maxShownItems
                    )
                    // Replaces rather than appends, so a realtime response shows only its own
                    // events.
                    allEvents.clear()
                    allEvents.addAll(response.events)
                    // Attach the listener to the events list.
                    pagerAdapter.currentFragmentOrNull()?.requireView()?.findViewById<RecyclerView>(R.id.frg_profileChanges_content_rclItems)?.let {
                        // Clearing first keeps a single paging listener on the list, even when
                        // this branch runs again after a realtime reset.
                        it.clearOnScrollListeners()
                        it.addOnScrollListener(
                            listener
                        )
                    }
                } else {
                    allEvents.addAll(response.events)
                }
                loadCount = loadCount + 1
                photoEvents.clear()
                bioEvents.clear()
                // Example: a photo change, a bio change and a username change give photoEvents one
                // event, bioEvents one event, and leave the username change only in allEvents.
                for (event in allEvents) {
                    if (event is Event.PhotoChange) {
                        photoEvents.add(event)
                    } else if (event is Event.PhotoDeleted) {
                        photoEvents.add(event)
                    } else if (event is Event.BioChange) {
                        bioEvents.add(event)
                    }
                }
                // The tab on screen shows the events as they are now.
                selectTab(requireView().findViewById<MultiSwitch>(R.id.frg_profileChanges_switchContent).getSelectedOption()?.value ?: 0)
            }
        })

        viewModel.pausedTrackingDetails.observe(this, object : ResourceObserver<GetTrackingPausedAccountResponse>() {
            override fun onApiError(error: ApiError, data: GetTrackingPausedAccountResponse?) {
            }
            override fun onLoading(data: GetTrackingPausedAccountResponse?) {
            }
            override fun onSuccess(data: GetTrackingPausedAccountResponse?) {
                // Hides the pager, shows the paused layout and disables the switch, so no tab can
                // be chosen while tracking is paused.
                requireView().findViewById<ViewPager2>(R.id.frg_profileChanges_lytScrollable).hide()
                requireView().findViewById<View>(R.id.frg_profileChanges_lytTrackingPaused).show()
                requireView().findViewById<MultiSwitch>(R.id.frg_profileChanges_switchContent).isEnabled = false
                requireView().findViewById<MultiSwitch>(R.id.frg_profileChanges_switchContent).setSelectedOptionTextColor(Color.WHITE)
                // As with the events response, data must be non-null here.
                showTrackingPausedDialog(userManager, true, data!!, TrackingPausedListener(
                    this@ProfileChangesFragment,
                    data
                )
                )
            }
        })
    }

    override fun initViewModel() {
        // Scoped to the activity, so ProfileEventsFragment, which asks the same way, gets this
        // same view model instance.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(
            AccountDetailsViewModel::class.java
        )
    }

    override fun isEmpty(): Boolean {
        return allEvents.size == 0
    }

    override fun showContent() {
        requireView().findViewById<LinearLayout>(R.id.frg_profileChanges_lytEmptyHolder).hide()
    }

    override fun showEmptyState() {
        requireView().findViewById<LinearLayout>(R.id.frg_profileChanges_lytEmptyHolder).show()
    }


    fun selectTab(index: Int) {
        // Moves the pager first, then posts the runnable, so the pager has already moved when
        // currentFragmentOrNull is read; any index other than 0, 1 or 2 moves the pager but posts
        // nothing.
        requireView().findViewById<ViewPager2>(R.id.frg_profileChanges_lytScrollable).setCurrentItem(index, true)
        when(index){
            0 -> {
                requireView().findViewById<ViewPager2>(R.id.frg_profileChanges_lytScrollable).post(
                    TabSelectRunnable(this, 0)
                )
            }
            1 -> {
                requireView().findViewById<ViewPager2>(R.id.frg_profileChanges_lytScrollable).post(
                    TabSelectRunnable(this, 1)
                )
            }
            2 -> {
                requireView().findViewById<ViewPager2>(R.id.frg_profileChanges_lytScrollable).post(
                    TabSelectRunnable(this, 2)
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_profile_changes, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class PageChangeCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {

        }
    }

    companion object {
        /**
         * Stores the id under the key that setupContent reads back with getLong.
         */
        fun newInstance(telegramId: Long) = ProfileChangesFragment().apply {
            arguments = bundleOf("ARG_TELEGRAM_ID" to telegramId)
        }
    }
}
