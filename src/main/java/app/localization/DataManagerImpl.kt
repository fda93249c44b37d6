/*
 * Downloads a language's strings through the fetcher, saves them in the store and returns them;
 * the other methods only read or delete stored entries.
 */
package app.localization

import com.syderix.core.localization.Localization
import localization.LocalizationStore
import localization2.LocalizationRepository
import localization2.RemoteFetcher

class DataManagerImpl(
    private val localizationApiService: RemoteFetcher,
    private val dbHelper: LocalizationStore
) : LocalizationRepository {
    override fun clearCache(langCode: String) {
        dbHelper.deleteByLang(langCode)
    }

    override suspend fun fetchLocalization(langName: String, langCode: String): Localization {
        // The download is requested with langName and filed under langCode: for lang "de" the
        // caller passes "strings/de" and "de", so that route is fetched and saved as "de".
        val string = localizationApiService.fetchRemote(langName)
        val serverResponse = Localization(lang = langCode, data = string.toString())

        // Saved before returning so that findLocalization, used by applyLocale, can find it.
        dbHelper.save(serverResponse)
        return serverResponse
    }

    override fun getAllLocalizations(): List<Localization> {
        return dbHelper.getAll()
    }

    override fun findLocalization(lang: String): Localization? {
        return dbHelper.findByLang(lang)
    }
}
