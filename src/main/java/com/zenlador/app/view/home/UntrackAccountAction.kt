/*
 * Dialog callback that, when an untrack response is present, has the view model untrack that
 * response's account at its position. A null response only dismisses the alert.
 */
package com.zenlador.app.view.home

import app.alert.AlertDialogFragment
import com.syderix.core.network.response.UntrackResponse

class UntrackAccountAction(
    val response: UntrackResponse?,
    val activity: HomeActivity,
) : (AlertDialogFragment) -> Unit {
    override fun invoke(alert: AlertDialogFragment) {
        response?.let { activity.viewModel.untrackAccount(it.account, it.position) }
        alert.dismiss()
    }
}
