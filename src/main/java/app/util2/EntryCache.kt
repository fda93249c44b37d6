/*
 * Holds a shared mutable list of strings and builds locale-aware date formats: abbreviated
 * weekday, or day with short month name.
 */
package app.util2

import java.text.SimpleDateFormat
import locale.LocaleUtils

object EntryCache {


    @JvmField
    val entries = ArrayList<String>()


    object DayFormats {

        @JvmStatic
        fun dayFormat(showWeekDay: Boolean): SimpleDateFormat {
            return if (showWeekDay) SimpleDateFormat("EEE", LocaleUtils.getLocale())
            else SimpleDateFormat("dd MMM", LocaleUtils.getLocale())
        }


    }

}
