package dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import app.model.AppFlavor
import com.syderix.core.databinding.DialogLoadingBinding
import com.zenlador.app.R

/**
 * The loading dialog a screen shows while its requests run (ScreenTracker.Analytics).
 */
class EventTracker(context: Context, val flavor: AppFlavor) : Dialog(context) {
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null)
        DialogLoadingBinding.bind(view)
        setContentView(view)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
