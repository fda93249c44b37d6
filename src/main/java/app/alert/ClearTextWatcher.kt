/*
 * Shows the clear-text icon in the given layout while the watched text has content and hides it
 * once the text is empty. Only afterTextChanged does any work, and the other two callbacks are
 * empty.
 */
package app.alert

import android.text.Editable
import android.text.TextWatcher
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import app.util2.hide
import app.util2.show
import com.zenlador.app.R

class ClearTextWatcher(private val layout: LinearLayout) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        if (s.toString().isNotEmpty()) {
            // The icon is looked up on every change, so the layout must contain
            // alert_textClean_image.
            layout.findViewById<AppCompatImageView>(R.id.alert_textClean_image).show()
        } else {
            layout.findViewById<AppCompatImageView>(R.id.alert_textClean_image).hide()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
