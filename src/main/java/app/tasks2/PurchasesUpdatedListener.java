/*
 * Callback for purchase updates; unlike the result, the purchase list may be null.
 */
package app.tasks2;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(@NonNull com.android.billingclient.api.BillingResult result, List<Purchase> list);
}
