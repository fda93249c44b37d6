/*
 * Alert callback with the same steps as DismissAllAction: it dismisses the AlertDialogFragment it
 * receives, then dismisses the owning PackagesBottomSheet.
 */
package app.paywall

import app.alert.AlertDialogFragment

class DismissBothAction(private val owner: PackagesBottomSheet) : (Any) -> Unit {
override fun invoke(p1: Any) {
    (p1 as AlertDialogFragment).apply {
        with(owner) {
            p1.dismiss()
            this.dismiss()
        }
    }
}
}
