/*
 * Only an idle scroll state does anything: it calls CalendarView.k0(calendarView).f() once per
 * settle. Scroll distances are ignored.
 */
package app.calendar

import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.CalendarView

class CalendarScrollListener(private val calendarView: CalendarView) :
  RecyclerView.OnScrollListener() {
  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}

  override fun onScrollStateChanged(recyclerView: RecyclerView,
                                    newState: Int) {
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
      CalendarView.k0(calendarView).f()
    }
  }
}
