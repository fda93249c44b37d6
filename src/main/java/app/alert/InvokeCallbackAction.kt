/*
 * Runs the optional callback, which is skipped when null, and then dismisses the dialog.
 */
package app.alert

class InvokeCallbackAction(private val callback: (() -> Unit)?) : (AlertDialogFragment) -> Unit {
    override fun invoke(dialog: AlertDialogFragment) {
        callback?.invoke()
        dialog.dismiss()
    }
}
