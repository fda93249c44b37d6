/*
 * A stateless alert action that only dismisses the dialog it is given.
 */
package app.alert

object DismissAlertA : (AlertDialogFragment) -> Unit {
    override fun invoke(dialog: AlertDialogFragment) {
        dialog.dismiss()
    }
}
