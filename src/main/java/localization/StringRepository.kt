package localization

import model.TextKey
import java.util.Locale

/**
 * Texts that stand in for the app's string resources, by locale and resource entry name.
 */
interface StringRepository {
    fun supportedLocales(): Set<Locale>
    fun strings(): MutableMap<Locale, MutableMap<String, CharSequence>>
    fun overrides(): MutableMap<Locale, MutableMap<String, Map<TextKey, CharSequence>>>
    fun stringArrays(): MutableMap<Locale, MutableMap<String, Array<CharSequence>>>
}
