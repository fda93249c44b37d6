/*
 * Deferred job that logs an event built from 24, 4 and the shared i_2.k result through the
 * client's event handler, then passes that result and the holder's value to the use case's d
 * method.
 */
package app.tasks2;

import app.billing.core.BillingEventHandler;
import helpers.ChildViewFinder;
import holders.ValueHolder;

public final class ProductDetailsRunnable implements Runnable {
    public final com.android.billingclient.api.b_2 billingClient;
    public final ValueHolder holder;
    public final com.revenuecat.purchases.google.usecase.a_2 listener;

    /**
     * The holder's value is read when run() executes, not when the runnable is built, so a value
     * set after scheduling is still delivered.
     */
    @Override // java.lang.Runnable
    public final void run() {
        com.android.billingclient.api.b_2 client = this.billingClient;
        com.revenuecat.purchases.google.usecase.a_2 useCase = this.listener;
        ValueHolder valueHolder = this.holder;
        BillingEventHandler billingEventHandler = client.f;
        com.android.billingclient.api.d_2 result = com.android.billingclient.api.i_2.k;
        billingEventHandler.logBillingEvent(ChildViewFinder.createEvent(24, 4, result));
        useCase.d(result, valueHolder.value);
    }

    public ProductDetailsRunnable(com.android.billingclient.api.b_2 client, com.revenuecat.purchases.google.usecase.a_2 useCase, ValueHolder valueHolder) {
        this.billingClient = client;
        this.listener = useCase;
        this.holder = valueHolder;
    }
}
