/*
 * Dialog callback that opens the notification settings, passing the string "TX-Tracker" when the
 * pair's first flag is true and null otherwise, then dismisses the alert.
 */
package com.zenlador.app.view.home

import app.alert.AlertDialogFragment
import app.util2.openNotificationSettings

class EnableNotificationSettingsAction(val activity: HomeActivity, val pair: Pair<Boolean, Boolean>) :
    (AlertDialogFragment) -> Unit {
    override fun invoke(alert: AlertDialogFragment) {
        openNotificationSettings(activity, if (pair.first) "TX-Tracker" else null)
        alert.dismiss()
    }
}
