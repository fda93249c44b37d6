/*
 * Singleton callback that dismisses whatever alert dialog it is given.
 */
package app.profile.changes

import app.alert.AlertDialogFragment

object DismissDialogAction : Function1<AlertDialogFragment, Unit> {
    override fun invoke(dialog: AlertDialogFragment) {
        dialog.dismiss()
    }
}
