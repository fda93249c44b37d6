/*
 * A stateless alert action that only dismisses the dialog it is given.
 */
package app.alert

object DismissAlertD : (AlertDialogFragment) -> Unit {
    override fun invoke(dialog: AlertDialogFragment) {
        dialog.dismiss()
    }
}
