/*
 * Dialog callback that opens the notification settings with "TX-Tracker" when the first flag is
 * true and with null otherwise, then closes the alert.
 */
package com.zenlador.app.view.home

import app.alert.AlertDialogFragment
import app.util2.openNotificationSettings

class EnableNotificationsAction(val activity: HomeActivity, val enabledPair: Pair<Boolean, Boolean>) :
    (AlertDialogFragment) -> Unit {
    override fun invoke(alert: AlertDialogFragment) {
        openNotificationSettings(activity, if (enabledPair.first) "TX-Tracker" else null)
        alert.dismiss()
    }
}
