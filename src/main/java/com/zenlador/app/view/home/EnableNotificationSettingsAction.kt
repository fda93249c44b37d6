package com.zenlador.app.view.home

import app.alert.AlertDialogFragment
import app.util2.ViewUtils

class EnableNotificationSettingsAction(val activity: HomeActivity, val pair: Pair<Boolean, Boolean>) :
    (AlertDialogFragment) -> Unit {
    override fun invoke(alert: AlertDialogFragment) {
        ViewUtils.openNotificationSettings(activity, if (pair.first) "TX-Tracker" else null)
        alert.dismiss()
    }
}
