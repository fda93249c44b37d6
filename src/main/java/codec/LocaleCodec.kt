/*
 * Stores a Locale as its language tag and rebuilds it with Locale.forLanguageTag.
 */
package codec

import java.util.Locale

internal object LocaleCodec : Codec<Locale, String> {
    override fun encode(o: Any): String {
        o as Locale
        return o.toLanguageTag()
    }

    override fun decode(value: String): Any {
        return Locale.forLanguageTag(value)
    }
}
