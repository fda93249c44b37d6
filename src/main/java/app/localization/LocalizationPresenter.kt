package app.localization

import app.preferences.AppPreferences
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.Logger
import localization2.LocalizationRepository
import localization3.LocaleSettings
import strings.LocaleUtils
import strings.MutableStringsRepository
import java.util.Locale

class LocalizationPresenter(
    val prefsHelper: AppPreferences,
    val dataManagerHelper: LocalizationRepository
) {
    /**
     * SupervisorJob keeps one failing child from cancelling the scope's other coroutines.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Switches to lang with the strings stored for it, then fetches them anew from the backend
     * (its strings route); LanguageFetchCoroutine stores and applies them while lang is still the
     * chosen language. A failed fetch leaves the texts as they are.
     */
    fun applyLanguage(lang: String) {
        applyLocale(lang)
        scope.launch(CoroutineExceptionHandler { _, e -> Logger.forest.warn("strings of $lang not fetched: $e") }) {
            LanguageFetchCoroutine(this@LocalizationPresenter, "strings/$lang", lang).run()
        }
    }

    fun applyLocale(lang: String) {
        val appLocale = Locale(lang)
        LocaleSettings.currentLocale = appLocale
        LocaleSettings.enabled = false
        // With no stored record for lang, only the locale is switched and no strings change.
        dataManagerHelper.findLocalization(lang)?.let { serverValues ->
            val teleXLocaleParsedData = serverValues.parseData()
            val dataManagerHelper = LocaleUtils.stringRepository
            val concreteRepository = dataManagerHelper as? MutableStringsRepository
                ?: throw IllegalStateException("Your custom repository needs to implement MutableStringsRepository!")
            val internalMap = concreteRepository.strings()
            val internalLocalMap =
                internalMap[appLocale] as? MutableMap<String, CharSequence>
            internalLocalMap?.putAll(teleXLocaleParsedData)
        }
    }
}
