/*
 * Dialog callback that has the view model load the tracked account's details, passing 0L and
 * false, then dismisses the dialog.
 */
package com.zenlador.app.view.accountDetails

import app.alert.AlertDialogFragment

import kotlin.Function1

class StartTrackingAction(private val activity: AccountDetailsActivity) : Function1<AlertDialogFragment, Unit> {

    override operator fun invoke(d : AlertDialogFragment) {
        activity.viewModel.loadTrackedAccountDetails(0L, activity.trackedAccount, false)
        d.dismiss()
    }
}
