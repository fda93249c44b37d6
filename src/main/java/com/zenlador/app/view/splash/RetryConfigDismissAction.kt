/*
 * Retry callback for the splash error alert: re-sends the startup request, then dismisses that
 * alert.
 */
package com.zenlador.app.view.splash

import app.alert.AlertDialogFragment

class RetryConfigDismissAction(val activity: SplashActivity) : (AlertDialogFragment) -> Unit {
    override fun invoke(p1: AlertDialogFragment) {
        activity.viewModel.sendStartupRequest(activity)
        p1.dismiss()
    }
}
