/*
 * Dialog callback that calls getPausedTrackingUserDetails on the activity's view model with its
 * trackedAccount, then dismisses the dialog.
 */
package com.zenlador.app.view.accountDetails

import app.alert.AlertDialogFragment

import kotlin.Function1

class DeleteTrackedAccountAction(private val activity: AccountDetailsActivity) :
    Function1<AlertDialogFragment, Unit > {

    override operator fun invoke(d : AlertDialogFragment) {
        activity.viewModel
            .getPausedTrackingUserDetails(activity.trackedAccount)
        d.dismiss()
    }
}
