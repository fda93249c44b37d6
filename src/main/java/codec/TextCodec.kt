/*
 * Writes one CharSequence as JSON with a "value" and an "isText" flag. Spanned text is stored as
 * HTML and parsed back with HtmlCompat.fromHtml, while any other text is stored as-is and returns
 * as a plain String.
 */
package codec

import android.text.Spanned
import androidx.core.text.HtmlCompat
import org.json.JSONObject

internal object TextCodec : Codec<CharSequence, String> {

    override fun encode(o: Any): String {
        o as CharSequence
        val isText = o is Spanned
        val json = JSONObject()
        json.put("value", if (o is Spanned) HtmlCompat.toHtml(o, HtmlCompat.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL) else o)
        json.put("isText", isText)
        return json.toString()
    }

    override fun decode(value: String): Any {
        val json = JSONObject(value)
        val v = json.getString("value")
        val isText = json.getBoolean("isText")
        return when {
            isText -> HtmlCompat.fromHtml(v, 63)
            else -> v
        }
    }
}
