package locale

import java.util.Locale

/**
 * The locale the app formats and requests with: the one the app runs in.
 */
object LocaleUtils {
    @JvmStatic
    fun getLocale(): Locale = Locale.getDefault()

    @JvmStatic
    fun currentLocale(): Locale = getLocale()
}
