/*
 * Holds one LiveData of DataResource for each settings operation: loading settings, updating them,
 * muting all and setting the preferred name. fetchSettings fills settingsLiveData itself, while
 * the other holders are written by extension functions and click handlers in this package, all
 * going through userRepository.
 */
package notificationsettings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util2.launchWithErrorHandler
import com.syderix.core.model.NotificationSettings
import com.syderix.core.model.TrackedAccount
import com.syderix.core.network.response.MuteAllResponse
import network.auth.DataResource
import repository.UserRepository

/**
 * View Model for notification settings
 *
 *  App
 *      com.syderix.core.model
 *      com.syderix.core.network
 *      app.util2
 *      network.auth
 *  Third-Party
 *      kotlin
 */
internal class NotificationSettingsViewModel(val userRepository: UserRepository): ViewModel() {

    val settingsLiveData = MutableLiveData<DataResource<NotificationSettings>>()
    val updateLiveData = MutableLiveData<DataResource<Any>>()
    val muteAllLiveData = MutableLiveData<DataResource<MuteAllResponse>>()
    val nameLiveData = MutableLiveData<DataResource<Any>>()

    fun fetchSettings(account: TrackedAccount) {
        // Loading is posted first, then launchWithErrorHandler runs the request and is given
        // settingsLiveData.
        settingsLiveData.value = DataResource.loading(null)
        viewModelScope.launchWithErrorHandler(settingsLiveData) {
            // Accounts without a Telegram id are looked up by phone number
            settingsLiveData.value = when (account.telegram_id) {
                // Only a telegram_id of exactly 0 selects the phone-number lookup; every other id,
                // negative ones included, uses the Telegram-id lookup.
                0L -> userRepository.fetchUserByPhone(account.phone_number)
                else -> userRepository.fetchUserByTelegramId(account.telegram_id)
            }
        }
    }
}
