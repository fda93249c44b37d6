/*
 * Declares listing, language-code lookup, suspending fetch by key, and per-language cache clearing
 * of Localization objects.
 */
package localization2

import com.syderix.core.localization.Localization

interface LocalizationRepository {

    fun getAllLocalizations(): List<Localization>

    fun findLocalization(langCode: String): Localization?

    suspend fun fetchLocalization(langCode: String, keyedBy: String): Localization

    fun clearCache(langCode: String)
}
