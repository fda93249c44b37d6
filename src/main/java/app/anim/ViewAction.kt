/*
 * Runnable that either re-enables a view or moves its vertical pivot to its bottom edge, depending
 * on kind.
 */
package app.anim

import android.view.View

class ViewAction(val view: View, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Re-enables the view after a delayed click
            1 -> {
                view.isEnabled = true
            }
            else -> {
                view.pivotY = view.measuredHeight.toFloat()
            }
        }
    }
}
