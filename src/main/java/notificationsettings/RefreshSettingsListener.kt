package notificationsettings

import app.alert.AlertDialogFragment

/**
 * Dialog listener that refreshes notification settings and dismisses the dialog
 */
internal class RefreshSettingsListener(
    private val fragment: NotificationSettingsFragment
) : (AlertDialogFragment) -> Unit {

    override fun invoke(dialog: AlertDialogFragment) {
        fragment.viewModel.fetchSettings(fragment.trackedAccount)
        dialog.dismiss()
    }
}
