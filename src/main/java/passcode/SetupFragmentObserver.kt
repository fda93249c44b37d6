/*
 * Updates PasscodeFragment's panels from two LiveData sources chosen by kind. Kind 0 receives a
 * subscription state and stores it in pendingState; unless a passcode is already stored, it then
 * picks the panel by that state. Any other kind receives the stored passcode and either shows the
 * content or calls the view model's initSubscriptionState.
 */
package passcode

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.util2.setGone
import app.util2.setVisible
import com.zenlador.app.R
import subscription.SubscriptionStatus

class SetupFragmentObserver(
    private val fragment: PasscodeFragment,
    private val kind: Int
) : Observer<Any> {

    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                // A null state is stored too.
                val state = t as SubscriptionStatus.State?
                fragment.pendingState = state
                // Any non-empty stored passcode shows the content panel, whatever the state is.
                if (fragment.viewModel.prefsHelper.getPasscode() != "") {
                    setVisible(fragment.requireView().findViewById<LinearLayout>(R.id.frg_passcode_lytContent))
                    setGone(fragment.requireView().findViewById<LinearLayout>(R.id.frg_passcode_lyt_actionRequired))
                } else {
                    when (fragment.pendingState) {
                        // For TRIAL, shows the action-required panel with the turn-on button,
                        // hides go-premium, and sets the protection and reinstall warning texts.
                        SubscriptionStatus.State.TRIAL -> {
                            setGone(fragment.requireView().findViewById<LinearLayout>(R.id.frg_passcode_lytContent))
                            setVisible(fragment.requireView().findViewById<LinearLayout>(R.id.frg_passcode_lyt_actionRequired))
                            setVisible(fragment.requireView().findViewById<ConstraintLayout>(R.id.frg_passcode_btnTurnOnPasscode))
                            setGone(fragment.requireView().findViewById<ConstraintLayout>(R.id.frg_passcode_btn_goPremium))
                            fragment.requireView().findViewById<AppCompatTextView>(R.id.frg_passcode_txtDescription)
                                .setText(
                                    fragment.getString(R.string.add_protection_to_your_app_with_passcode_lock)
                                )
                            fragment.requireView().findViewById<AppCompatTextView>(R.id.frg_passcode_txtCreatePasscodeDescription)
                                .setText(
                                    fragment.getString(R.string.if_you_forget_your_password_you_have_to_delete_and_reinstall_the_app)
                                )
                        }
                        else -> fragment.updateUiForState(fragment.pendingState)
                    }
                }
            }
            else -> {
                // Non-null cast, so a null value throws here.
                val passcode = t as String
                // An empty string leaves the panels untouched and calls initSubscriptionState
                // instead.
                if (passcode.isNotEmpty()) {
                    setVisible(fragment.requireView().findViewById<LinearLayout>(R.id.frg_passcode_lytContent))
                    setGone(fragment.requireView().findViewById<LinearLayout>(R.id.frg_passcode_lyt_actionRequired))
                } else
                    fragment.viewModel.initSubscriptionState()
            }
        }
    }
}
