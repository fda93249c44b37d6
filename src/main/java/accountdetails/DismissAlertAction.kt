/*
 * Callback that closes whichever alert dialog it is given.
 */
package accountdetails

import app.alert.AlertDialogFragment

object DismissAlertAction : Function1<AlertDialogFragment, Unit> {
    override fun invoke(alert: AlertDialogFragment) {
        alert.dismiss()
    }
}
