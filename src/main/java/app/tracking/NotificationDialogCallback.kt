/*
 * Dialog button action that opens notification settings, passing "TX-Tracker" only when the first
 * status flag is true, and then dismisses the dialog.
 */
package app.tracking

import app.alert.AlertDialogFragment
import app.util2.openNotificationSettings
import com.zenlador.app.view.home.HomeActivity

class NotificationDialogCallback(
    val activity: HomeActivity,
    private val notificationStatus: Pair<Boolean, Boolean>
): Function1<Any,Unit> {
    override fun invoke(p1: Any) {
        p1 as AlertDialogFragment
        openNotificationSettings(activity, if (notificationStatus.first) "TX-Tracker" else null)
        p1.dismiss()
    }
}
