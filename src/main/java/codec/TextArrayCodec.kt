/*
 * Serializes an array of CharSequence to a JSON object that holds a "value" array and an "isText"
 * flag, and reads it back. If any element is Spanned, every element is written as HTML and decode
 * parses all of them back with HtmlCompat.fromHtml. Otherwise the strings are stored unchanged and
 * come back as plain Strings.
 */
package codec

import android.text.SpannableString
import android.text.Spanned
import androidx.core.text.HtmlCompat
import org.json.JSONArray
import org.json.JSONObject

internal object TextArrayCodec : Codec<Array<CharSequence>, String> {
    override fun encode(o: Any): String {
        o as Array<CharSequence>
        // The flag covers the whole array, so a single Spanned element switches every element to
        // HTML.
        var isText = false
        for (it in o) {
            if (it is Spanned) {
                isText = true
                break
            }
        }
        val json = JSONObject()
        val valueJson: List<CharSequence> = when {
            // Each element is written in HTML form, so that decode can parse it back.
            isText -> o.map {
                // Plain elements are wrapped in SpannableString because toHtml takes a Spanned.
                HtmlCompat.toHtml(it as? Spanned ?: SpannableString(it), HtmlCompat.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL)
            }
            else -> o.toList()
        }
        json.put("value", JSONArray(valueJson))
        json.put("isText", isText)
        return json.toString()
    }

    override fun decode(value: String): Any {
        val json = JSONObject(value)
        val jsonArray = json.getJSONArray("value")
        val isText = json.getBoolean("isText")
        val list = mutableListOf<CharSequence>()
        for (i in 0 until jsonArray.length()) {
            val v = jsonArray.getString(i)
            val text: CharSequence = when {
                isText -> HtmlCompat.fromHtml(v, 63)
                else -> v
            }
            list.add(text)
        }
        return list.toTypedArray()
    }
}
