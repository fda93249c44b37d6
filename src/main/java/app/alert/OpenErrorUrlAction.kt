/*
 * Opens the URL carried by the API error and then dismisses the dialog. error.url must be
 * non-null, or !! throws before the dismiss.
 */
package app.alert

import android.content.Context
import com.syderix.core.network.response.ApiError
import app.util2.AppUtils

class OpenErrorUrlAction(private val context: Context, private val error: ApiError) : (AlertDialogFragment) -> Unit {
    override fun invoke(dialog: AlertDialogFragment) {
        AppUtils.openUrl(context, error.url!!)
        dialog.dismiss()
    }
}
