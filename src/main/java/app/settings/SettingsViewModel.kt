/*
 * Holds settings-screen state as LiveData fields that screens observe or write: the
 * restore-purchase and delete-data outcomes, the chosen language code and a passcode-alert signal.
 * Repository work runs in viewModelScope, which is cancelled when the ViewModel is cleared.
 */
package app.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.preferences.AppPreferences
import localization2.LocalizationRepository
import network.auth.DataResource
import repository.UserRepository

class SettingsViewModel(
    val userRepository: UserRepository,
    val prefsHelper: AppPreferences,
    val dataManagerHelper: LocalizationRepository
) : ViewModel() {

    init {
        MutableLiveData<Any>()
    }

    val restorePurchaseResult = MutableLiveData<DataResource<Boolean>>()

    val deleteAllDataResult =
        MutableLiveData<DataResource<Any?>>()

    /**
     * Holds a code such as "en", "ar" or "ru", which LanguageSettingsFragment writes only when it
     * changes.
     */
    val language = MutableLiveData<String>()

    val changePasscodeAlertLiveData = MutableLiveData<Unit>()

    /** Marks the restore as loading, then runs it; the outcome lands in restorePurchaseResult. */
    fun restorePurchase() {
        restorePurchaseResult.value = DataResource.loading(null)
        viewModelScope.launch { runRestorePurchase() }
    }

}
