package app.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import androidx.appcompat.app.AlertDialog
import com.zenlador.app.R

/**
 * Prompts shown on top of a screen, and the colours the app takes from the current theme.
 */
class NotificationHelper(private val context: Context) {

    /**
     * Asks the user to rate the app. Tapping the button runs onRate, opens the app's store page
     * and then runs onRated; closing the prompt any other way runs onDismissed.
     */
    fun showRateUsPrompt(activity: Activity, onRate: () -> Unit, onRated: () -> Unit, onDismissed: () -> Unit) {
        var rated = false
        AlertDialog.Builder(activity)
            .setTitle(R.string.rate_us_title)
            .setMessage(R.string.rate_us_body)
            .setPositiveButton(R.string.rate_us_button) { _, _ ->
                rated = true
                onRate()
                openStorePage(activity)
                onRated()
            }
            .setNegativeButton(R.string.cancel, null)
            .setOnDismissListener { if (!rated) onDismissed() }
            .show()
    }

    /** The store app when there is one, otherwise its web page. */
    private fun openStorePage(activity: Activity) {
        val packageName = context.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
    }

    /** The theme's primary colour, used for links inside running text. */
    object ColorResolver {
        fun resolve(context: Context): Int {
            val value = TypedValue()
            context.theme.resolveAttribute(R.attr.colorPrimary, value, true)
            return value.data
        }
    }
}
