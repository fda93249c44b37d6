/*
 * Looks up string, plural and string-array overrides in a StringRepository for the app's current
 * locale. Each lookup returns null when the locale is unsupported or has no entry, so callers can
 * fall back to baseResources. Lookups are keyed by the resource entry name rather than the id.
 */
package localization3

import android.content.Context
import android.content.res.Resources
import java.util.Locale
import strings.LocaleUtils
import localization.StringOverrideResources
import localization.StringRepository

class LocalizedResources(
    private val context: Context,
    val baseResources: Resources,
    val stringRepository: StringRepository
) {

    fun getLocalizedText(resId: Int, pluralCount: Int): CharSequence? {
        val locale = getCurrentLocale() ?: return null
        val resourceName = baseResources.getResourceEntryName(resId)
        val languageMap = stringRepository.overrides()[locale]
        // Plural variants are keyed by StringOverrideResources.keyFor, which takes the locale and
        // pluralCount.
        return languageMap?.get(resourceName)?.get(StringOverrideResources.keyFor(baseResources, locale, pluralCount))
    }

    fun getLocalizedTextArray(resId: Int): Array<CharSequence>? {
        val locale = getCurrentLocale() ?: return null
        val resourceName = baseResources.getResourceEntryName(resId)
        val languageMap = stringRepository.stringArrays()[locale]
        return languageMap?.get(resourceName)
    }

    fun getLocalizedString(resId: Int): CharSequence? {
        val locale = getCurrentLocale() ?: return null
        val languageMap = try {
            val resourceName = baseResources.getResourceEntryName(resId)
             stringRepository.strings()[locale]?.get(resourceName)
        } catch (ex: Resources.NotFoundException) {
            // Ids without an entry name are resolved through LocaleUtils.extraIds, and unknown
            // ones rethrow the original exception.
            val fallbackName = LocaleUtils.extraIds.get(resId) ?: throw ex
            stringRepository.strings()[locale]?.get(fallbackName)
        }
        return languageMap
    }

    fun updateResources() {
        if (LocaleSettings.enabled) return
        val config = baseResources.configuration
        config.setLocale(LocaleUtils.currentLocale())
        // Skips the rebuild when resources was already replaced and its locales match. The first
        // call always rebuilds, because resources starts as baseResources.
        if (resources !== baseResources && resources.configuration.locales == config.locales) return
        resources = context.createConfigurationContext(config).resources
    }

    fun getCurrentLocale(): Locale? {
        val appLocale = LocaleUtils.currentLocale()
        val supported = stringRepository.supportedLocales()
        if (supported.contains(appLocale)) {
            return appLocale
        }
        // For example, with app locale en-GB and only en-US supported, this returns en-US.
        return supported.firstOrNull { it.language == appLocale.language }
    }

    var resources: Resources = baseResources
        private set
}
