/*
 * Runnable that checks the activity's notification status and, when the second flag of that pair
 * is false, shows the enable-notifications alert on the activity's fragment manager. The same
 * status pair is handed to the dialog's button action, which later uses its first flag. mode only
 * picks which action class the dialog gets: 0 uses NotificationDialogCallbackWithTag, and any
 * other value uses NotificationDialogCallback.
 */
package app.tracking

import app.alert.AlertDialogFragment
import app.util2.getNotificationStatus
import com.zenlador.app.view.home.HomeActivity

class NotificationSettingsRunnable(val activity: HomeActivity, val mode: Int): Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                activity.let { activity ->
                    with(activity) {
                        // Status is read when run() executes, not when the runnable was built, so
                        // a settings change made in between is seen.
                        val notificationStatus = getNotificationStatus(this@with)
                        // When the second flag is true, no dialog is shown.
                        if (!notificationStatus.second) {
                            AlertDialogFragment.AlertFactory.createEnableNotificationsMixedAlert(
                                resources,
                                NotificationDialogCallbackWithTag(
                                    this@with,
                                    notificationStatus
                                )
                            ).show(
                                supportFragmentManager,
                                    "Enable Notification Settings"
                            )
                        }
                    }
                }
            }
            else -> {
                activity.let { activity ->
                    with(activity) {
                        val notificationStatus = getNotificationStatus(this@with)
                        if (!notificationStatus.second) {
                            AlertDialogFragment.AlertFactory.createEnableNotificationsMixedAlert(
                                resources,
                                NotificationDialogCallback(
                                    this@with,
                                    notificationStatus
                                )
                            ).show(
                                supportFragmentManager,
                                    "Enable Notification Settings"
                            )
                        }
                    }
                }
            }
        }
    }
}
