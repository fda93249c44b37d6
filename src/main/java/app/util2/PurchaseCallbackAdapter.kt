/*
 * Adapts two lambdas to RevenueCat's PurchaseCallback. Completion goes to
 * PurchaseUtils.logPurchase and an error goes to PurchaseUtils.logPurchaseError, each along with
 * its matching handler and the callback's arguments. This class never calls the handlers itself.
 */
package app.util2

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.models.StoreTransaction

class PurchaseCallbackAdapter(
    val completedHandler: (transaction: StoreTransaction, purchase: CustomerInfo) -> Unit,
    val errorHandler: (error: PurchasesError, userCancelled: Boolean) -> Unit
) : PurchaseCallback {
    override fun onCompleted(storeTransaction: StoreTransaction, customerInfo: CustomerInfo) =
        PurchaseUtils.logPurchase(completedHandler, storeTransaction, customerInfo)

    override fun onError(error: PurchasesError, userCancelled: Boolean) =
        PurchaseUtils.logPurchaseError(errorHandler, error, userCancelled)
}
