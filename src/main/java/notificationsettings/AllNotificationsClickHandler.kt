/*
 * Handles a click on the all-notifications row. When the second flag of getNotificationStatus is
 * false, an alert offers to open the system notification settings. Otherwise, a non-zero expiry
 * time on the user manager shows a confirmation alert that starts the unmute request and updates
 * the row, while a zero expiry time updates the row at once. applyAllEnabled changes only the
 * fragment's first All setting and its title.
 */
package notificationsettings

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.viewModelScope
import app.alert.AlertDialogFragment
import app.util2.getNotificationStatus
import app.util2.launchWithErrorHandler
import app.util2.openNotificationSettings
import com.zenlador.app.R
import com.syderix.core.network.request.UpdateNotificationSettingsRequest
import network.auth.DataResource

/**
 * Click handler for the all (mute) notification setting row
 */
internal class AllNotificationsClickHandler(
    private val fragment: NotificationSettingsFragment
) : (View) -> Unit {

    override fun invoke(view: View) {
        val context = fragment.requireContext()
        val status = getNotificationStatus(context)
        if (!status.second) {
            val resources = fragment.resources
            AlertDialogFragment.createTurnOnNotificationsAlert(resources) { dialog ->
                val appName = if (status.first) "TX-Tracker" else null
                openNotificationSettings(fragment.requireActivity(), appName)
                dialog.dismiss()
            }.show(fragment.childFragmentManager, "Enable Notification Settings")
        } else {
            if (fragment.userManager.expiryTime != 0L) {
                val resources = fragment.resources
                AlertDialogFragment.createEnableAllNotificationsAlert(resources) { dialog ->
                    fragment.viewModel.apply {
                        muteAllLiveData.value = DataResource.loading(null)
                        // Loading is posted before the launch, and applyAllEnabled(true) runs
                        // right after launching, without waiting for the unmute response.
                        viewModelScope.launchWithErrorHandler(muteAllLiveData) {
                            muteAllLiveData.value = userRepository.unmuteAllNotifications()
                        }
                        applyAllEnabled(true)
                    }
                    dialog.dismiss()
                }.show(fragment.childFragmentManager, "Enable All Notifications")
            } else {
                applyAllEnabled(false)
            }
        }
    }

    private fun applyAllEnabled(enabled: Boolean) {
        for (item in fragment.settingsList) {
            if (item.setting == UpdateNotificationSettingsRequest.Setting.All) {
                // With enabled true this always passes true; with false it passes the inverse of
                // active, so an active row becomes inactive and an inactive one becomes active.
                fragment.setSettingActive(!item.active || enabled, item)
                break
            }
        }
        fragment.requireView().findViewById<AppCompatTextView>(R.id.frg_notificationSettings_txtAllTitle)
            .text = fragment.getString(R.string.notifications_enabled)
    }
}
