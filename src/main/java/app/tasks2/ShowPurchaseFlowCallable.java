/*
 * Captured call that passes the package name, the extras and a ResultReceiverHolder to client.g.K,
 * then returns null. The holder sees the activity only through a WeakReference, though this
 * callable keeps its own strong reference in a field for as long as it lives.
 */
package app.tasks2;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ResultReceiver;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public final class ShowPurchaseFlowCallable implements Callable {
    public final com.android.billingclient.api.b_2 billingClient;
    public final Bundle extras;
    public final Activity activity;
    public final ResultReceiver resultReceiver;

    /**
     * The ShowPurchaseFlowReceiver is kept only as a ResultReceiver and is handed on together with
     * the weakly held activity.
     */
    public ShowPurchaseFlowCallable(com.android.billingclient.api.b_2 client, Bundle bundle, Activity activity, ShowPurchaseFlowReceiver showPurchaseFlowReceiver) {
        this.billingClient = client;
        this.extras = bundle;
        this.activity = activity;
        this.resultReceiver = showPurchaseFlowReceiver;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws RemoteException {
        com.android.billingclient.api.b_2 client = this.billingClient;
        Bundle bundle = this.extras;
        Activity currentActivity = this.activity;
        ResultReceiver receiver = this.resultReceiver;
        client.g.K(client.e.getPackageName(), bundle, new ResultReceiverHolder(new WeakReference<>(currentActivity), receiver));
        return null;
    }
}
