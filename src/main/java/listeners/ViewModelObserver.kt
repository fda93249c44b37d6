package listeners

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.zenlador.app.R
import com.zenlador.app.view.ralvoVio.child.SyncCode
import com.zenlador.app.view.ralvoVio.parent.ParentStep2Fragment

/**
 * Observer of ParentStep2Fragment's view model: index 0 gets the pairing code to show, index 1 the
 * database's entry for that code.
 */
class ViewModelObserver(private val fragment: ParentStep2Fragment, private val index: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val view = fragment.view ?: return
        if (index == 0) {
            // The code the child types on their device.
            view.findViewById<AppCompatEditText>(R.id.otp_view).setText(value as String?)
        } else {
            // Once the child's device has used the code, the child's name shows.
            val code = value as SyncCode? ?: return
            if (code.used == true) {
                view.findViewById<AppCompatTextView>(R.id.desc).text =
                    fragment.getString(R.string.parent_paired_with, code.name)
            }
        }
    }
}
