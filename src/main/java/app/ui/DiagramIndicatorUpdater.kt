/*
 * Moves the diagram's current_time_indicator view horizontally to show nowMinute, using the
 * positions of the time labels in lytTime, so the values only make sense once those children are
 * laid out. Mode 0 spreads the hour over the space from the last label's centre to the right edge
 * of graph_lytTime and hides the indicator when fullDay is set. Any other mode spreads a 15-minute
 * slot between the centres of the last two labels.
 */
package app.ui

import android.view.View
import android.widget.LinearLayout
import app.util2.hide
import app.util2.centerX
import com.zenlador.app.R
import com.zenlador.app.util.UserActivityDiagram
import logging.Logger

class DiagramIndicatorUpdater(
    private val diagram: UserActivityDiagram, private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // Share of the hour already passed, for example 15 gives 0.25.
                val minuteFraction = diagram.nowMinute.toFloat() / 60
                // Needs lytTime to have at least one child; the other branch needs two.
                val lastSecondaryTime = diagram.lytTime.getChildAt(diagram.lytTime.childCount - 1)
                val farRight = lastSecondaryTime.centerX
                val maxPlace: Float =
                    (diagram.findViewById<LinearLayout>(R.id.graph_lytTime).right - farRight).toFloat()
                // If the gap is 120 px and nowMinute is 15, the indicator sits 30 px right of the
                // last label's centre.
                val range = maxPlace * minuteFraction

                Logger.forest.log("place is : $range")
                diagram.findViewById<View>(R.id.current_time_indicator).x = range + farRight
                diagram.findViewById<View>(R.id.current_time_indicator).bringToFront()
                if (diagram.fullDay) {
                    diagram.findViewById<View>(R.id.current_time_indicator)
                        .hide()
                }
            }

            else -> {
                val fifteenBase = diagram.nowMinute
                val baseTenMinute =
                    if (fifteenBase % 15 > 15) {
                        15 - fifteenBase % 15 + fifteenBase
                    } else {
                        fifteenBase - fifteenBase % 15
                    }
                // For nowMinute 37, 37 % 15 is 7, so the base is 30 and the fraction is 7/15,
                // about 0.47.
                val minuteFraction =
                    Math.abs(fifteenBase - baseTenMinute).toFloat() / 15
                val lastSecondaryTime = diagram.lytTime.getChildAt(diagram.lytTime.childCount - 1)
                val farRight = lastSecondaryTime.centerX
                val secondLastTime = diagram.lytTime.getChildAt(diagram.lytTime.childCount - 2)
                val farLeft =
                    secondLastTime.centerX
                val maxPlace: Float =
                    Math.abs(farRight - farLeft).toFloat()
                val range = maxPlace * minuteFraction

                diagram.findViewById<View>(R.id.current_time_indicator).x = farLeft + range
                diagram.findViewById<View>(R.id.current_time_indicator).bringToFront()
            }
        }
    }
}
