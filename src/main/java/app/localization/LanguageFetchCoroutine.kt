/*
 * Fetches and stores one language on the IO dispatcher after a short delay. Only if that language
 * is still the current one does it apply the language and broadcast "update_localized_text" so
 * that visible texts refresh.
 */
package app.localization

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zenlador.app.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logging.Logger

class LanguageFetchCoroutine(
    private val presenter: LocalizationPresenter,
    private val langCode: String,
    private val languageName: String
) {
    suspend fun run() = withContext(Dispatchers.IO) {
        delay(500)
        // Arguments are passed by position, so langCode (the "strings/..." route) becomes
        // fetchLocalization's langName, and languageName becomes its langCode.
        presenter.dataManagerHelper.fetchLocalization(
            langCode,
            languageName
        )
        // Skipped if the fetch throws, because the exception propagates out of run.
        applyLanguageChange(presenter, languageName)
    }

    private fun applyLanguageChange(
        presenter: LocalizationPresenter,
        languageName: String
    ) {
        val currentLanguage = MyApplication.getCurrentLanguage()
        // Only refresh the visible texts when the fetched language is the active one
        if (languageName == currentLanguage) {
            presenter.applyLocale(languageName)
            val localBroadcastManager =
                LocalBroadcastManager.getInstance(MyApplication.appContext!!)
            val updateIntent = Intent("update_localized_text")
            Logger.forest.log("broadcast update localization view send")
            localBroadcastManager.sendBroadcast(updateIntent)
        }
    }
}
