/*
 * Keeps the device-link result in LiveData and fetches it from the user repository in a coroutine
 * bound to the view model's lifetime. Exceptions thrown by the fetch go to LinkDeviceErrorHandler,
 * which writes an error state into the same LiveData.
 */
package app.galmelix

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.observable.NotificationObservable
import com.syderix.core.model.PushEvent
import com.syderix.core.network.response.GetWaLinkDeviceResponse
import kotlinx.coroutines.launch
import network.auth.DataResource
import repository.UserRepository

class GalmeLixViewModel(private val userRepository: UserRepository, notificationObservable: NotificationObservable<PushEvent>) : ViewModel(){

    val linkDeviceLiveData = MutableLiveData<DataResource<GetWaLinkDeviceResponse>>()

    fun getLinkDeviceData() = viewModelScope.launch(LinkDeviceErrorHandler(this)) {
            linkDeviceLiveData.value = userRepository.getWaLinkDevice()
    }
}
