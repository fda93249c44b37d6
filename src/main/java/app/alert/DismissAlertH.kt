/*
 * A stateless alert action that just dismisses the dialog passed in.
 */
package app.alert

object DismissAlertH : (AlertDialogFragment) -> Unit {
    override fun invoke(dialog: AlertDialogFragment) {
        dialog.dismiss()
    }
}
