/*
 * Dialog callback that shows the activity's loading dialog before dismissing the alert it
 * receives.
 */
package com.zenlador.app.view.home

import app.alert.AlertDialogFragment

class ReenableDismissAction(val activity: HomeActivity) : (AlertDialogFragment) -> Unit {
    override fun invoke(alert: AlertDialogFragment) {
        activity.showLoadingDialog()
        alert.dismiss()
    }
}
