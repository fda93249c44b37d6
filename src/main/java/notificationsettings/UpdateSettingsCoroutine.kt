package notificationsettings

import com.syderix.core.model.TrackedAccount
import com.syderix.core.network.request.UpdateNotificationSettingsRequest

/**
 * Coroutine body of [NotificationSettingsViewModel] updateSettings
 *
 *  App
 *      com.syderix.core.model
 *      com.syderix.core.network.request
 *  Third-Party
 *      java.util
 *          HashMap
 *      kotlin
 *          Unit
 */
internal suspend fun NotificationSettingsViewModel.updateSettings(
    account: TrackedAccount,
    settings: HashMap<UpdateNotificationSettingsRequest.Setting, Boolean>
) {
    // Accounts without a Telegram id are addressed by phone number
    val responseBody = when (account.telegram_id) {
        0L -> userRepository.updateSettingsByPhone(account.phone_number, settings)
        else -> userRepository.updateSettingsByTelegramId(account.telegram_id, settings)
    }
    updateLiveData.value = responseBody
}
