package app.ui

import android.content.Context
import android.util.TypedValue
import com.zenlador.app.R

/**
 * Colours the app takes from the current theme.
 */
object NotificationHelper {

    /** The theme's primary colour, used for links inside running text. */
    object ColorResolver {
        fun resolve(context: Context): Int {
            val value = TypedValue()
            context.theme.resolveAttribute(R.attr.colorPrimary, value, true)
            return value.data
        }
    }
}
