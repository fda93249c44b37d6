/*
 * Turns an uncaught coroutine failure into an error DataResource in the view model's LiveData. The
 * exception message is used, or an empty string when there is none.
 */
package app.galmelix

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import network.auth.DataResource

class LinkDeviceErrorHandler(private val viewModel: GalmeLixViewModel) :
    CoroutineExceptionHandler {
    override val key: CoroutineContext.Key<*>
        get() = CoroutineExceptionHandler

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.linkDeviceLiveData.value = DataResource.errorWithMessage(exception.message ?: "")
    }

}
