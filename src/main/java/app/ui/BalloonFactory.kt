package app.ui

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import androidx.lifecycle.q
import com.skydoves.balloon.Balloon
import com.zenlador.app.R
import kotlin.math.roundToInt

object BalloonFactory {
    @JvmStatic
    fun createBalloon(
        context: Context,
        hintText: String,
        lifecycleOwner: q,
        arrowOrientation: re.a_2,
        arrowPosition: Float = 0.5f,
        dismissWhenTouchOutside : Boolean = true
    ): Balloon {
        return Balloon.Builder(context).run {
            // dp() uses the system display metrics, not this context's.
            k = dp(10f).roundToInt()
            o = arrowOrientation
            m = re.c_2.ALIGN_ANCHOR
            // The same value is applied to d below.
            b = dp(Int.MIN_VALUE.toFloat()).roundToInt()
            v = 14f
            C = 1f
            s = hintText
            t = e0.a_2.b(context, R.color.main_white)
            u = true
            W = false
            E = dismissWhenTouchOutside
            // Uses the builder's own context field a here, while the colors around it use the
            // context argument.
            F = e0.a_2.b(a, R.color.hint_overlay)
            H = ue.d_2(0)
            G = dp(6f)
            Q = ue.a_2.FADE
            K = false
            w = Gravity.START
            d = dp(Int.MIN_VALUE.toFloat()).roundToInt()
            q_2 = e0.a_2.b(context, R.color.whats_seen_background_blue)
            r = dp(20f)
            l = arrowPosition
            M = lifecycleOwner
            // All four fields get the same 12 dp, rounded to whole pixels.
            e = dp(12f).roundToInt()
            f = dp(12f).roundToInt()
            g = dp(12f).roundToInt()
            h = dp(12f).roundToInt()
            // The balloon is built from the builder's context field and the settings above.
            Balloon(a, this)
        }
    }

    // Converts a dp value to pixels
    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().displayMetrics)
}
