/*
 * Shows a dialog calendar covering the previous and current month, where the user picks one day or
 * a day range within the last 30 days. The fragment holds the shared selection state:
 * selectionMode, startDate and endDate. DayClickListener changes this state on each tap and then
 * calls notifyCalendarChanged. That call rebinds every day through DayBinder, which reads the
 * state to draw circles and range bands and to rewrite the title. DialogClickListener handles
 * close, save and clear. View lookups go through a per-view cache that is emptied when the view is
 * destroyed.
 */
package datepicker

import android.util.TypedValue
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner

import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.view.CalendarView
import com.kizitonwose.calendar.view.MonthDayBinder
import com.kizitonwose.calendar.view.MonthHeaderFooterBinder
import com.kizitonwose.calendar.view.ViewContainer
import androidx.core.content.ContextCompat
import com.zenlador.app.R

import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.WeekFields

import app.alert.BaseDialogFragment

import app.util2.hide
import app.util2.isAfterDay
import app.util2.isSameDay
import app.util2.show

import locale.LocaleUtils

class DatePickerFragment: BaseDialogFragment() {

    companion object {

        const val DEFAULT_COLOR_INDEX = 0
    }

    /**
     * Save calls this with toEpochMillis of the current start and end. In Single mode both values
     * come from the same tapped day.
     */
    interface OnRangeSelectedListener {
        fun onRangeSelected(
            startDate: Long,
            endDate: Long
        )
    }

    var rangeListener: OnRangeSelectedListener? = null
    /**
     * Both dates are null initially and after Clear, and both equal the tapped day in Single mode.
     * In Range mode startDate is strictly before endDate, because DayClickListener replaces
     * whichever end keeps that order.
     */
    var startDate: LocalDate? = null
    var endDate: LocalDate? = null
    /**
     * Transitions are Clear→Single and Range→Single on a tap, Single→Range on a tap of a different
     * day, and any mode→Clear via the Clear button.
     */
    var selectionMode = SelectionMode.Clear

    /**
     * Holds only successful lookups. It is emptied in onDestroyView so views from a destroyed
     * hierarchy are not handed out again.
     */
    var viewCache: LinkedHashMap<Int, View> = LinkedHashMap()

    /**
     * These colours are resolved on first read through requireContext, which throws if the
     * fragment is not attached. After that the value is kept for the fragment's lifetime.
     */
    val colorError by lazy {
        ContextCompat.getColor(requireContext(), R.color.error_input_red)
    }
    val colorWhite by lazy {
        ContextCompat.getColor(requireContext(), R.color.main_white)
    }
    val colorOnPrimary by lazy {
        // Resolves the theme attribute with reference resolution enabled and uses TypedValue.data
        // as the colour.
        TypedValue().also { value ->
            requireContext().theme.resolveAttribute(R.attr.colorOnPrimary, value, true)
        }.data
    }

    override fun getLayoutRes(): Int = R.layout.fragment_date_picker

    enum class SelectionMode{
        Clear, Single, Range
    }

    class DayViewContainer(
        view: View
    ): ViewContainer(view){
        val dayText: AppCompatTextView = view.findViewById(R.id.txtDate)
        val dayContainer: ConstraintLayout = view.findViewById(R.id.lytDate)

        /**
         * The two half backgrounds sit behind the day number. Showing both on consecutive days
         * makes a continuous band, and showing one gives the open end at the start or end day.
         */
        val rightHalfBg: ImageView = view.findViewById(R.id.imgRightHalfBg)
        val leftHalfBg: ImageView = view.findViewById(R.id.imgLeftHalfBg)

    }

    class MonthViewContainer(
        view: View
    ): ViewContainer(view){
        val monthText: AppCompatTextView = view.findViewById(R.id.txtMonth)
    }

    /**
     * today is fixed when setupToolbar runs, so the selectable window is based on that moment.
     */
    class DayBinder(
        private val today: LocalDate,
        private val owner: DatePickerFragment,
        private val calendarView: CalendarView
    ): MonthDayBinder<DayViewContainer>{

        override fun create(view: View): DayViewContainer = DayViewContainer(view)

        override fun bind(viewContainer: DayViewContainer, day: CalendarDay) {
            viewContainer.dayContainer.apply {
                // INVISIBLE rather than GONE keeps days of adjacent months occupying their grid
                // cells.
                visibility = if (day.position == DayPosition.MonthDate) View.VISIBLE else View.INVISIBLE
            }
            viewContainer.dayText.apply {
                text = day.date.dayOfMonth.toString()
            }
            // Today and the 30 days before it stay selectable. For example, with today on 15 March
            // in a non-leap year, 13 February through 15 March are enabled. A disabled container
            // does not fire its click listener.
            if(day.date.isAfter(today)
                || day.date.isBefore(today.minusDays(30))){
                viewContainer.dayContainer.isEnabled = false
                viewContainer.dayText.alpha = 0.3f
            }else{
                viewContainer.dayContainer.isEnabled = true
                viewContainer.dayText.alpha = 1f
            }
            when(owner.selectionMode){
                SelectionMode.Range -> {
                    if(day.date.isSameDay(owner.startDate)){
                        viewContainer.leftHalfBg.show()
                        viewContainer.rightHalfBg.hide()
                        viewContainer.dayText.apply {
                            setBackgroundResource(R.drawable.shape_calendar_circle_bg)
                            setTextColor(owner.colorWhite)
                        }
                    }else if(day.date.isSameDay(owner.endDate)){
                        viewContainer.leftHalfBg.hide()
                        viewContainer.rightHalfBg.show()
                        viewContainer.dayText.apply {
                            setBackgroundResource(R.drawable.shape_calendar_circle_bg)
                            setTextColor(owner.colorWhite)
                        }
                    }else if(day.date.isAfterDay(owner.startDate)
                        && ((owner.endDate != null)
                                && ((day.date.year < owner.endDate!!.year)
                                || ((day.date.year == owner.endDate!!.year) && (day.date.dayOfYear < owner.endDate!!.dayOfYear))))){
                        viewContainer.leftHalfBg.show()
                        viewContainer.rightHalfBg.show()
                        viewContainer.dayText.apply {
                            setBackgroundResource(0)
                            setTextColor(owner.colorWhite)
                        }
                    }else{
                        viewContainer.leftHalfBg.hide()
                        viewContainer.rightHalfBg.hide()
                        viewContainer.dayText.apply {
                            setBackgroundResource(0)
                            setTextColor(owner.colorOnPrimary)
                        }
                    }
                    // Every day bind rewrites the same title, producing text such as "03 Mar - 10
                    // Mar". The non-null cast throws if the title view cannot be found.
                    val titleTxt = (owner.findCachedView(R.id.frg_calendar_txtTitle) as AppCompatTextView)
                    titleTxt.text = "${owner.startDate?.format(DateTimeFormatter.ofPattern("dd MMM"))} - ${owner.endDate?.format(DateTimeFormatter.ofPattern("dd MMM"))}"
                }
                SelectionMode.Single -> {
                    viewContainer.leftHalfBg.hide()
                    viewContainer.rightHalfBg.hide()
                    if(day.date.isSameDay(owner.startDate)){
                        viewContainer.dayText.apply {
                            setBackgroundResource(R.drawable.shape_calendar_circle_bg)
                            setTextColor(owner.colorWhite)
                        }
                    }else{
                        viewContainer.dayText.apply {
                            setBackgroundResource(0)
                            setTextColor(owner.colorOnPrimary)
                        }
                    }
                    val titleTxt = (owner.findCachedView(R.id.frg_calendar_txtTitle) as AppCompatTextView)
                    // In Single mode startDate is always set by the tap, so the title shows that
                    // day formatted with the app's locale.
                    titleTxt.text = owner.startDate?.format(DateTimeFormatter.ofPattern("dd MMM", LocaleUtils.currentLocale()))
                }
                SelectionMode.Clear -> {
                    viewContainer.leftHalfBg.hide()
                    viewContainer.rightHalfBg.hide()
                    viewContainer.dayText.apply {
                        setBackgroundResource(0)
                        setTextColor(owner.colorOnPrimary)
                    }

                    val titleTxt = (owner.findCachedView(R.id.frg_calendar_txtTitle) as AppCompatTextView)
                    titleTxt.text = owner.getString(R.string.alert_select_dates_title)
                }
            }
            //Highlight Today
            if(today.isSameDay(day.date)){
                // This runs after the mode-specific styling, so today's number keeps the error
                // colour even when it is selected.
                viewContainer.dayText.setTextColor(owner.colorError)
            }

            // A new listener is created per bind so it captures the day currently shown in this
            // container.
            viewContainer.dayContainer.setOnClickListener(
                DayClickListener(owner, day, calendarView)
            )
        }

    }

    class MonthHeaderBinder: MonthHeaderFooterBinder<MonthViewContainer> {
        override fun create(view: View): MonthViewContainer = MonthViewContainer(view)

        override fun bind(viewContainer: MonthViewContainer, month: CalendarMonth) {
            // Formats the month header as the full month name and four-digit year in the app's
            // locale.
            viewContainer.monthText.text = month.yearMonth.format(DateTimeFormatter.ofPattern("MMMM yyyy", LocaleUtils.currentLocale()))
        }

    }

    /**
     * Sets the binders before setup, so the first layout already binds days with them. The
     * calendar spans from last month to the current month, and the week starts on the locale's
     * first day.
     */
    override fun setupToolbar() {
        super.setupToolbar()

        (findCachedView(R.id.frg_calendar_calendarView) as CalendarView?)?.apply {
            val currentMonth = YearMonth.now()
            val todayDate = LocalDate.now()
            val startMonth = currentMonth.minusMonths(1)
            val firstDayOfWeek = WeekFields.of(LocaleUtils.currentLocale()).firstDayOfWeek
            dayBinder = DayBinder(todayDate, this@DatePickerFragment, this)
            monthHeaderBinder = MonthHeaderBinder()
            setup(startMonth, currentMonth, firstDayOfWeek)
            scrollToMonth(currentMonth)
        }

        (findCachedView(R.id.frg_calendar_imgClose) as AppCompatImageView?)?.setOnClickListener(
            DialogClickListener(this, 0)
        )
        (findCachedView(R.id.frg_calendar_txtSave) as AppCompatTextView?)?.setOnClickListener(
            DialogClickListener(this, 1)
        )
        (findCachedView(R.id.frg_calendar_txtClear) as AppCompatTextView).setOnClickListener(
            DialogClickListener(this, 2)
        )
    }

    override fun usesTextBack(): Boolean = true

    override fun onInit() {
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Misses are not stored, so a view absent now is searched for again on the next call. Before
     * onCreateView and after the view is destroyed this returns null.
     */
    override fun findCachedView(id: Int): View? {
        var cached = viewCache[id]
        if (cached == null) {
            cached = view?.findViewById(id)
            if (cached != null) {
                viewCache[id] = cached
            }
        }
        return cached
    }

    override fun observeViewModel(lifecycleOwner: LifecycleOwner) {
    }

    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }
}
