/*
 * Turns RevenueCat's PurchaseCallback into calls on PurchaseUtils. onCompleted forwards the
 * transaction, customer info and completedHandler to logPurchase, and onError forwards the error,
 * cancel flag and errorHandler to logPurchaseError. The handlers run only if those calls invoke
 * them.
 */
package app.util2

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.models.StoreTransaction

class PurchaseCallbackBridge(
    val completedHandler: (storeTransaction: StoreTransaction, customerInfo: CustomerInfo) -> Unit,
    val errorHandler: (error: PurchasesError, userCancelled: Boolean) -> Unit
) : PurchaseCallback {
    override fun onCompleted(storeTransaction: StoreTransaction, customerInfo: CustomerInfo) =
        PurchaseUtils.logPurchase(completedHandler, storeTransaction, customerInfo)

    override fun onError(error: PurchasesError, userCancelled: Boolean) =
        PurchaseUtils.logPurchaseError(errorHandler, error, userCancelled)
}
