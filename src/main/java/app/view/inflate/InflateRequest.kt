package app.view.inflate

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Represents a request to inflate a view.
 *
 * @param name the name of the view to inflate
 * @param context the context to use for inflating the view
 * @param attrs the attributes to use for inflating the view
 * @param parent the parent view to use for inflating the view
 */
data class InflateRequest(
    val name: String,
    val context: Context,
    val attrs: AttributeSet?,
    val parent: View?,
    val fallbackViewCreator: () -> View
)
