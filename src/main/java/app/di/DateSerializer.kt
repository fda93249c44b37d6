package app.di

import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.time.Instant

import sd.o_2
import sd.t_2
import sd.u_2
import sd.v_2

class DateSerializer(@JvmField val dateFormat: SimpleDateFormat) : v_2 {
    override fun serialize(value: Any?, type: Type?, context: u_2?): o_2 {
        // The value is cast to Instant before formatting; a null value is passed to format as
        // null.
        return t_2(dateFormat.format(value as Instant?))
    }
}
