/*
 * Serializable record of one profile photo, with optional URLs, a deletion flag and creation and
 * update stamps.
 */
package com.syderix.core.model

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class ProfilePhoto(
    val id: Long,
    val small_photo_url: String? = null,
    val big_photo_url: String? = null,
    val video_file_url: String? = null,
    var is_deleted: Boolean = false,
    val created_at_stamp: Long = 0,
    val updated_at_stamp: Long = 0
) : Serializable {
    /**
     * Identity rests on id alone, so two photos with the same id are equal even if their URLs or
     * is_deleted differ.
     */
    override fun equals(other: Any?): Boolean {
        if (other is ProfilePhoto) {
            return other.id == id
        }
        return false
    }

    /**
     * Hashing the id's decimal string gives equal ids equal hashes, which matches equals.
     */
    override fun hashCode(): Int {
        return id.toString().hashCode()
    }
}
