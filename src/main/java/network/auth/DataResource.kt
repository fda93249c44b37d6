package network.auth

import com.syderix.core.network.response.ApiError

enum class ResourceStatus { SUCCESS, LOADING, ERROR }

/**
 * The state of one request as the screens observe it: loading, a success with its data, or an
 * error with the server's ApiError or a plain message.
 */
class DataResource<out T>(
    val status: ResourceStatus,
    val data: T?,
    val message: String?,
    val apiError: ApiError?,
    val errorData: Any? = null
) {
    fun isSuccess(): Boolean = status == ResourceStatus.SUCCESS

    fun isFailed(): Boolean = status == ResourceStatus.ERROR

    companion object {
        fun <T> success(data: T?): DataResource<T> = DataResource(ResourceStatus.SUCCESS, data, null, null)

        fun <T> loading(data: T?): DataResource<T> = DataResource(ResourceStatus.LOADING, data, null, null)

        fun <T> error(apiError: ApiError?, data: T? = null): DataResource<T> =
            DataResource(ResourceStatus.ERROR, data, apiError?.message, apiError)

        fun <T> errorWithApiError(apiError: ApiError?): DataResource<T> = error(apiError, null)

        fun <T> errorWithMessage(message: String?): DataResource<T> =
            DataResource(ResourceStatus.ERROR, null, message, null)

        /**
         * An error from outside the backend, such as the billing SDK's, kept as errorData and shown
         * through an ApiError with its message.
         */
        fun <T> errorWithData(errorData: Any?, message: String?): DataResource<T> =
            DataResource(ResourceStatus.ERROR, null, message, ApiError(message, null), errorData)
    }
}
