/*
 * Dialog callback that turns sync on through the activity's view model and then dismisses the
 * alert.
 */
package com.zenlador.app.view.home

import app.alert.AlertDialogFragment

class EnableSyncAction(val activity: HomeActivity) : (AlertDialogFragment) -> Unit {
    override fun invoke(alert: AlertDialogFragment) {
        activity.viewModel.setSyncEnabled(true)
        alert.dismiss()
    }
}
