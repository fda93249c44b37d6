/*
 * Captures the arguments for a single call and makes it on call(): client.g.g is given the API
 * version, the package name from client.e, the sku, the type and the extras, and its return value
 * is passed back unchanged.
 */
package app.tasks2;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class ServiceRequestCallable implements Callable {
    public final int apiVersion;
    public final com.android.billingclient.api.b_2 billingClient;
    public final Bundle extras;
    public final String sku;
    public final String type;

    public ServiceRequestCallable(com.android.billingclient.api.b_2 client, int i, String str, String str2, com.android.billingclient.api.c_2 params, Bundle bundle) {
        this.billingClient = client;
        this.apiVersion = i;
        this.sku = str;
        this.type = str2;
        this.extras = bundle;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws RemoteException {
        com.android.billingclient.api.b_2 client = this.billingClient;
        int i = this.apiVersion;
        String str = this.sku;
        String str2 = this.type;
        Bundle bundle = this.extras;
        return client.g.g(i, client.e.getPackageName(), str, str2, bundle);
    }
}
