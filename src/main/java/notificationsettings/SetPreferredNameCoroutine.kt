package notificationsettings

import com.syderix.core.model.TrackedAccount
import network.auth.DataResource

/**
 * Coroutine body of [NotificationSettingsViewModel] setPreferredName
 *
 *  App
 *      com.syderix.core.model
 *      network.auth
 *  Third-Party
 *      kotlin
 *          Unit
 */
internal suspend fun NotificationSettingsViewModel.setPreferredName(
    account: TrackedAccount,
    preferredName: String
) {
    nameLiveData.value = DataResource.loading(null)
    // Accounts without a Telegram id are addressed by phone number
    val responseBody = when (account.telegram_id) {
        0L -> userRepository.setPreferredNameByPhone(account.phone_number, preferredName)
        else -> userRepository.setPreferredNameByTelegramId(account.telegram_id, preferredName)
    }
    nameLiveData.value = responseBody
}
