package app.paywall

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.alert.BaseUserViewModel
import app.preferences.AppPreferences
import com.syderix.core.network.response.ApiError
import repository.UserRepository
import kotlinx.coroutines.launch
import subscription.SubscriptionStatus

/**
 * Holds the paywall hint touch state for PaywallFragment and activates the free trial for the
 * packages sheet, alongside the user and subscription state it inherits.
 */
class PackagesViewModel(
    userRepository: UserRepository,
    userManager: SubscriptionStatus,
    val prefsHelper: AppPreferences,
) : BaseUserViewModel(userRepository, userManager) {

    val paywallHintLiveData = MutableLiveData<Boolean>()

    /**
     * The value is assigned inside viewModelScope, so observers receive it from that coroutine
     * rather than straight from the caller.
     */
    fun onPaywallHintTouchChanged(hintTouched: Boolean) {
        viewModelScope.launch {
            paywallHintLiveData.value = hintTouched
        }
    }

    /**
     * Activates the free trial through the backend, then reads the customer info and offerings
     * again: the subscription state comes from the billing service, and reaches the screens through
     * selectionLiveData. A trial used before is remembered as used.
     */
    fun onActionClicked() {
        viewModelScope.launch {
            val result = userRepository.activateFreeTrial()
            if (result.isSuccess() || result.apiError?.label == ApiError.TRIAL_USED_BEFORE) {
                userManager.setHasUsedTrial(true)
            }
            setNeedsRefresh(result.isSuccess())
        }
    }

}
