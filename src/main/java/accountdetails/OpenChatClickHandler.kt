package accountdetails

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.alert.AlertDialogFragment
import app.util2.AppUtils
import app.util2.isNonEmpty
import com.syderix.core.model.TrackedAccount
import com.zenlador.app.view.accountDetails.AccountDetailsActivity

class OpenChatClickHandler(
    private val activity: AccountDetailsActivity,
) : (Any?) -> Unit {
    override
    operator fun invoke(value: Any?) {
        // The argument must be an AlertDialogFragment; any other value throws ClassCastException.
        val dialog = value as AlertDialogFragment
        activity.let {
            dialog.dismiss()
            val trackedAccount = activity.trackedAccount
            if (trackedAccount.platform == TrackedAccount.Platform.WA) {
                AppUtils.openUrl(
                    activity,
                    "https://api.whatsapp.com/send/?phone=" + trackedAccount.phone_number
                )
            } else {
                // With an empty username nothing is opened, and the only effect is that the dialog
                // has been dismissed.
                if (isNonEmpty(trackedAccount.username)) {
                    val str = "tg://resolve?domain=" + trackedAccount.username
                    val intent = Intent(
                        "android.intent.action.VIEW",
                        Uri.parse(str)
                    )
                    // startActivity throws ActivityNotFoundException when no installed app handles
                    // tg links, so it is caught here.
                    try {
                        activity.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(
                            activity,
                            "Unable to open Application",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
    }

}
