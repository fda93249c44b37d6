/*
 * Acts as one observer for three LiveData sources, chosen by kind, and casts each value to what
 * that source emits without checking, so using the wrong kind for a source throws
 * ClassCastException. Kind 0 drives the prompts from PasscodeViewModel events. On a match it
 * starts encoding and registers a new instance with kind 1, which saves the encoded value and
 * dismisses the sheet.
 */
package passcode

import androidx.lifecycle.Observer
import app.alert.PasscodeBaseActivity
import com.zenlador.app.R
import encoder.PasscodeEngine
import encoding.EncodedResult

/**
 * With kind 0 this handles PasscodeEvent values. Kind 2 checks the EncodedResult of an unlock
 * entry; any other kind saves the EncodedResult produced by encoding.
 */
class PasscodeBottomSheetObserver(
    private val fragment: PasscodeBottomSheet,
    private val kind: Int
) : Observer<Any> {

    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                // A null event falls through to the final no-op branch.
                val state = t as PasscodeViewModel.PasscodeEvent<*>?
                when (state) {
                    PasscodeViewModel.PasscodeEvent.Idle -> {
                        // Idle clears the view and restores the first prompt, for a new or the
                        // current passcode depending on isChangingPasscode.
                        fragment.passcodeView.resetState()
                        fragment.txtDescription.text = if (fragment.isChangingPasscode)
                            fragment.getString(R.string.enter_your_new_passcode)
                        else
                            fragment.getString(R.string.enter_your_passcode)
                    }

                    is PasscodeViewModel.PasscodeEvent.RetypeAttempt -> {
                        // Empties the typed digits so the second entry starts blank.
                        fragment.passcodeView.setOTP("")
                        fragment.passcodeView.resetState()
                        fragment.txtDescription.text = if (fragment.isChangingPasscode)
                            fragment.getString(R.string.re_enter_your_new_passcode)
                        else
                            fragment.getString(R.string.re_enter_your_passcode)
                    }

                    is PasscodeViewModel.PasscodeEvent.CreatePasscode -> {
                        if (state.create) {
                            // passcodes match; encode the passcode and save the result
                            fragment.passcodeView.showSuccess()
                            // A fresh engine is used for each match, and its result is observed
                            // with the fragment as lifecycle owner rather than its view.
                            PasscodeEngine()
                                .encode(
                                    fragment.requireContext(),
                                    state.passcode
                                )
                                .observe(fragment, PasscodeBottomSheetObserver(fragment, 1))
                        } else {
                            // passcodes didn't match
                            fragment.passcodeView.showError()
                        }
                    }

                    null -> Unit
                }
            }

            2 -> {
                // The entry against the stored passcode: the right one unlocks the app, a wrong
                // one is refused and cleared for another try.
                val entered = (t as EncodedResult).result as String
                // Plain string equality between the encoded entry and the value returned by
                // getPasscode().
                if (entered == fragment.viewModel.prefsHelper.getPasscode()) {
                    (fragment.requireActivity() as PasscodeBaseActivity).getLifecycleObserver().locked = false
                    fragment.hideKeyboard(fragment.requireView())
                    fragment.dismiss()
                } else {
                    fragment.passcodeView.setOTP("")
                    fragment.passcodeView.showError()
                    fragment.txtDescription.text = fragment.getString(R.string.wrong_passcode)
                }
            }

            else -> {
                // save the encoded passcode
                val result = t as EncodedResult
                // The encoded string, not the typed digits, goes to the view model.
                fragment.viewModel.processEncodedPasscode(result.result as String)
                val root = fragment.requireView()
                // Hides the keyboard while the view still exists, then dismisses.
                fragment.hideKeyboard(root)
                fragment.dismiss()
            }
        }
    }
}
