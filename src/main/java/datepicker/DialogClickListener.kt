/*
 * Runs one of three dialog actions, chosen by actionType given at construction: 0 dismisses, 1
 * reports the dates to rangeListener and then dismisses.
 */
package datepicker

import android.view.View

import com.kizitonwose.calendar.view.CalendarView
import com.zenlador.app.R

import app.util2.toEpochMillis

class DialogClickListener(
    val owner: DatePickerFragment,
    val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                // Close
                owner.dismiss()
            }
            1 -> {
                // Save
                owner.rangeListener?.onRangeSelected(owner.startDate.toEpochMillis(), owner.endDate.toEpochMillis())
                owner.dismiss()
            }
            else -> {
                // Clear
                owner.selectionMode = DatePickerFragment.SelectionMode.Clear
                owner.startDate = null
                owner.endDate = null
                (owner.findCachedView(R.id.frg_calendar_calendarView) as CalendarView?)?.notifyCalendarChanged()
            }
        }
    }
}
