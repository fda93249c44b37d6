/*
 * A suspend function object that loads the user from the repository and hands the result to the
 * view model's result handler.
 */
package app.alert

import kotlinx.coroutines.CoroutineScope

class ActivateFreeTrialCoroutine(private val viewModel: BaseUserViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.userRepository.getUser().let(viewModel.resultHandler::handle)
    }
}
