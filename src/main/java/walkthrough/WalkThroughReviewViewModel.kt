package walkthrough

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.preferences.AppPreferences
import network.auth.DataResource
import repository.UserRepository

/**
 * Confirming the terms review accepts the current terms of service; the answer goes to result.
 */
class WalkThroughReviewViewModel(
    private val userRepository: UserRepository,
    private val prefsHelper: AppPreferences
) : ViewModel() {

    val result = MutableLiveData<DataResource<Any>>()

    /** True once the user closed the error alert of a failed confirmation. */
    val reviewDismissed = MutableLiveData<Boolean>()

    suspend fun confirmWalkThrough() {
        result.postValue(DataResource.loading(null))
        result.postValue(userRepository.acceptTos(prefsHelper.getConfigs().terms_of_service_version))
    }

    fun setReviewDismissed(dismissed: Boolean) {
        reviewDismissed.value = dismissed
    }
}
