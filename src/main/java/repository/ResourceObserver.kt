/*
 * Each DataResource status is routed to its own callback. Subclasses must handle success and
 * loading, while both error hooks do nothing unless overridden.
 */
package repository

import androidx.lifecycle.Observer
import com.syderix.core.network.response.ApiError
import network.auth.DataResource
import network.auth.ResourceStatus

abstract class ResourceObserver<T>: Observer<DataResource<T>> {

    abstract fun onSuccess(data: T?)
    abstract fun onLoading(data: T?)
    open fun onErrorMessage(data: T?, msg: String?) {}
    open fun onApiError(error: ApiError, data: T?) {}

    override fun onChanged(resource: DataResource<T>) {
        when(resource.status){
            ResourceStatus.SUCCESS -> {
                onSuccess(resource.data)
            }
            ResourceStatus.LOADING -> {
                onLoading(resource.data)
            }
            ResourceStatus.ERROR -> {
                // With an ApiError, both hooks fire: onErrorMessage first with the error's
                // message, then onApiError. Without one, only onErrorMessage runs, with the
                // resource's own message.
                if(resource.apiError != null){
                    resource.apiError?.also {
                        onErrorMessage(resource.data, it.message)
                        onApiError(it, resource.data)
                    }

                } else {
                    onErrorMessage(resource.data, resource.message)
                }

            }
            else -> {}
        }

    }

}
