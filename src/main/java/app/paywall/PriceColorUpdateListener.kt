/*
 * Animator update listener for a package card. On each frame it scales the card by the animator's
 * current Float value and blends two colour pairs by the animated fraction. The blended duration
 * colour goes to the duration, duration unit, profile count and profile unit texts, and the
 * blended price colour goes to the price text.
 */
package app.paywall

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.zenlador.app.R

class PriceColorUpdateListener(
    private val view: View,
    private val evaluator: ArgbEvaluator,
    private val startDurationColor: Int,
    private val endDurationColor: Int,
    private val startPriceColor: Int,
    private val endPriceColor: Int
) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Float values, because the value is used directly as scale; for
        // example, 1.05 draws the card 5% larger.
        val animatedValue = animation.animatedValue as Float
        view.scaleX = animatedValue
        view.scaleY = animatedValue

        // Uses the fraction and not the animated value, so at fraction 0.5 each colour is halfway
        // between its start and end, whatever the scale range is.
        val colorDuration = evaluator.evaluate(
            animation.animatedFraction,
            startDurationColor,
            endDurationColor
        ) as Int
        val colorPrice = evaluator.evaluate(
            animation.animatedFraction,
            startPriceColor,
            endPriceColor
        ) as Int

        // The lookups run on every frame, and each id must exist under view, or setTextColor is
        // called on null.
        view.findViewById<AppCompatTextView>(R.id.package_txtDuration)
            .setTextColor(colorDuration)
        view.findViewById<AppCompatTextView>(
            R.id.package_txtDurationUnit
        ).setTextColor(colorDuration)
        view.findViewById<AppCompatTextView>(
            R.id.package_txtProfileCount
        ).setTextColor(colorDuration)
        view.findViewById<AppCompatTextView>(
            R.id.package_txtProfileUnit
        ).setTextColor(colorDuration)
        view.findViewById<AppCompatTextView>(R.id.package_txtPrice)
            .setTextColor(colorPrice)
    }
}
