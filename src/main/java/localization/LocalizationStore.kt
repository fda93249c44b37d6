/*
 * Contract for a store that keeps localizations looked up by language code, plus tracked accounts
 * looked up by a numeric id, each with an unseen notification counter.
 */
package localization

import com.syderix.core.localization.Localization

interface LocalizationStore {

    fun save(localization: Localization)

    fun getAll(): ArrayList<Localization>

    fun findByLang(lang: String): Localization?

    fun deleteByLang(lang: String)

    fun createAccount(id: Long)

    fun getUnSeenNotificationCount(id: Long): Long

    fun incrementUnSeenNotificationCount(id: Long)

    fun resetUnSeenNotificationCount(id: Long)

    fun removeAccount(id: Long)

    fun addAccountByPhone(phoneNumber: String)
}
