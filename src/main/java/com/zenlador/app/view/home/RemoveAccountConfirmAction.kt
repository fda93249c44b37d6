/*
 * Dialog callback that hands the account to the activity's refreshAndRemoveAccount and then closes
 * the alert it was invoked with.
 */
package com.zenlador.app.view.home

import app.alert.AlertDialogFragment
import com.syderix.core.model.TrackedAccount

class RemoveAccountConfirmAction(val activity: HomeActivity, val account: TrackedAccount) :
    (AlertDialogFragment) -> Unit {
    override fun invoke(alert: AlertDialogFragment) {
        activity.refreshAndRemoveAccount(account)
        alert.dismiss()
    }
}
