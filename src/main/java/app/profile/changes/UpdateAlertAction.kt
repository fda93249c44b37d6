/*
 * Opens the configured update URL through AppUtils.openUrl with the list's context, passing an
 * empty string when the URL is null, and then dismisses the alert.
 */
package app.profile.changes

import androidx.recyclerview.widget.RecyclerView
import app.alert.AlertDialogFragment
import app.util2.AppUtils

internal class UpdateAlertAction(
    private val recyclerView: RecyclerView,
    private val owner: ProfileEventsFragment
) :
    Function1<AlertDialogFragment, Unit> {
    override fun invoke(alert: AlertDialogFragment) {
        AppUtils.openUrl(recyclerView.context, owner.viewModel.getConfigs().update_url.orEmpty())
        alert.dismiss()
    }
}
