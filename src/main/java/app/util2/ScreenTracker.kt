/*
 * Reference-counts loading dialogs on a screen: each request id is stored as its string hash in
 * the screen's list, the tracker dialog is shown when the list goes from empty to one entry, and
 * it is dismissed when the list empties again. Later requests while the dialog is shown only add
 * ids, so only the first request's cancelable flag and cancel callback take effect.
 */
package app.util2

import java.util.ArrayList

import logging.Logger
import dialog.EventTracker

interface ScreenTracker {
    fun onDialogDismissed()
    fun showDialog(stringId: String, cancelable: Boolean, onCancel : () -> Unit)

    fun getTracker(): EventTracker?
    fun getLoadingIds(): ArrayList<Int>

    object Analytics {
        fun showLoading(self : ScreenTracker, stringId: String, cancelable : Boolean, onCancel : () -> Unit) {
            Logger.forest.log("Loading dialog show : $stringId")

            val stringIdInt = stringId.hashCode()
            if (self.getLoadingIds().contains(stringIdInt)) return

            self.getLoadingIds().add(stringIdInt)

            if (self.getLoadingIds().size == 1) {
                self.getTracker()?.apply {
                    setCancelable(cancelable)
                    setOnCancelListener(CancelListener(onCancel))
                    try {
                        show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        fun hideLoading(self : ScreenTracker, stringId: String) {
            Logger.forest.log("Loading dialog hide : $stringId")

            val stringIdInt = stringId.hashCode()
            self.getLoadingIds().remove(stringIdInt)
            // A hide for an id never added still dismisses the dialog and calls onDialogDismissed
            // if the list is already empty.
            if (self.getLoadingIds().size == 0) {
                self.getTracker()?.let {
                    it.dismiss()
                    self.onDialogDismissed()
                }
            }
        }

        fun showLoadingNonCancelable(self: ScreenTracker, stringId: String) {
            self.showDialog(stringId, false, EmptyCallback)
        }
    }
}
