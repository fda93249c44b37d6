/*
 * View helpers for summing vertical margins and inflating child layouts.
 */
package ui.layout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes

val View.verticalMargins: Int
    get() {
        // Layout params without margin support count as zero.
        val params = layoutParams as? ViewGroup.MarginLayoutParams
        val top = params?.topMargin ?: 0
        val bottom = params?.bottomMargin ?: 0
        return top + bottom
    }

fun LinearLayout.inflate(@LayoutRes layoutRes: Int): View {
    // The parent supplies the layout params, but the returned view is not attached; the caller
    // must add it.
    return LayoutInflater.from(context)
        .inflate(layoutRes, this, false)
}
