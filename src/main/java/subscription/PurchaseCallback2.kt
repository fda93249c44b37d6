/*
 * Logs each CustomerInfo as JSON, then passes it to updateFromPurchase to recompute the
 * subscription state.
 */
package subscription

import com.google.gson.Gson
import com.revenuecat.purchases.CustomerInfo
import logging.Logger

class PurchaseCallback2(
    private val subscriptionStatus: SubscriptionStatus
) : Function1<CustomerInfo, Unit> {

    override fun invoke(purchase: CustomerInfo) {
        Logger.forest.log(Gson().toJson(purchase))
        subscriptionStatus.updateFromPurchase(purchase)
    }
}
