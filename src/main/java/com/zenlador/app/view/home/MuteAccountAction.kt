/*
 * Dialog callback that mutes one account by calling applyMuteSetting with false, which marks the
 * account muted and refreshes its row, then dismisses the alert.
 */
package com.zenlador.app.view.home

import app.alert.AlertDialogFragment
import com.syderix.core.model.TrackedAccount

class MuteAccountAction(val activity: HomeActivity, val account: TrackedAccount) :
    (AlertDialogFragment) -> Unit {
    override fun invoke(alert: AlertDialogFragment) {
        HomeActivityMuteHandler.applyMuteSetting(activity, account, false)
        alert.dismiss()
    }
}
