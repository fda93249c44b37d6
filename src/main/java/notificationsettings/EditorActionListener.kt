package notificationsettings

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.alert.BaseDialogFragment
import app.lookup.profile.ProfileSummaryFragment
import com.zenlador.app.R

/**
 * [TextView.OnEditorActionListener] for [AppCompatEditText] text views
 *
 *  App
 *      app.alert
 *      app.lookup.profile
 *      com.zenlador.app
 *  Android
 *      android.widget
 *          TextView
 *      androidx.appcompat.widget
 *          AppCompatEditText
 *  Third-Party
 *      kotlin
 */
internal class EditorActionListener(
    val host: BaseDialogFragment,
    val kind: Int
) : TextView.OnEditorActionListener {

    /**
     * Clear focus when user clicks the return key
     */
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            // [NotificationSettingsFragment] instance
            0 -> {
                val fragment = host as NotificationSettingsFragment
                if (event?.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    // Remove focus from edit text
                    fragment.requireView().findViewById<AppCompatEditText>(R.id.frg_profileSummary_txtDisplayName).clearFocus()
                    // Hide the software keyboard
                    fragment.keyboardHelper.value.hideKeyboard(fragment.requireActivity())
                }
            }
            // [ProfileSummaryFragment] instance
            else -> {
                val fragment = host as ProfileSummaryFragment
                if (event?.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    // Remove focus from edit text
                    fragment.requireView().findViewById<AppCompatEditText>(R.id.frg_profileSummary_txtTitle).clearFocus()
                    // Hide the software keyboard
                    fragment.inputHelper.value.hideKeyboard(fragment.requireActivity())
                }
            }
        }

        return false
    }
}
