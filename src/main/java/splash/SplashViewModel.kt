/*
 * Drives the splash screen's startup by firing the device startup and configs requests
 * concurrently and stopping at the first failure. When no user is logged in, it registers through
 * fastRegister and then configures RevenueCat Purchases. It publishes the configs result to
 * observers. Errors land in the same LiveData, either as API errors taken from failed responses or
 * through launchWithErrorHandler.
 */
package splash

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.syderix.core.network.response.ConfigsResponse
import com.zenlador.app.MyApplication

import network.auth.DataResource

import repository.AuthRepository
import repository.DeviceRepository

import kotlinx.coroutines.async

import repository.UserRepository

import subscription.SubscriptionStatus

import app.preferences.AppPreferences

import app.util2.getFcmToken
import app.util2.launchWithErrorHandler

class SplashViewModel(
    private val deviceRepository: DeviceRepository,
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
    private val userManager: SubscriptionStatus,
    val prefsHelper: AppPreferences
) : ViewModel() {

    /**
     * Single channel for the whole startup outcome: loading, an error, or the fetched configs on
     * success.
     */
    val configsLiveData = MutableLiveData<DataResource<ConfigsResponse>>()

    fun sendStartupRequest(context: Context) {
        configsLiveData.value = DataResource.loading(null)
        viewModelScope.launchWithErrorHandler(configsLiveData) {
            // Startup and configs requests run in parallel
            val startupDeferred = async { deviceRepository.startup() }
            val configsDeferred = async { userRepository.fetchConfigs() }
            // Startup is checked before configs. If startup fails, the configs request is never
            // awaited and its result is dropped.
            val startupResponse = startupDeferred.await()
            if (startupResponse.isFailed()) {
                configsLiveData.value =
                    DataResource.errorWithApiError(startupResponse.apiError)
                return@launchWithErrorHandler
            }
            val configureResponse = configsDeferred.await()
            if (configureResponse.isFailed()) {
                configsLiveData.value =
                    DataResource.errorWithApiError(configureResponse.apiError)
                return@launchWithErrorHandler
            }
            if (!userManager.isUserLoggedIn()) {
                val fastRegisterResponse = authRepository.fastRegister()
                // A fastRegister response that is neither successful nor failed falls through, so
                // the configs are still published without configuring purchases.
                if (!fastRegisterResponse.isSuccess()) {
                    if (fastRegisterResponse.isFailed()) {
                        configsLiveData.value =
                            DataResource.errorWithApiError(fastRegisterResponse.apiError)
                        return@launchWithErrorHandler
                    }
                } else {
                    // Purchases is configured with the user's hash id only right after a
                    // successful fast registration. Users who are already logged in skip this
                    // branch.
                    val purchasesConfigurationBuilder = PurchasesConfiguration
                        .Builder(context, MyApplication.revenueCatApiKey)
                        .appUserID(userManager.getUserHashId())
                        .build()
                    Purchases.configure(purchasesConfigurationBuilder)
                    Purchases.sharedInstance.setPushToken(getFcmToken())
                    Purchases.sharedInstance.setAppsflyerID("YOUR_APPSFLYER_ID")
                }
            }
            configsLiveData.value =
                DataResource.success(configureResponse.data)
        }
    }

    override fun onCleared() {
        // Resets the published value to loading when the ViewModel is destroyed.
        configsLiveData.value = DataResource.loading(null)
    }
}
