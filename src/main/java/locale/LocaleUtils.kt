package locale

import android.content.Context
import com.zenlador.app.MyApplication
import java.util.Locale

/**
 * The locale the app formats and requests with: the one the app runs in.
 */
object LocaleUtils {
    @JvmStatic
    fun getLocale(): Locale = Locale.getDefault()

    @JvmStatic
    fun currentLocale(): Locale = getLocale()

    /** The language picked in the app (AppPreferences.setLanguage), or null when none was saved. */
    @JvmStatic
    fun getSavedLocale(): Locale? =
        MyApplication.instance?.getSharedPreferences("watchSeen_", Context.MODE_PRIVATE)
            ?.getString("language", null)?.let { Locale(it) }
}
