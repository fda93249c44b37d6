/*
 * Suspending block that reads whether the preference key built from namespace, a dot and key is
 * marked seen. It waits 1.5 seconds, then posts that flag to the view model's hint LiveData; for
 * example, namespace "a" and key "b" check "a.b".
 */
package app.lookup.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class EditNickNameHintCoroutine(
    private val viewModel: ProfileSummaryViewModel,
    private val namespace: String,
    private val key: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val isSeen = viewModel.prefsHelper.isSeen(namespace + "." + key)
        // the result is published only after a short pause
        delay(1500)
        viewModel.hintVisibleLiveData.postValue(isSeen)
    }
}
