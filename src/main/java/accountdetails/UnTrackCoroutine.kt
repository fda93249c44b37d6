package accountdetails

import com.syderix.core.model.TrackedAccount
import kotlinx.coroutines.CoroutineScope
import network.auth.DataResource

/** Stops tracking the account and posts the answer to the view model's resultObject. */
class UnTrackCoroutine(
    private val viewModel: AccountDetailsViewModel,
    private val account: TrackedAccount
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.resultObject.postValue(DataResource.loading(null))
        viewModel.resultObject.postValue(
            if (account.platform == TrackedAccount.Platform.TG) viewModel.userRepository.untrackTg(account, 0)
            else viewModel.userRepository.untrackPhone(account.phone_number)
        )
    }
}
