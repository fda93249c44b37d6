/*
 * Observes three paywall streams, and the kind given at construction chooses how each update is
 * read. Kind 0 takes a purchase resource: loading shows a non-cancelable loader, success marks the
 * purchase done and shows a success dialog whose main button closes the paywall, and an error
 * shows a generic failure alert unless the user cancelled. Kind 1 takes a subscription state and
 * shows the trial offer only for a new subscriber on a fragment that can activate a trial. Any
 * other kind takes a hint-touch flag and turns auto-scroll off while it is touched.
 */
package app.paywall

import androidx.lifecycle.Observer
import app.alert.AlertDialogFragment
import app.alert.DismissAlertL
import app.util2.ScreenTracker
import app.util2.setGone
import app.util2.setVisible
import android.widget.LinearLayout
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.zenlador.app.R
import logging.Logger
import network.auth.DataResource
import network.auth.ResourceStatus
import subscription.SubscriptionStatus

class PackagesObserver(
    private val fragment: PaywallFragment,
    private val kind: Int,
) : Observer<Any> {

    override fun onChanged(source: Any?) {
        when (kind) {

            0 -> {

                val resource = source as DataResource<*>
                when (resource.status) {
                    // Uses the same CustomerInfo tag as the hide calls in the success and error
                    // branches.
                    ResourceStatus.LOADING -> ScreenTracker.Analytics.showLoadingNonCancelable(fragment, "CustomerInfo")
                    ResourceStatus.SUCCESS -> {
                        // The flag is set before the dialog opens, whichever way the dialog is
                        // later closed.
                        fragment.purchaseSucceeded = true
                        ScreenTracker.Analytics.hideLoading(fragment, "CustomerInfo")
                        val message = fragment.getString(R.string.you_are_all_set)
                        val buttonText =
                            fragment.getString(R.string.alert_purchase_successful_button_title)
                        val title = fragment.getString(R.string.alert_purchase_successful_title)
                        // The main button closes both the alert and the paywall.
                        val buttonAction = DialogDismissHandler(fragment)

                        val builder = AlertDialogFragment.AlertBuilder()
                        builder.setStyle(AlertDialogFragment.AlertStyle.Dialog)
                        builder.params.cancelable = true
                        builder.params.closeButton = AlertDialogFragment.AlertBuilder.AlertButton(
                            action = DismissAlertL,
                        )
                        builder.params.lottieAnimationName = "pachol_animation_payment_success.json"
                        builder.setTitle(title)
                        builder.setMessage(message)
                        builder.addButton(
                            AlertDialogFragment.AlertBuilder.AlertButton(
                                text = buttonText,
                                backgroundRes = R.drawable.shape_green_button_bg,
                                action = buttonAction,
                            ),
                        )
                        builder.onDismissCallback = null
                        val alertDialog = builder.build()
                        alertDialog.show(
                            fragment.childFragmentManager,
                            "Payment Success",
                        )
                    }
                    ResourceStatus.ERROR -> {
                        // The loader is hidden before the cancel check, so a cancelled purchase
                        // also clears it.
                        ScreenTracker.Analytics.hideLoading(fragment, "CustomerInfo")
                        // check if it is not user cancellation then show the alert
                        val error = resource.errorData as PurchasesError?
                        if (error?.code != PurchasesErrorCode.PurchaseCancelledError) {
                            // A missing errorData also reaches here, because its null code differs
                            // from the cancel code.
                            val alertDialog = AlertDialogFragment.AlertFactory.createSomethingWentWrongAlert(
                                fragment.resources,
                                fragment.getString(R.string.payment_error),
                            )
                            alertDialog.show(
                                fragment.childFragmentManager,
                                "Payment Error",
                            )
                        }
                    }
                }
            }
            1 -> {
                val newState = source as SubscriptionStatus.State

                // The trial row shows only when the fragment allows a trial and the state is NEW;
                // every other combination hides it.
                if (fragment.canActivateTrial && newState == SubscriptionStatus.State.NEW) {
                    setVisible(fragment.findCachedView(R.id.frg_packages_lytTryTrial))
                } else {
                    setGone(fragment.findCachedView(R.id.frg_packages_lytTryTrial))
                }
            }
            else -> {
                // Touching the hint pauses auto-scroll; a false value turns it back on.
                val touched = source as Boolean
                Logger.forest.log("touched on parent fragment $touched")
                fragment.autoScrollEnabled = !touched
            }
        }
    }
}
