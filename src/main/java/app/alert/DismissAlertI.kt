/*
 * A shared, stateless action whose only effect is dismissing the given dialog.
 */
package app.alert

object DismissAlertI : (AlertDialogFragment) -> Unit {
    override fun invoke(dialog: AlertDialogFragment) {
        dialog.dismiss()
    }
}
