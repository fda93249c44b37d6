/*
 * Runs one of two remote calls chosen by kind. Kind 0 treats request as a List of module names,
 * wraps each name in a Bundle under module_name, and asks the service to cancel those downloads.
 * Any other kind treats request as a Map, converts it with AssetPackManager.toBundle, and syncs
 * packs, with a SyncCallback taking the reply.
 */
package oblanex.extract;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import common.CallbackTask;
import tasks.TaskCompletionSource2;

public final class PackRequestTask extends CallbackTask {
    public final int kind;
    public final AssetPackManager manager;
    /**
     * Its type depends on kind: a List of String for 0, a Map otherwise. A mismatch fails with
     * ClassCastException.
     */
    public final Object request;
    public final TaskCompletionSource2 completionSource;

    public PackRequestTask(AssetPackManager manager, TaskCompletionSource2 source, Object request, TaskCompletionSource2 completionSource, int kind) {
        super(source);
        this.kind = kind;
        this.manager = manager;
        this.request = request;
        this.completionSource = completionSource;
    }

    @Override
    public final void execute() {
        switch(kind) {
            case 0:
            // Sized to the list and filled in list order, so two names give two single-entry
            // Bundles in the same order.
            ArrayList bundles = new ArrayList(((List)request).size());
            Iterator iterator = ((List)request).iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                String moduleName = (String)iterator.next();
                Bundle bundle = new Bundle();
                bundle.putString("module_name", moduleName);
                bundles.add(bundle);
            } while(true);
            try {
                manager.connection.service.cancelDownloads(manager.packageName, bundles, AssetPackManager.defaultOptions(), new SessionCallback(manager, completionSource, 1));
                return;
            }
            catch(RemoteException e)
            {
                AssetPackManager.logger.error("cancelDownloads(%s)", e, new Object[] {
                    (List)request
                });
            }
            return;

            default:
            try {
                manager.connection.service.syncPacks(manager.packageName, AssetPackManager.toBundle((Map)request), new SyncCallback(manager, completionSource, 0));
                return;
            }
            catch(RemoteException e) {
                AssetPackManager.logger.error("syncPacks", e);
                // Here the completion source is failed with the wrapped RemoteException, so
                // waiters on the sync task are released on error.
                completionSource.setException(new RuntimeException(e));
            }
            break;
        }
    }
}
