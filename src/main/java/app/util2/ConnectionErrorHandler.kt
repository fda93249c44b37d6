/*
 * A coroutine exception handler that prints any uncaught exception's stack trace and then
 * publishes one fixed connection-error ApiError, carrying a RETRY action, into the LiveData it was
 * built with; with a null LiveData it only prints.
 */
package app.util2

import androidx.lifecycle.MutableLiveData

import com.syderix.core.network.response.ApiError

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import network.auth.DataResource

class ConnectionErrorHandler<T>(val liveData: MutableLiveData<DataResource<T>>?) : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(CoroutineExceptionHandler) {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        // LiveData.setValue must run on the main thread, so the failing coroutine has to fail
        // there.
        liveData?.setValue(
            DataResource.error(
                ApiError(
                    "Check your Internet connection please.",
                    "Connection Error",
                    "Connection Error",
                    "OK",
                    action = "RETRY"
                )
            )
        )
    }
}
