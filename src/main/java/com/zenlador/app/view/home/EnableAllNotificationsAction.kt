/*
 * Dialog callback that unmutes everything through the activity's view model and re-enables all
 * notifications for one account through the shared mute helper. It then dismisses the alert.
 */
package com.zenlador.app.view.home

import app.alert.AlertDialogFragment
import com.syderix.core.model.TrackedAccount

class EnableAllNotificationsAction(val activity: HomeActivity, val account: TrackedAccount) :
    (AlertDialogFragment) -> Unit {
    override fun invoke(alert: AlertDialogFragment) {
        val viewModel = activity.viewModel
        viewModel.unmuteAll()
        HomeActivityMuteHandler.applyMuteSetting(activity, account, true)
        alert.dismiss()
    }
}
