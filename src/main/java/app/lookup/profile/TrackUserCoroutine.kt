/*
 * Suspending block that asks the repository to track the given user id and name, then posts the
 * returned result to userInfoLiveData.
 */
package app.lookup.profile

import kotlinx.coroutines.CoroutineScope

class TrackUserCoroutine(
    private val viewModel: ProfileSummaryViewModel,
    private val userId: Long,
    private val userName: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val res = viewModel.userRepository.trackUser(userId, userName)
        viewModel.userInfoLiveData.postValue(res)
    }
}
