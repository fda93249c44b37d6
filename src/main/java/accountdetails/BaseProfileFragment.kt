package accountdetails

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import app.alert.AlertDialogFragment
import app.alert.BaseFragment
import app.util2.hide
import app.util2.setOnClick
import app.util2.show
import com.syderix.core.network.response.GetTrackingPausedAccountResponse
import com.zenlador.app.R
import com.zenlador.app.view.accountDetails.DismissDialog
import com.zenlador.app.view.accountDetails.SubscriptionChoiceAction
import subscription.SubscriptionStatus

/**
 * Base of the account-details tabs: it injects the tab, gets the screen's view model, sets the
 * content up and shows it or the empty state. A paused account's tab shows the paused notice
 * (layout_subscription_details_unavailable) and can track it again, which needs a plan with a
 * free place.
 */
abstract class BaseProfileFragment : BaseFragment() {

    abstract fun setupContent()
    abstract fun injectDependencies()
    abstract fun initViewModel()
    abstract fun isEmpty(): Boolean
    abstract fun showContent()
    abstract fun showEmptyState()

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    override fun onInitViews() {
        setupContent()
    }

    fun updateEmptyState() {
        if (isEmpty()) showEmptyState() else showContent()
    }

    /**
     * Fills the paused notice from details; its action, and with showAlert an alert at once, offer
     * to track the account again. With a plan that has a free place that runs onTrackAgain, else
     * the subscription choice opens (the subscriptions screen for a subscriber, the packages
     * otherwise).
     */
    fun showTrackingPausedDialog(
        userManager: SubscriptionStatus,
        showAlert: Boolean,
        details: GetTrackingPausedAccountResponse,
        onTrackAgain: () -> Unit
    ) {
        val view = requireView()
        val message = getString(R.string.tracking_paused_message, details.preferred_name.orEmpty())
        view.findViewById<AppCompatTextView>(R.id.layout_subscriptionNeeded_txtMessage)?.text = message
        view.findViewById<AppCompatTextView>(R.id.layout_subscriptionNeeded_txtNewEvents)?.text =
            getString(R.string.tracking_paused_new_events, details.paused_track_notifs_count)
        val newEvents = view.findViewById<View>(R.id.layout_subscriptionNeeded_lytNewEvents)
        if (details.paused_track_notifs_count > 0) newEvents.show() else newEvents.hide()
        view.findViewById<AppCompatTextView>(R.id.layout_subscriptionNeeded_txtFreeCapacity)?.text =
            getString(R.string.tracking_paused_free_places, maxOf(0, userManager.capacity - userManager.trackingCount))
        view.findViewById<View>(R.id.layout_subscriptionNeeded_txtAction)?.setOnClick {
            showTrackingPausedDialog(userManager, true, details, onTrackAgain)
        }
        if (!showAlert) return
        val subscribed = userManager.status.value == SubscriptionStatus.State.SUBSCRIBED ||
            userManager.status.value == SubscriptionStatus.State.TRIAL
        val action: (AlertDialogFragment) -> Unit =
            if (subscribed && userManager.capacity > userManager.trackingCount) { alert -> onTrackAgain(); alert.dismiss() }
            else SubscriptionChoiceAction(subscribed, requireActivity() as AppCompatActivity)
        AlertDialogFragment.AlertBuilder()
            .setStyle(AlertDialogFragment.AlertStyle.Dialog)
            .setCloseButton(AlertDialogFragment.AlertBuilder.AlertButton(action = DismissDialog))
            .setTitle(getString(R.string.tracking_paused_title))
            .setMessage(message)
            .addButton(AlertDialogFragment.AlertBuilder.AlertButton(getString(R.string.track_again), R.drawable.shape_button_blue, action = action))
            .build()
            .show(childFragmentManager, TRACKING_PAUSED_TAG)
    }

    companion object {
        const val TRACKING_PAUSED_TAG = "trackingPaused"
    }
}
