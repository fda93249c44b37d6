package passcode

import app.alert.AlertDialogFragment

/**
 * Confirm action of the turn-off alert: stores an empty passcode, clears the shown error, tells
 * the passcode screen, then closes the alert.
 */
internal class ConfirmTurnOffListener(val passcodeFragment: PasscodeFragment) : (AlertDialogFragment) -> Unit {
    override fun invoke(alertDialogFragment: AlertDialogFragment) {
        passcodeFragment.run {
            viewModel.prefsHelper.setPasscode("")
            viewModel.errorMessage.value = ""
            viewModel.passcodeLiveData.value = ""
            alertDialogFragment.dismiss()
        }
    }
}
