package strings

import android.content.Context
import app.locale.LocaleMap
import app.locale.LocaleSet
import app.locale.LocaleSetStore
import app.locale.SharedPreferencesStore
import app.locale.StringKeyMap
import codec.Codec
import codec.TextArrayCodec
import codec.TextCodec
import codec.TextMapCodec
import model.TextKey
import java.util.Locale

/**
 * Keeps the texts in SharedPreferences: one file for the locales, one per locale and kind of text.
 */
class PersistentStringsRepository(private val context: Context) : MutableStringsRepository {

    private val locales = LocaleSet(LocaleSetStore(prefs("Locales")))

    private val strings = LocaleMap<CharSequence>(locales, storeFor<CharSequence>("Strings", TextCodec))

    private val quantityStrings = LocaleMap<Map<TextKey, CharSequence>>(locales, storeFor<Map<TextKey, CharSequence>>("QuantityStrings", TextMapCodec))

    private val stringArrays = LocaleMap<Array<CharSequence>>(locales, storeFor<Array<CharSequence>>("StringArrays", TextArrayCodec))

    override fun supportedLocales(): Set<Locale> = locales

    override fun strings(): MutableMap<Locale, MutableMap<String, CharSequence>> = strings

    override fun overrides(): MutableMap<Locale, MutableMap<String, Map<TextKey, CharSequence>>> = quantityStrings

    override fun stringArrays(): MutableMap<Locale, MutableMap<String, Array<CharSequence>>> = stringArrays

    private fun prefs(name: String) = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    private fun <V : Any> storeFor(kind: String, codec: Codec<*, String>): (Locale) -> StringKeyMap<V> = { locale ->
        StringKeyMap(SharedPreferencesStore(prefs("${kind}_${locale.toLanguageTag()}"), codec as Codec<V, String>))
    }
}
