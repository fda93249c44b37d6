// The views of layout fragment_passcode by id, as the old Kotlin view-accessor plugin gave them
// to fragments.
package kotlinx.android.synthetic.main.fragment_passcode

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.zenlador.app.R

val Fragment.act_home_button_premium_title: AppCompatTextView get() = requireView().findViewById(R.id.act_home_button_premium_title)
val Fragment.frg_passcode_btnTurnOnPasscode: ConstraintLayout get() = requireView().findViewById(R.id.frg_passcode_btnTurnOnPasscode)
val Fragment.frg_passcode_btn_goPremium: ConstraintLayout get() = requireView().findViewById(R.id.frg_passcode_btn_goPremium)
val Fragment.frg_passcode_errorMsg: AppCompatTextView get() = requireView().findViewById(R.id.frg_passcode_errorMsg)
val Fragment.frg_passcode_lytContent: LinearLayout get() = requireView().findViewById(R.id.frg_passcode_lytContent)
val Fragment.frg_passcode_lyt_actionRequired: LinearLayout get() = requireView().findViewById(R.id.frg_passcode_lyt_actionRequired)
val Fragment.frg_passcode_lyt_changePasscode: ConstraintLayout get() = requireView().findViewById(R.id.frg_passcode_lyt_changePasscode)
val Fragment.frg_passcode_lyt_passcodeOff: ConstraintLayout get() = requireView().findViewById(R.id.frg_passcode_lyt_passcodeOff)
val Fragment.frg_passcode_lyt_unlockFingerprint: LinearLayout get() = requireView().findViewById(R.id.frg_passcode_lyt_unlockFingerprint)
val Fragment.frg_passcode_switch_fingerprint: SwitchCompat get() = requireView().findViewById(R.id.frg_passcode_switch_fingerprint)
val Fragment.frg_passcode_txtDescription: AppCompatTextView get() = requireView().findViewById(R.id.frg_passcode_txtDescription)
