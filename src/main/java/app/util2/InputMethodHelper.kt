package app.util2

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** Hides the software keyboard of a screen. */
class InputMethodHelper {

    /** Hides the keyboard from the focused view, or from the window when nothing has focus. */
    fun hideKeyboard(activity: Activity?) {
        val window = activity?.window ?: return
        val view = activity.currentFocus ?: window.decorView
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}
