/*
 * Backs the store with ObjectBox, keeping localizations and tracked accounts in two boxes of one
 * BoxStore. Language lookups scan the box with an in-memory filter on lang, while account
 * operations read and write directly by id. Counter changes read, modify and put the entity back
 * without a transaction.
 */
package localization

import com.syderix.core.localization.Localization
import com.syderix.core.model.WSTrackedAccount

import io.objectbox.Box
import io.objectbox.BoxStore

class ObjectBoxLocalizationStore(
    val boxStore: BoxStore
) : LocalizationStore {

    private val localizationBox: Box<Localization> = boxStore.boxFor(Localization::class.java)

    // Replaces any stored localization of the same language
    override fun save(localization: Localization) {
        // Every earlier entry with this lang is deleted first, so writes through save leave at
        // most one localization per language.
        val oldList = localizationBox.query()
            .filter {
                it.lang == localization.lang
            }
            .build()
            .find()
        for (old in oldList) localizationBox.remove(old.id)
        localizationBox.put(localization)
    }

    override fun getAll(): ArrayList<Localization> {
        val list = ArrayList<Localization>()
        localizationBox.all.forEach { list.add(it) }
        return list
    }

    override fun findByLang(lang: String): Localization? {
        localizationBox.query()
            .filter { it.lang == lang }
            .build()
            .find().run {
                if (isNotEmpty()) {
                    // Only the first match is returned, and any duplicates are ignored.
                    return this[0]
                }
            }
        return null
    }

    override fun deleteByLang(lang: String) {
        val list = localizationBox.query()
            .filter {
                it.lang == lang
            }
            .build()
            .find()
        for (i in list) {
            localizationBox.remove(i.id)

        }

    }

    override fun createAccount(id: Long) {
        accountBox().put(WSTrackedAccount(id, 0))
    }

    override fun getUnSeenNotificationCount(id: Long): Long {
        // An id with no stored account reads as zero rather than failing.
        return accountBox().get(id)?.unSeenNotificationCount ?: 0
    }

    override fun incrementUnSeenNotificationCount(id: Long) {
        // If the account is missing, the increment is skipped and no account is created.
        accountBox().get(id)?.apply {
            unSeenNotificationCount += 1
            accountBox().put(this)
        }
    }

    override fun resetUnSeenNotificationCount(id: Long) {
        accountBox().get(id)?.apply {
            unSeenNotificationCount = 0
            accountBox().put(this)
        }
    }

    override fun removeAccount(id: Long) {
        accountBox().remove(id)
    }

    override fun addAccountByPhone(phoneNumber: String) {
        // The phone number itself becomes the account id, so it must parse as a Long or toLong
        // throws NumberFormatException.
        val entity = WSTrackedAccount(phoneNumber.toLong(), 0)
        accountBox().put(entity)
    }

    private fun accountBox() = boxStore.boxFor(WSTrackedAccount::class.java)
}
