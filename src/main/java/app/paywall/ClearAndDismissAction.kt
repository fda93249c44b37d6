/*
 * Alert callback that casts its argument to AlertDialogFragment, confirms the purchase through the
 * owner's view model, then dismisses that alert.
 */
package app.paywall

import app.alert.AlertDialogFragment

class ClearAndDismissAction(private val owner: PackagesBottomSheet) : (Any) -> Unit {
override fun invoke(p1: Any) {
    (p1 as AlertDialogFragment).apply {
        with(owner) {
            viewModel.confirmPurchase()
            p1.dismiss()
        }
    }
}
}
