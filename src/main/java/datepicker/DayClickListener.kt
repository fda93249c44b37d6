/*
 * Handles a tap on a calendar day by advancing the fragment's selection and then redrawing all
 * days. A tap from Clear or Range starts a new single-day selection. A second, different day forms
 * a range: a later day becomes endDate, and an earlier day becomes startDate, with the old start
 * kept as endDate.
 */
package datepicker

import android.view.View

import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.view.CalendarView

import app.util2.isAfterDay
import app.util2.isSameDay

class DayClickListener(
    val fragment: DatePickerFragment,
    val day: CalendarDay,
    val calendarView: CalendarView
): View.OnClickListener {
    override fun onClick(p0: View?) {
        when(fragment.selectionMode){
            DatePickerFragment.SelectionMode.Clear,
            DatePickerFragment.SelectionMode.Range -> {
                fragment.selectionMode = DatePickerFragment.SelectionMode.Single
                fragment.endDate = day.date
                fragment.startDate = day.date
            }
            DatePickerFragment.SelectionMode.Single -> {
                if(day.date.isSameDay(fragment.startDate)){
                    // Tapping the already selected single day returns early, leaving the state
                    // unchanged and skipping the redraw.
                    return
                }
                fragment.selectionMode = DatePickerFragment.SelectionMode.Range
                if(day.date.isAfterDay(fragment.startDate)){
                    fragment.endDate = day.date
                }else{
                    fragment.startDate = day.date
                }
            }
        }
        calendarView.notifyCalendarChanged()
    }

}
