/*
 * Builds a tooltip Balloon that shows HTML hint text in white on a rounded blue background, with
 * an arrow aligned to its anchor and tied to the given lifecycle owner. Every setting is applied
 * to one Builder inside a single run block, and dp sizes are turned into pixels with the system
 * display metrics.
 */
package app.ui

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.overlay.BalloonOverlayAnimation
import com.skydoves.balloon.overlay.BalloonOverlayCircle
import com.zenlador.app.R
import kotlin.math.roundToInt

object BalloonFactory {
    @JvmStatic
    fun createBalloon(
        context: Context,
        hintText: String,
        lifecycleOwner: LifecycleOwner,
        arrowOrientation: ArrowOrientation,
        arrowPosition: Float = 0.5f,
        dismissWhenTouchOutside : Boolean = true
    ): Balloon {
        // run makes the Builder the receiver, so unqualified names set builder properties and
        // build() becomes the return value; this. is needed where a parameter of the same name
        // would otherwise shadow the property.
        return Balloon.Builder(context).run {
            arrowSize = dp(10f).roundToInt()
            this.arrowOrientation = arrowOrientation
            arrowPositionRules = ArrowPositionRules.ALIGN_ANCHOR
            // The same value is applied to height below.
            width = dp(Int.MIN_VALUE.toFloat()).roundToInt()
            textSize = 14f
            alpha = 1f
            text = hintText
            textColor = ContextCompat.getColor(context, R.color.main_white)
            textIsHtml = true
            isFocusable = false
            // The dismissWhenTouchOutside parameter only decides whether the overlay is shown; the
            // builder's own flag of that name is always set to false below.
            isVisibleOverlay = dismissWhenTouchOutside
            overlayColor = ContextCompat.getColor(context, R.color.hint_overlay)
            overlayShape = BalloonOverlayCircle(0f)
            overlayPadding = dp(6f)
            balloonOverlayAnimation = BalloonOverlayAnimation.FADE
            this.dismissWhenTouchOutside = false
            textGravity = Gravity.START
            height = dp(Int.MIN_VALUE.toFloat()).roundToInt()
            backgroundColor = ContextCompat.getColor(context, R.color.whats_seen_background_blue)
            cornerRadius = dp(20f)
            this.arrowPosition = arrowPosition
            this.lifecycleOwner = lifecycleOwner
            paddingLeft = dp(12f).roundToInt()
            paddingTop = dp(12f).roundToInt()
            paddingRight = dp(12f).roundToInt()
            paddingBottom = dp(12f).roundToInt()
            // The balloon is built from the builder's context and the settings above.
            build()
        }
    }

    // Converts a dp value to pixels
    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().displayMetrics)
}
