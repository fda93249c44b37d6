package app.paywall

import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.zenlador.app.R
import app.util2.ScreenTracker
import util.setGone
import util.setVisible
import app.alert.AlertDialogFragment.AlertFactory
import subscription.SubscriptionStatus
import network.Resource
import network.auth.ResourceStatus

class PurchaseStateObserver(private val owner: PackagesBottomSheet, private val kind: Int) :
    Observer<Any> {
    override fun onChanged(it: Any?) {
        when (kind) {
            0 -> {
                with(owner) {
                    val resource = it as Resource<*>
                    when (resource.status) {
                        ResourceStatus.SUCCESS -> {
                            ScreenTracker.Analytics.stopTracking(owner, "CustomerInfo")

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
                            ScreenTracker.Analytics.startTracking(owner, "CustomerInfo")
                        }

                        ResourceStatus.ERROR -> {
                            ScreenTracker.Analytics.stopTracking(owner, "CustomerInfo")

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
                    when (it as SubscriptionStatus.State?) {
                        SubscriptionStatus.State.NEW -> {
                            if (canActivateTrial) findCachedView<LinearLayout>(R.id.frg_packages_lytTryTrial).setVisible()
                            else findCachedView<LinearLayout>(R.id.frg_packages_lytTryTrial).setGone()
                        }

                        else -> {
                            findCachedView<LinearLayout>(R.id.frg_packages_lytTryTrial).setGone()
                        }
                    }
                }
            }
        }
    }
}
