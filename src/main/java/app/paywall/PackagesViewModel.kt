package app.paywall

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.alert.BaseUserViewModel
import app.preferences.AppPreferences
import com.syderix.core.network.response.ApiError
import com.zenlador.app.R
import repository.UserRepository
import kotlinx.coroutines.launch
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import network.auth.DataResource
import subscription.SubscriptionStatus

/**
 * Holds the paywall hint touch state for PaywallFragment and activates the free trial for the
 * free-trial paywall and the packages sheet, alongside the user and subscription state it inherits.
 */
class PackagesViewModel(
    userRepository: UserRepository,
    userManager: SubscriptionStatus,
    val prefsHelper: AppPreferences,
    private val resources: Resources,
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

    /** The free-trial paywall's first step: the billing service's customer info, applied to the status. */
    val loadingResponse = MutableLiveData<DataResource<Boolean>>()

    /** The backend's answer to the trial activation. */
    val startTrialActionEventResponse = MutableLiveData<DataResource<Any>>()

    /**
     * The free-trial paywall's button asks the billing service for the customer info first; only
     * a subscription that the store holds for the user lets the paywall activate the trial.
     */
    fun startSubscription() {
        loadingResponse.value = DataResource.loading(null)
        Purchases.sharedInstance.getCustomerInfoWith({ loadingResponse.value = DataResource.errorWithData(it, it.message) }) {
            userManager.updateFromPurchase(it)
            loadingResponse.value = if (it.activeSubscriptions.isNotEmpty()) DataResource.success(true)
            else DataResource.errorWithData(it, resources.getString(R.string.free_trial_store_holds_no_subscription))
        }
    }

    /**
     * Activates the free trial through the backend, for the free-trial paywall and the packages
     * sheet alike. A trial used before is remembered as used; a started one sets the end that the
     * home screen counts down to (lastSyncTime, in milliseconds).
     */
    fun activateFreeTrial() {
        startTrialActionEventResponse.value = DataResource.loading(null)
        viewModelScope.launch {
            val result = userRepository.activateFreeTrial()
            if (result.isSuccess() || result.apiError?.label == ApiError.TRIAL_USED_BEFORE) {
                userManager.setHasUsedTrial(true)
            }
            result.data?.takeIf { result.isSuccess() }?.let { userManager.lastSyncTime = System.currentTimeMillis() + it.trial_period_in_seconds * 1000 }
            startTrialActionEventResponse.value = result
        }
    }

    fun onActionClicked() = activateFreeTrial()

}
