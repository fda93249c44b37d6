package datepicker

import android.view.View

import com.kizitonwose.calendarview.CalendarView

import extensions.isAfterDay
import extensions.isSameDay

class DayClickListener(
    val fragment: DatePickerFragment,
    val day: he.a_2,
    val calendarView: CalendarView
): View.OnClickListener {
    override fun onClick(p0: View?) {
        // A tap from Clear or Range starts over, making the tapped day both start and end.
        when(fragment.selectionMode){
            DatePickerFragment.SelectionMode.Clear,
            DatePickerFragment.SelectionMode.Range -> {
                fragment.selectionMode = DatePickerFragment.SelectionMode.Single
                fragment.endDate = day.d
                fragment.startDate = day.d
            }
            DatePickerFragment.SelectionMode.Single -> {
                // Tapping the same day again changes nothing and skips the redraw.
                if(day.d.isSameDay(fragment.startDate)){
                    return
                }
                fragment.selectionMode = DatePickerFragment.SelectionMode.Range
                // Whichever side the new day falls on, start stays at or before end.
                if(day.d.isAfterDay(fragment.startDate)){
                    fragment.endDate = day.d
                }else{
                    fragment.startDate = day.d
                }
            }
        }
        // Redraws the calendar so every day rebinds with the new selection.
        calendarView.m0()
    }

}
