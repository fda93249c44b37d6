package com.zenlador.app.view.home

import app.alert.AlertDialogFragment
import app.util2.ViewUtils

class EnableNotificationsAction(val activity: HomeActivity, val enabledPair: Pair<Boolean, Boolean>) :
    (AlertDialogFragment) -> Unit {
    override fun invoke(alert: AlertDialogFragment) {
        ViewUtils.openNotificationSettings(activity, if (enabledPair.first) "TX-Tracker" else null)
        alert.dismiss()
    }
}
