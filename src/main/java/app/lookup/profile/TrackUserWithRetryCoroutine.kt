/*
 * Suspending block that calls trackUserWithRetry with the user id, the name and 1, posting to
 * userInfoLiveData, where its results mix with plain tracking ones.
 */
package app.lookup.profile

import kotlinx.coroutines.CoroutineScope

class TrackUserWithRetryCoroutine(
    private val viewModel: ProfileSummaryViewModel,
    private val userId: Long,
    private val userName: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val res = viewModel.userRepository.trackUserWithRetry(userId, userName, 1)
        viewModel.userInfoLiveData.postValue(res)
    }
}
