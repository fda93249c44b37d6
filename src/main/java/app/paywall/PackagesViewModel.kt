package app.paywall

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.alert.BaseUserViewModel
import app.preferences.AppPreferences
import repository.UserRepository
import kotlinx.coroutines.launch
import subscription.SubscriptionStatus

/**
 * Holds the paywall hint touch state for PaywallFragment, alongside the user and subscription
 * state it inherits.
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

}
