package app.walkthrough

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.preferences.AppPreferences
import app.util2.launchWithErrorHandler
import network.auth.DataResource
import repository.UserRepository

/**
 * Confirming the onboarding walkthrough accepts the current terms of service; the answer goes to
 * walkThroughResult.
 */
class WalkThroughViewModel(
    private val userRepository: UserRepository,
    private val prefsHelper: AppPreferences
) : ViewModel() {

    val walkThroughResult = MutableLiveData<DataResource<Any>>()

    suspend fun initialize() {
        walkThroughResult.postValue(DataResource.loading(null))
        walkThroughResult.postValue(userRepository.acceptTos(prefsHelper.getConfigs().terms_of_service_version))
    }

    /** Sends the confirmation again after an error; only a retry the user asked for shows loading. */
    fun retry(isUserAction: Boolean) {
        if (isUserAction) {
            walkThroughResult.postValue(DataResource.loading(null))
        }
        viewModelScope.launchWithErrorHandler(walkThroughResult) {
            walkThroughResult.postValue(userRepository.acceptTos(prefsHelper.getConfigs().terms_of_service_version))
        }
    }
}
