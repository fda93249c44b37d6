/*
 * Callback contract for receiving the ProfilePhoto a user has selected.
 */
package app.profile.changes

import com.syderix.core.model.ProfilePhoto

interface PhotoListener {
    fun onPhotoSelected(photo: ProfilePhoto)
}
