/*
 * Emits Unit to changePasscodeAlertLiveData observers; setting value must happen on the main
 * thread.
 */
package com.zenlador.app.view.settings

class SettingsAction(val activity: SettingsActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.changePasscodeAlertLiveData.value = Unit
    }

}
