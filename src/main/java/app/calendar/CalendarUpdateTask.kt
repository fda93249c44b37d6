/*
 * A Runnable that calls CalendarView.k0(calendarView).f() on each run.
 */
package app.calendar

import com.kizitonwose.calendarview.CalendarView

class CalendarUpdateTask(private val calendarView: CalendarView): Runnable {
  override fun run() { CalendarView.k0(calendarView).f() }
}
