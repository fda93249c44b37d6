package graph

import android.view.View
import android.widget.RelativeLayout
import app.util2.dpToPx
import com.zenlador.app.R
import com.zenlador.app.util.UserActivityDiagram
import java.util.Calendar

/**
 * Draws a diagram's online sessions as bars over its time labels; posted once the labels are laid
 * out. Each entry holds "from" and "to" in epoch seconds ("0" for a session still open). The
 * labels split the row into equal cells: an hour each, or a quarter hour each on the one-hour
 * scale, starting at the first label. A bar is at least minBarWidthDp wide.
 */
class LogEntriesRenderer(
    private val diagram: UserActivityDiagram,
    private val entries: List<Map<String, String>>,
    private val hoursToShow: Int,
    private val minBarWidthDp: Int
) : Runnable {
    override fun run() {
        val parent = diagram.findCachedViewById<RelativeLayout>(R.id.view_parent) ?: return
        val width = diagram.lytTime.width
        parent.removeAllViews()
        diagram.contentLines.clear()
        if (width == 0) return
        val start = windowStart()
        val span = if (hoursToShow == 1) 75 * 60L else hoursToShow * 3600L
        val now = System.currentTimeMillis() / 1000
        val minWidth = diagram.context.dpToPx(minBarWidthDp.toFloat()).toInt()
        for (entry in entries) {
            val from = entry.getValue("from").toLong()
            val to = entry.getValue("to").toLong().takeIf { it > 0 } ?: now
            val left = ((from - start).coerceIn(0, span) * width / span).toInt()
            val right = ((to - start).coerceIn(0, span) * width / span).toInt()
            val bar = View(diagram.context)
            bar.id = View.generateViewId()
            bar.setBackgroundResource(R.color.main_green)
            val params = RelativeLayout.LayoutParams(maxOf(right - left, minWidth), diagram.context.dpToPx(16f).toInt())
            params.leftMargin = minOf(left, width - params.width)
            parent.addView(bar, params)
            diagram.contentLines.add(diagram.LogLine(bar, entry.getValue("from"), entry.getValue("to")))
        }
    }

    /** Where the first label's cell begins, in epoch seconds. */
    private fun windowStart(): Long {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        if (hoursToShow == 1) {
            // Five quarter-hour labels ending at the quarter after the current one.
            val minute = calendar.get(Calendar.MINUTE)
            calendar.set(Calendar.MINUTE, minute - minute % 15 + 15 - 60)
        } else if (diagram.fullDay && hoursToShow == 24) {
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 1 - hoursToShow)
            calendar.set(Calendar.MINUTE, 0)
        }
        return calendar.timeInMillis / 1000
    }
}
