/*
 * One Observer class serves two PackagesBottomSheet streams, chosen by kind. Kind 0 expects
 * DataResource values: LOADING shows a non-cancelable loading indicator, SUCCESS hides it and
 * shows a success alert whose button runs DismissAllAction, and ERROR hides it and shows an error
 * alert. Any other kind expects a SubscriptionStatus.State and shows or hides the trial layout.
 */
package app.paywall

import androidx.lifecycle.Observer
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.zenlador.app.R
import app.util2.ScreenTracker
import app.util2.hide
import app.util2.show
import app.alert.AlertDialogFragment.AlertFactory
import subscription.SubscriptionStatus
import network.auth.DataResource
import network.auth.ResourceStatus

class PurchaseStateObserver(private val owner: PackagesBottomSheet, private val kind: Int) :
    Observer<Any> {
    override fun onChanged(it: Any?) {
        // kind is fixed at construction, and pairing it with the wrong stream makes the cast below
        // throw.
        when (kind) {
            0 -> {
                with(owner) {
                    val resource = it as DataResource<*>
                    when (resource.status) {
                        ResourceStatus.SUCCESS -> {
                            // Uses the same "CustomerInfo" tag as the LOADING branch's show call.
                            ScreenTracker.Analytics.hideLoading(owner, "CustomerInfo")

                            AlertFactory
                                .createSuccessAlert(
                                    resources,
                                    getString(R.string.you_are_all_set),
                                    getString(R.string.alert_purchase_successful_button_title),
                                    getString(R.string.alert_purchase_successful_title),
                                    DismissAllAction(this)
                                )
                                .show(childFragmentManager, "Payment Success")
                        }

                        ResourceStatus.LOADING -> {
                            ScreenTracker.Analytics.showLoadingNonCancelable(owner, "CustomerInfo")
                        }

                        ResourceStatus.ERROR -> {
                            ScreenTracker.Analytics.hideLoading(owner, "CustomerInfo")

                            // A user cancellation shows no alert, while a null errorData still
                            // does, since a null code differs from PurchaseCancelledError.
                            val error = resource.errorData as PurchasesError?
                            if (error?.code != PurchasesErrorCode.PurchaseCancelledError) {
                                AlertFactory
                                    .createSomethingWentWrongAlert(
                                        resources,
                                        getString(R.string.payment_error),
                                    )
                                    .show(childFragmentManager, "Payment Error")
                            }
                        }

                        else -> {}
                    }
                }
            }

            else -> {
                with(owner) {
                    // A null state falls to the else branch and hides the trial layout.
                    when (it as SubscriptionStatus.State?) {
                        SubscriptionStatus.State.NEW -> {
                            // Only a NEW subscriber whose canActivateTrial is true sees the trial
                            // offer.
                            if (canActivateTrial) findCachedView(R.id.frg_packages_lytTryTrial).show()
                            else findCachedView(R.id.frg_packages_lytTryTrial).hide()
                        }

                        else -> {
                            findCachedView(R.id.frg_packages_lytTryTrial).hide()
                        }
                    }
                }
            }
        }
    }
}
