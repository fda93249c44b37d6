/*
 * Callback that receives a billing result together with a non-null list of entries.
 */
package app.tasks2;

import androidx.annotation.NonNull;

import java.util.List;

public interface ProductDetailsListener {
    void onProductDetailsResponse(@NonNull com.android.billingclient.api.d_2 result, @NonNull List<com.android.billingclient.api.e> list);
}
