/*
 * Serializes a map from TextKey to CharSequence into JSON, using each key's name as the property
 * name, and rebuilds the map on decode with TextKey.valueOf. As with the array codec, a single
 * Spanned value sets the shared "isText" flag, which switches every value to HTML.
 */
package codec

import android.text.SpannableString
import android.text.Spanned
import androidx.core.text.HtmlCompat
import org.json.JSONObject
import model.TextKey

internal object TextMapCodec : Codec<Map<TextKey, CharSequence>, String> {
    override fun encode(o: Any): String {
        o as Map<TextKey, CharSequence>
        var isText = false
        // An empty map leaves isText false and writes an empty "value" object.
        if (o.isNotEmpty()) {
            for (entry in o.entries) {
                if (entry.value is Spanned) {
                    isText = true
                    break
                }
            }
        }
        val json = JSONObject()
        val valueJson = JSONObject()
        for ((K, V) in o) {
            valueJson.put(
                K.name,
                if (isText) HtmlCompat.toHtml(V as? Spanned ?: SpannableString(V), HtmlCompat.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL) else V
            )
        }
        json.put("value", valueJson)
        json.put("isText", isText)
        return json.toString()
    }

    override fun decode(value: String): Any {
        val json = JSONObject(value)
        val valueJson = json.getJSONObject("value")
        val isText = json.getBoolean("isText")
        val value = mutableMapOf<TextKey, CharSequence>()
        // JSONObject.names() returns null for an empty object, so this check turns an encoded
        // empty map back into an empty map.
        val keys = valueJson.names()
        if (keys != null) {
            for (i in 0 until keys.length()) {
                val key = keys.getString(i)
                val v = valueJson.getString(key)
                val text: CharSequence = when {
                    isText -> HtmlCompat.fromHtml(v, 63)
                    else -> v
                }
                value[TextKey.valueOf(key)] = text
            }
        }
        return value
    }
}
