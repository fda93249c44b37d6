/*
 * Turns an alert button into a click listener that runs the button's action with its owning
 * dialog.
 */
package app.alert

import android.view.View

class AlertActionClick(
    private val button: AlertDialogFragment.AlertBuilder.AlertButton,
    private val dialog: AlertDialogFragment
) : (View) -> Unit {
    override fun invoke(v: View) {
        button.action.invoke(dialog)
    }
}
