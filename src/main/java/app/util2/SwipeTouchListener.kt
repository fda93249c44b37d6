/*
 * Turns fling gestures on a view into four direction callbacks: touch events go to a
 * GestureDetector, whose listener classifies each fling by its larger axis and fires at most one
 * callback.
 */
package app.util2

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import kotlin.math.abs

class SwipeTouchListener(ctx: Context?, private val callback: SwipeCallback) : View.OnTouchListener {
    private val gestureDetector: GestureDetector
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        event?.let {
            return gestureDetector.onTouchEvent(it)
        }
        return false
    }

    interface SwipeCallback {
        fun onSwipeLeft()
        fun onSwipeRight()
        fun onSwipeUp()
        fun onSwipeDown()
    }

    private inner class SwipeGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            // Claiming the down event lets the detector keep the gesture and later report onFling.
            return true
        }

        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            try {
                val diffY = e2.y - e1.y
                val diffX = e2.x - e1.x
                // The larger of horizontal and vertical travel picks the axis; e.g. dx -150, dy 40
                // and velocityX -800 give onSwipeLeft, since both sizes exceed 100.
                if (abs(diffX) > abs(diffY)) {
                    // Distance is in pixels and velocity in pixels per second; a fling below
                    // either threshold returns false.
                    if (abs(diffX) > 100 && abs(velocityX) > 100) {
                        if (diffX > 0) {
                            callback.onSwipeRight()
                        } else {
                            callback.onSwipeLeft()
                        }
                        return true
                    }
                } else {
                    if (abs(diffY) > 100 && abs(velocityY) > 100) {
                        if (diffY > 0) {
                            callback.onSwipeDown()
                        } else {
                            callback.onSwipeUp()
                        }
                        return true
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return false
        }
    }

    init {
        gestureDetector = GestureDetector(ctx, SwipeGestureListener())
    }
}
