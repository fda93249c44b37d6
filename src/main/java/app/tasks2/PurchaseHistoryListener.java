/*
 * Callback receiving a billing result and a non-null purchase list, which may be empty.
 */
package app.tasks2;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseHistoryListener {
    void onPurchaseHistoryResponse(@NonNull com.android.billingclient.api.BillingResult result, @NonNull List<Purchase> list);
}
