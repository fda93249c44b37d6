/*
 * Dialog callback that shows the home activity's loading dialog, then dismisses the alert it was
 * given.
 */
package com.zenlador.app.view.home

import app.alert.AlertDialogFragment

class DismissAndRefreshAction(val activity: HomeActivity) : (AlertDialogFragment) -> Unit {
    override fun invoke(alert: AlertDialogFragment) {
        activity.showLoadingDialog()
        alert.dismiss()
    }
}
