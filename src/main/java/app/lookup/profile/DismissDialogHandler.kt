/*
 * Stateless dialog action whose only step is dismissing the given dialog.
 */
package app.lookup.profile

import app.alert.AlertDialogFragment

object DismissDialogHandler : (AlertDialogFragment) -> Unit {
    override fun invoke(dialog: AlertDialogFragment) {
        dialog.dismiss()
    }
}
