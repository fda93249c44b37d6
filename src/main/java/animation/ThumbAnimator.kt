package animation

import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

/**
 * Moves a switch's thumb along x: straight to the target, or on a spring with the given damping
 * ratio when settings.animated is on.
 */
class ThumbAnimator(private val thumb: View) {

    class Settings {
        var dampingRatio = SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY
        var animated = true
    }

    val settings = Settings()

    private val spring = SpringAnimation(thumb, DynamicAnimation.X).setSpring(SpringForce())

    fun moveTo(x: Float) {
        if (!settings.animated) {
            spring.cancel()
            thumb.x = x
            return
        }
        spring.spring.dampingRatio = settings.dampingRatio
        spring.animateToFinalPosition(x)
    }
}
