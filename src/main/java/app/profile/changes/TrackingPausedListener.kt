/*
 * Resumes tracking through the fragment's view model for its telegramId. It passes the paused
 * account's preferred name, or an empty string when the response has none.
 */
package app.profile.changes

import com.syderix.core.network.response.GetTrackingPausedAccountResponse

class TrackingPausedListener(
    private val fragment: ProfileChangesFragment,
    private val response: GetTrackingPausedAccountResponse
) : Function0<Unit> {

    override fun invoke() {
        val viewModel = fragment.viewModel
        val telegramId = fragment.telegramId.toLong()
        val preferredName = response.preferred_name ?: ""
        viewModel.trackUser(telegramId, preferredName)
    }
}
