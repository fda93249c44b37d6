package app.alert

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.zenlador.app.R

// type 0 runs the close button action, 1 clears the input field, anything else dismisses
class DialogClickListener(private val dialog: AlertDialogFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> dialog.params.closeButton!!.action.invoke(dialog)
            1 -> dialog.requireView().findViewById<AppCompatEditText>(R.id.alert_editText).setText("")
            else -> dialog.dismiss()
        }
    }
}
