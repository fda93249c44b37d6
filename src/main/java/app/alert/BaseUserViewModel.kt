package app.alert

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.util2.PurchaseCallbackAdapter
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import com.revenuecat.purchases.models.StoreProduct
import com.syderix.core.model.OfferingsResult
import com.syderix.core.model.PremiumPlan
import network.auth.DataResource
import repository.UserRepository
import subscription.SubscriptionStatus

/**
 * The user's purchases through the billing SDK, shared by the paywall and the subscriptions
 * screen: the offerings split by what the user holds, buying a product and restoring purchases.
 * Every customer info received is applied to the subscription status.
 */
open class BaseUserViewModel(
    val userRepository: UserRepository,
    protected val userManager: SubscriptionStatus
) : ViewModel() {

    val offerings = MutableLiveData<DataResource<OfferingsResult>>()

    /** The result of a purchase; a billing error is kept as errorData. */
    val purchaseResult = AnswerLiveData<DataResource<CustomerInfo>>()

    /** The result of a restore: true when the user holds an active entitlement after it. */
    val purchaseStatusLiveData = AnswerLiveData<DataResource<Boolean>>()

    val selectionLiveData: LiveData<SubscriptionStatus.State> = userManager.status.asLiveData()

    /**
     * Reads the customer info and then the current offering. showLoading posts a loading state
     * first.
     */
    fun loadOfferings(showLoading: Boolean) {
        if (showLoading) offerings.value = DataResource.loading(null)
        val purchases = purchases(offerings) ?: return
        purchases.getCustomerInfo(object : ReceiveCustomerInfoCallback {
            override fun onReceived(customerInfo: CustomerInfo) {
                userManager.updateFromPurchase(customerInfo)
                purchases.getOfferings(object : ReceiveOfferingsCallback {
                    override fun onReceived(offerings: Offerings) {
                        this@BaseUserViewModel.offerings.value = toOfferingsResult(offerings, customerInfo)
                    }

                    override fun onError(error: PurchasesError) {
                        offerings.value = DataResource.errorWithData(error, error.message)
                    }
                })
            }

            override fun onError(error: PurchasesError) {
                offerings.value = DataResource.errorWithData(error, error.message)
            }
        })
    }

    /** After a purchase the customer info has changed, so the offerings are read again. */
    fun setNeedsRefresh(needsRefresh: Boolean) {
        if (needsRefresh) loadOfferings(true)
    }

    /** oldProductId is the product the new one replaces, or null when the user holds none. */
    fun purchase(activity: Activity, product: StoreProduct, oldProductId: String?) {
        purchaseResult.value = DataResource.loading(null)
        val purchases = purchases(purchaseResult) ?: return
        val params = PurchaseParams.Builder(activity, product)
        oldProductId?.let { params.oldProductId(it) }
        purchases.purchase(params.build(), PurchaseCallbackAdapter(
            { _, customerInfo ->
                userManager.updateFromPurchase(customerInfo)
                purchaseResult.value = DataResource.success(customerInfo)
            },
            { error, _ -> purchaseResult.value = DataResource.errorWithData(error, error.message) }
        ))
    }

    /** Restores the user's purchases. */
    fun confirmPurchase() {
        purchaseStatusLiveData.value = DataResource.loading(null)
        val purchases = purchases(purchaseStatusLiveData) ?: return
        purchases.restorePurchases(object : ReceiveCustomerInfoCallback {
            override fun onReceived(customerInfo: CustomerInfo) {
                userManager.updateFromPurchase(customerInfo)
                purchaseStatusLiveData.value = DataResource.success(customerInfo.entitlements.active.isNotEmpty())
            }

            override fun onError(error: PurchasesError) {
                purchaseStatusLiveData.value = DataResource.errorWithData(error, error.message)
            }
        })
    }

    /** The billing SDK is configured at sign-up; before that the request ends in an error. */
    private fun purchases(result: MutableLiveData<out DataResource<*>>): Purchases? {
        if (Purchases.isConfigured) return Purchases.sharedInstance
        @Suppress("UNCHECKED_CAST")
        (result as MutableLiveData<DataResource<Any>>).value = DataResource.errorWithData(null, "Purchases has not been configured")
        return null
    }

    /**
     * Products the user subscribes to are active, the rest available. The current plan is the
     * active entitlement, or else the one that expired last, with its product when the offering
     * has it.
     */
    private fun toOfferingsResult(offerings: Offerings, customerInfo: CustomerInfo): DataResource<OfferingsResult> {
        val offering = offerings.current ?: return DataResource.errorWithData(null, "No current offering")
        val products = offering.availablePackages.map { it.product }
        val (active, available) = products.partition { it.id in customerInfo.activeSubscriptions }
        val entitlement = customerInfo.entitlements.active.values.firstOrNull()
            ?: customerInfo.entitlements.all.values.maxByOrNull { it.expirationDate?.time ?: -1L }
        val plan = entitlement?.let { e -> PremiumPlan(e, products.find { it.id == e.productIdentifier }) }
        return DataResource.success(
            OfferingsResult(ArrayList(active), ArrayList(available), plan, customerInfo.managementURL, offering.identifier)
        )
    }

    /**
     * An answer reaches the screens that observe when it is given: a screen that observes later (a
     * paywall opened again on the activity's view model) starts without the last one.
     */
    class AnswerLiveData<T> : MutableLiveData<T>() {
        private var answers = 0

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            val before = answers
            super.observe(owner) { if (answers > before) observer.onChanged(it) }
        }

        override fun setValue(value: T?) {
            answers++
            super.setValue(value)
        }
    }
}
