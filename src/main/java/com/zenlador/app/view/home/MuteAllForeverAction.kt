/*
 * Dialog callback that asks the home activity's view model to mute everything with the Ever
 * period, then dismisses the dialog.
 */
package com.zenlador.app.view.home

import app.alert.AlertDialogFragment
import com.syderix.core.network.request.MuteAllRequest.MutePeriod

class MuteAllForeverAction(private val activity: HomeActivity) : (AlertDialogFragment) -> Unit {
    override fun invoke(dialog: AlertDialogFragment) {
        activity.viewModel.muteAll(MutePeriod.Ever)
        dialog.dismiss()
    }
}
