/*
 * Turns a value into a JSON request body: the adapter writes it through a UTF-8 OutputStreamWriter
 * into an in-memory buffer, and the bytes are wrapped with the JSON media type.
 */
package json.converter

import java.io.IOException
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import jl.g_2
import jl.h_2
import ql.f_2
import sd.i_2
import sd.z_2
import uk.b0_2
import uk.w_2

/**
 * Writes a value as JSON into a request body.
 */
class JsonRequestBodyConverter<T>(val moshi: i_2, val adapter: z_2<T>)
    : f_2 {
    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override fun a(value: Any?): Any {
        val buffer = g_2()
        val writer = OutputStreamWriter(
            h_2(buffer),
            UTF_8
        )
        val jsonWriter = moshi.h(writer)
        adapter.write(jsonWriter, value as T)
        // Closed before the buffer is read, since OutputStreamWriter holds encoded characters
        // until flushed or closed.
        jsonWriter.close()
        return b0_2(MEDIA_TYPE, buffer.P())
    }

    companion object {
        @JvmField
        val MEDIA_TYPE: w_2 = w_2.a_2.a("application/json; charset=UTF-8")
        @JvmField
        val UTF_8: Charset = Charset.forName("UTF-8")
    }
}
