/*
 * Adapts a no-argument callback into a dialog cancel listener, ignoring the dialog.
 */
package app.util2

import android.content.DialogInterface

class CancelListener(val onCancel: () -> Unit) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        onCancel.invoke()
    }
}
