package strings

import com.zenlador.app.MyApplication
import localization.StringRepository
import localization3.LocaleSettings
import java.util.Locale

/**
 * The string-override layer's state: the repository the overlay reads, the locale it reads for,
 * and the names of resource ids it does not know itself.
 */
object LocaleUtils {

    /** Built on first use from the application context. */
    val stringRepository: StringRepository by lazy {
        PersistentStringsRepository(MyApplication.appContext!!)
    }

    /**
     * Names of the ids that getIdentifier made up for strings only the repository has; lookups of
     * those ids fall back to these names.
     */
    val extraIds: MutableMap<Int, String> = mutableMapOf()

    fun currentLocale(): Locale = LocaleSettings.currentLocale
}
