/*
 * When a dialog action runs, this either finishes the subscriptions activity with RESULT_OK or
 * just dismisses the dialog, depending on a boolean intent extra.
 */
package app.subscriptions

import android.app.Activity.RESULT_OK
import app.alert.AlertDialogFragment
import com.zenlador.app.view.subscriptions.ManageSubscriptionsActivity

class CloseAfterPurchaseAction(private val activity: ManageSubscriptionsActivity): (AlertDialogFragment) -> Unit {
    override fun invoke(dialog: AlertDialogFragment) {
        // A missing extra or missing extras compare as not true, so the dialog is only dismissed.
        if (activity.intent.extras?.getBoolean("ARG_SHOULD_CLOSE_AFTER_PURCHASE") == true) {
            activity.setResult(RESULT_OK)
            activity.finish()
        } else {
            dialog.dismiss()
        }
    }

}
