/*
 * Dialog confirm action: has the paywall's view model confirm the purchase, then dismisses the
 * dialog.
 */
package app.paywall

import app.alert.AlertDialogFragment

class PurchaseDialogConfirmHandler(private val fragment: PaywallFragment) : Function1<AlertDialogFragment, Unit> {
    override operator fun invoke(dialog: AlertDialogFragment) {
        val viewModel = fragment.viewModel
        viewModel.confirmPurchase()
        dialog.dismiss()
    }
}
