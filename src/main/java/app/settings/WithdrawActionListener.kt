/*
 * Reacts to an action dialog: on WITHDRAW it marks deleteAllDataResult as loading, deletes all
 * user data through the settings activity's view model and publishes the repository's result.
 * Other actions are ignored.
 */
package app.settings

import androidx.lifecycle.viewModelScope
import com.zenlador.app.view.settings.SettingsActivity
import dialog.ActionDialog
import kotlinx.coroutines.launch
import network.auth.DataResource

class WithdrawActionListener(
    private val activity: SettingsActivity
) : ActionDialog.ActionListener {

    override fun onAction(action: ActionDialog.Action) {

        if (action == ActionDialog.Action.WITHDRAW) {
            activity.viewModel.deleteAllDataResult.value = DataResource.loading(null)
            activity.viewModel.viewModelScope.launch {
                activity.viewModel.deleteAllDataResult.value =
                    activity.viewModel.userRepository.deleteAllData()
            }
        }
    }

}
