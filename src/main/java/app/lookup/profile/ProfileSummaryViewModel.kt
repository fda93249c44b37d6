/*
 * View model holding the user repository, the app preferences and three LiveData holders; tracking
 * results go to userInfoLiveData and the hint flag goes to hintVisibleLiveData.
 */
package app.lookup.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import network.auth.DataResource
import app.preferences.AppPreferences
import repository.UserRepository

class ProfileSummaryViewModel(
    val userRepository: UserRepository,
    val prefsHelper: AppPreferences
) : ViewModel() {

    val userInfoLiveData = MutableLiveData<DataResource<Any>?>()
    val hintVisibleLiveData = MutableLiveData<Boolean?>()
    val retryUserInfoLiveData = MutableLiveData<DataResource<Any>>()

}
