package app.di

import java.lang.reflect.Type
import java.text.SimpleDateFormat

import sd.m_2
import sd.n_2
import sd.o_2

class DateDeserializer(@JvmField val dateFormat: SimpleDateFormat) : n_2 {
    override fun deserialize(json: o_2, type: Type?, context: m_2?): Any? {
        // A null string fails here, before the guarded parse
        val asString: String = json.e()
        return try {
            // A parse failure is printed and yields null instead of throwing.
            dateFormat.parse(json.e())
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }
}
