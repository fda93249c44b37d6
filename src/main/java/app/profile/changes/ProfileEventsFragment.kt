/*
 * Shows one list of profile-change events and acts on taps. Bio and username changes open a
 * bottom-sheet alert with the old and new values. Photo changes and deletions go to
 * profilePhotoListener as a ProfilePhoto built from the event's photo id, and any other event
 * opens the soft-update alert. Each tap is first reported to analyticsHelper with a kind string.
 * The list is filled from outside through showEvents, which replaces the contents in place,
 * refreshes the adapter and updates the empty state.
 */
package app.profile.changes

import accountdetails.AccountDetailsViewModel
import accountdetails.BaseProfileFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alert.AlertDialogFragment
import app.analytics.AnalyticsHelper
import app.util2.hide
import app.util2.show
import androidx.core.os.bundleOf
import com.syderix.core.model.Event
import com.syderix.core.model.ProfilePhoto
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import javax.inject.Inject

class ProfileEventsFragment : BaseProfileFragment(
) {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    /**
     * Set by the owner of this page; while null, photo taps are ignored.
     */
    var profilePhotoListener: PhotoListener? = null

    lateinit var viewModel: AccountDetailsViewModel
    /**
     * Null until setupContent runs; showEvents then stores its events without notifying.
     */
    private var adapter: ProfileChangesAdapter? = null
    /**
     * The adapter is handed this very list, so updates must change it in place, as showEvents
     * does; assigning a new list would leave the adapter showing the old one.
     */
    val events = ArrayList<Event>()

    override fun setupContent() {
        // Setup recycler view
        val telegramId = requireArguments().getLong("ARG_TELEGRAM_ID")
        val rclItems = requireView().findViewById<RecyclerView>(R.id.frg_profileChanges_content_rclItems)
        rclItems.let {
            it.setLayoutManager(
                LinearLayoutManager(it.context)
            )
            // The lambda runs on each item tap and branches on the event's type.
            adapter = ProfileChangesAdapter(it.context, events) { event ->
                if (event is Event.BioChange) {
                    analyticsHelper.trackDetailsProfileChanges("bio")
                    // Create alert to show bio change.
                    val view = LayoutInflater.from(it.context)
                        .inflate(R.layout.layout_bio_change_alert, null, false)
                    view.findViewById<AppCompatTextView>(R.id.layout_bioChange_txtNewBio)
                        .setText(event.content().new_value)
                    val tvOldBio = view.findViewById<AppCompatTextView>(R.id.layout_bioChange_txtOldBio)
                    tvOldBio.text = event.content().previous_value

                    // The close button and the OK button both use DismissDialogAction, so either
                    // one only dismisses the sheet.
                    val alert = AlertDialogFragment.AlertBuilder()
                        .setStyle(AlertDialogFragment.AlertStyle.BottomSheet)
                        .setIcon(R.drawable.ic_bio_blue)
                        .setCloseButton(AlertDialogFragment.AlertBuilder.AlertButton(action = DismissDialogAction))
                        .setTitle(it.resources.getString(R.string.bio_changed))
                        .addButton(AlertDialogFragment.AlertBuilder.AlertButton(it.resources.getString(R.string.ok), R.drawable.shape_button_blue, action = DismissDialogAction))
                        .setCustomView(view)
                        .build()
                    alert.show(childFragmentManager, AlertDialogFragment::class.java.simpleName)
                } else if (event is Event.UsernameChange) {
                    analyticsHelper.trackDetailsProfileChanges("username")
                    // Create alert to show username change.
                    val view = LayoutInflater.from(it.context)
                        .inflate(R.layout.layout_bio_change_alert, null, false)
                    view.findViewById<AppCompatTextView>(R.id.layout_bioChange_txtNewBio)
                        .setText(event.content().new_value)
                    val tvOldBio = view.findViewById<AppCompatTextView>(R.id.layout_bioChange_txtOldBio)
                    tvOldBio.text = event.content().previous_value
                    view.findViewById<AppCompatTextView>(R.id.layout_bioChange_txtOldTitle)
                        .text = requireContext().getString(R.string.old_username)
                    view.findViewById<AppCompatTextView>(R.id.layout_bioChange_txtNewTitle)
                        .text = requireContext().getString(R.string.new_username)

                    val alert = AlertDialogFragment.AlertBuilder()
                        .setStyle(AlertDialogFragment.AlertStyle.BottomSheet)
                        .setIcon(R.drawable.ic_atsign_white)
                        .setCloseButton(AlertDialogFragment.AlertBuilder.AlertButton(action = DismissDialogAction))
                        .setTitle(it.resources.getString(R.string.profile_username_changed))
                        .addButton(AlertDialogFragment.AlertBuilder.AlertButton(it.resources.getString(R.string.ok), R.drawable.shape_button_blue, action = DismissDialogAction))
                        .setCustomView(view)
                        .build()
                    alert.show(childFragmentManager, AlertDialogFragment::class.java.simpleName)
                } else if (event is Event.PhotoDeleted) {
                    analyticsHelper.trackDetailsProfileChanges("photo_delete")
                    // The event's photo id is converted to Long because ProfilePhoto is built from
                    // that id alone.
                    profilePhotoListener?.onPhotoSelected(ProfilePhoto(event.content().profile_photo_id.toLong()))
                } else if (event is Event.PhotoChange) {
                    analyticsHelper.trackDetailsProfileChanges("photo_update")
                    profilePhotoListener?.onPhotoSelected(ProfilePhoto(event.content().profile_photo_id.toLong()))
                } else {
                    analyticsHelper.trackDetailsProfileChanges("general")
                    // Any event type not matched above, including types the app may not know,
                    // leads to the soft-update alert.
                    val alertDialog = AlertDialogFragment.AlertFactory.createSoftUpdateAlert(
                        it.resources,
                        UpdateAlertAction(it, this),
                        { }
                    )
                    alertDialog.show(childFragmentManager, "")
                }
            }
            it.adapter = adapter
        }
    }

    override fun injectDependencies() {
        MyApplication.appComponent.inject(this)
    }

    /**
     * Nothing is observed here; data arrives only through showEvents, called from
     * ProfileChangesFragment's tab runnable.
     */
    override fun observeViewModel(lifecycleOwner: LifecycleOwner) {
    }

    override fun initViewModel() {
        // Same activity scope as the parent fragment, so both share one view model.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(
            AccountDetailsViewModel::class.java)
    }

    override fun isEmpty(): Boolean {
        return events.size == 0
    }

    override fun showContent() {
        // The empty holder and the list are always toggled in opposite directions.
        requireView().findViewById<LinearLayout>(R.id.frg_profileChanges_lytEmptyHolder).hide()
        requireView().findViewById<RecyclerView>(R.id.frg_profileChanges_content_rclItems).show()
    }

    override fun showEmptyState() {
        requireView().findViewById<LinearLayout>(R.id.frg_profileChanges_lytEmptyHolder).show()
        requireView().findViewById<RecyclerView>(R.id.frg_profileChanges_content_rclItems).hide()
    }

    /**
     * Example: switching from "all" with 12 events to "photos" with 3 clears the list, adds the 3,
     * redraws every row and then updates the empty state from the new size.
     */
    fun showEvents(name: String, inputEvents: ArrayList<Event>) {
        this.events.clear()
        this.events.addAll(inputEvents)
        adapter?.notifyDataSetChanged()
        updateEmptyState()
    }

    companion object {
        fun newInstance(telegramId: Long, name: String) = ProfileEventsFragment().apply {
            // setupContent reads ARG_TELEGRAM_ID back from these arguments.
            arguments = bundleOf("ARG_TELEGRAM_ID" to telegramId, "ARG_NAME" to name)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This layout holds the frg_profileChanges_content_rclItems list, which
        // ProfileChangesFragment also looks up on the current page to attach its paging listener.
        return inflater.inflate(R.layout.fragment_profile_changes_content, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
