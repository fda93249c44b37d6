package app.ui

import android.content.Context
import android.util.TypedValue
import com.zenlador.app.R

object SwitchStyle {
    /**
     * The theme's colorOnPrimary for a switch's option text, read from the given context's theme.
     */
    fun fromContext(context: Context): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(R.attr.colorOnPrimary, value, true)
        return value.data
    }
}
