package localization

import android.content.res.Resources
import android.icu.text.PluralRules
import model.TextKey
import java.util.Locale

object StringOverrideResources {

    /** The plural category that locale's rules give quantity. */
    @Suppress("UNUSED_PARAMETER")
    fun keyFor(resources: Resources, locale: Locale, quantity: Int): TextKey =
        TextKey.valueOf(PluralRules.forLocale(locale).select(quantity.toDouble()).uppercase(Locale.ROOT))
}
