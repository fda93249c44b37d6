/*
 * Singleton listener that closes the supplied AlertDialogFragment when invoked.
 */
package app.profile.changes

import app.alert.AlertDialogFragment

object DismissDialogListener : Function1<AlertDialogFragment, Unit> {
    override fun invoke(dialog: AlertDialogFragment) {
        dialog.dismiss()
    }
}
