/*
 * Stand-in for the billing service's client SDK (RevenueCat), which is not rebuilt here: it keeps
 * the configuration it is given and answers as for a user who has bought nothing.
 */
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.StoreProduct
import java.util.Date

class PurchasesConfiguration private constructor(val context: Context, val apiKey: String, val appUserID: String?) {
    class Builder(private val context: Context, private val apiKey: String) {
        private var appUserID: String? = null

        fun appUserID(appUserID: String?): Builder = apply { this.appUserID = appUserID }

        fun build(): PurchasesConfiguration = PurchasesConfiguration(context, apiKey, appUserID)
    }
}

class EntitlementInfo(
    val identifier: String,
    val isActive: Boolean,
    val expirationDate: Date?,
    val willRenew: Boolean = false,
    val productIdentifier: String = ""
)

class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    val active: Map<String, EntitlementInfo> get() = all.filterValues { it.isActive }
}

class CustomerInfo(
    val activeSubscriptions: Set<String>,
    val entitlements: EntitlementInfos,
    val managementURL: Uri? = null
)

class Package(val identifier: String, val product: StoreProduct)

class Offering(val identifier: String, val availablePackages: List<Package>)

class Offerings(val current: Offering?, val all: Map<String, Offering>)

class PurchaseParams private constructor(val activity: Activity, val storeProduct: StoreProduct, val oldProductId: String?) {
    class Builder(private val activity: Activity, private val storeProduct: StoreProduct) {
        private var oldProductId: String? = null

        fun oldProductId(oldProductId: String): Builder = apply { this.oldProductId = oldProductId }

        fun build(): PurchaseParams = PurchaseParams(activity, storeProduct, oldProductId)
    }
}

/** The SDK's Kotlin form of getCustomerInfo. */
fun Purchases.getCustomerInfoWith(
    onError: (PurchasesError) -> Unit = {},
    onSuccess: (CustomerInfo) -> Unit
) {
    getCustomerInfo(object : ReceiveCustomerInfoCallback {
        override fun onReceived(customerInfo: CustomerInfo) = onSuccess(customerInfo)
        override fun onError(error: PurchasesError) = onError(error)
    })
}

class Purchases private constructor(val configuration: PurchasesConfiguration) {
    var pushToken: String? = null
        private set
    var appsflyerID: String? = null
        private set
    val attributes = HashMap<String, String?>()

    fun setPushToken(token: String?) {
        pushToken = token
    }

    fun setAppsflyerID(id: String?) {
        appsflyerID = id
    }

    fun setAttributes(attributes: Map<String, String?>) {
        this.attributes.putAll(attributes)
    }

    /** Nothing bought: no active subscriptions and no entitlements. */
    fun getCustomerInfo(callback: ReceiveCustomerInfoCallback) {
        callback.onReceived(CustomerInfo(emptySet(), EntitlementInfos(emptyMap())))
    }

    /** The stand-in keeps no customer info between calls, so there is no cache to drop. */
    fun invalidateCustomerInfoCache() {}

    /** One offering, "default_trial" (one that offers the free trial), with the products defined in code below. */
    fun getOfferings(callback: ReceiveOfferingsCallback) {
        val offering = Offering("default_trial", PRODUCTS.map { Package(it.id, it) })
        callback.onReceived(Offerings(offering, mapOf(offering.identifier to offering)))
    }

    /** The store cannot be reached here, so every purchase fails with a store error. */
    fun purchase(purchaseParams: PurchaseParams, callback: PurchaseCallback) {
        callback.onError(PurchasesError(PurchasesErrorCode.StoreProblemError, "No store for ${purchaseParams.storeProduct.id}"), false)
    }

    /** The store holds no purchases to restore, so the customer info stays empty. */
    fun restorePurchases(callback: ReceiveCustomerInfoCallback) {
        getCustomerInfo(callback)
    }

    companion object {
        private val PRODUCTS = listOf(
            StoreProduct("1week_1.pro", Price("$1.99", 1990000, "USD")),
            StoreProduct("1month_1.pro", Price("$5.99", 5990000, "USD"))
        )

        private var instance: Purchases? = null

        @JvmStatic
        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException("Purchases has not been configured")

        @JvmStatic
        val isConfigured: Boolean get() = instance != null

        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases(configuration).also { instance = it }
    }
}
