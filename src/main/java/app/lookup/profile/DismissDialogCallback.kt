/*
 * Stateless dialog action that only dismisses the dialog it is given.
 */
package app.lookup.profile

import app.alert.AlertDialogFragment

object DismissDialogCallback : (AlertDialogFragment) -> Unit {
    override fun invoke(dialog: AlertDialogFragment) {
        dialog.dismiss()
    }
}
