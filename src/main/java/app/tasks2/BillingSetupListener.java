/*
 * Callback pair reporting that the billing service disconnected, or the result of finished setup.
 */
package app.tasks2;

import androidx.annotation.NonNull;

public interface BillingSetupListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(@NonNull com.android.billingclient.api.BillingResult result);
}
