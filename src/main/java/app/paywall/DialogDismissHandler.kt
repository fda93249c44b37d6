/*
 * Dialog button action that closes the alert, then closes the paywall fragment hosting it.
 */
package app.paywall

import app.alert.AlertDialogFragment

class DialogDismissHandler(private val fragment: PaywallFragment) : Function1<AlertDialogFragment, Unit> {
    override operator fun invoke(dialog: AlertDialogFragment) {
        dialog.dismiss()
        fragment.dismiss()
    }
}
