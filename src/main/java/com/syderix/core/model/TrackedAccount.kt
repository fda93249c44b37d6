/*
 * Models an account whose last-seen state is followed, on Telegram or WhatsApp. A zero telegram_id
 * marks a WhatsApp account. The constructor values back LastSeenIndicator, and the mutable fields
 * hold the profile, its attributes and the tracking and notification flags. equals and hashCode
 * follow one platform rule, so accounts can serve as set or map keys. updateWaiting sets
 * waitingForSubscription when a WaitingAccount matches this account.
 */
package com.syderix.core.model

import android.content.res.Resources
import androidx.annotation.Keep
import java.io.Serializable
import java.util.ArrayList

@Keep
class TrackedAccount(
    override val last_seen_privacy: Privacy?,
    override val last_seen_status: Status,
    override val last_seen_timestamp: Long,
    override val status: Status?
) : Serializable, LastSeenIndicator {
    override val status_needs_to_be_confirmed: Boolean = false

    var track_status: Status = Status.OFFLINE

    var username: String? = null
    var preferred_name: String? = null
    var phone_number: String = ""

    /**
     * Leaving this at 0 makes the account WA. A nonzero value switches platform, equals and
     * hashCode to Telegram-id identity.
     */
    var telegram_id: Long = 0L

    val full_name: String? = null
    val approximate_joined_timestamp: Long? = null
    val bio: String? = null
    val will_be_untracked_at_stamp: Long? = null

    var current_profile_photo_url: String? = null
    var profile_photos: ArrayList<ProfilePhoto>? = null
    var user_attrs: ArrayList<Attr>? = null
    var paused_track_notifs_count = 0

    var all_notifs_muted = false
    var is_tracking_paused = false
    var is_synced = false
    var waitingForSubscription = false
    var isEmptyHolder = false
    var is_user_inactive = false

    // Accounts without a Telegram id are WhatsApp accounts
    override val platform get() = if (telegram_id == 0L) Platform.WA else Platform.TG

    /**
     * Type and key are fixed once built, and only value can change later.
     */
    class Attr(
        val type: String,
        val key: String,
        var value: String,
    ) : Serializable

    @Keep
    enum class Platform {
        TG, WA
    }

    companion object {
        const val ATTR_PHONE_NUMBER = "PHONE_NUMBER"
        const val ATTR_USERNAME = "USERNAME"
        const val ATTR_BIO = "BIO"
        const val ATTR_TELEGRAM_ID = "TELEGRAM_ID"
        const val ATTR_PUBLIC_PROFILE_COUNT = "PUBLIC_PROFILE_PHOTOS_COUNT"
    }

    /**
     * Platform must match first, so a TG account and a WA account are never equal, even if the
     * phone numbers match. Two WA accounts with phone "123" are equal whatever their other fields.
     */
    override fun equals(o: Any?): Boolean {
        if (o != null && o is TrackedAccount) {
            val item = o

            // A TG account is the same account by its Telegram id, a WA account by its number.
            return item.platform == platform &&
                if (platform == Platform.TG) item.telegram_id == telegram_id else item.phone_number == phone_number
        }
        return false
    }

    /**
     * Hashes the same key that equals compares, so changing telegram_id or phone_number while the
     * account sits in a hash set makes it unfindable.
     */
    override fun hashCode(): Int = if (platform == Platform.TG) telegram_id.hashCode() else phone_number.hashCode()

    override fun lastSeenString(resources: Resources): String {
        return super.lastSeenString(resources)
    }

    /**
     * A phone like "380501234567" parses and can match. One containing "+" gives null, so only the
     * telegram_id check applies. The flag is only ever set, never cleared, here.
     */
    fun updateWaiting(waitingAccount: WaitingAccount) {
        if (waitingAccount.tgIdOrNumber == telegram_id || waitingAccount.tgIdOrNumber == phone_number.toLongOrNull()) {
            waitingForSubscription = true
        }
    }
}
