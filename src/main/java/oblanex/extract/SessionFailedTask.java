/*
 * Tells the remote service that a session failed, sending only the session id in a Bundle. The
 * reply goes to a SessionCallback with code 3 over the completion source.
 */
package oblanex.extract;

import android.os.Bundle;
import android.os.RemoteException;

import common.CallbackTask;
import tasks.TaskCompletionSource2;

public final class SessionFailedTask extends CallbackTask {
    public final AssetPackManager manager;
    public final int sessionId;
    public final TaskCompletionSource2 completionSource;

    public SessionFailedTask(AssetPackManager manager, TaskCompletionSource2 source, int sessionId, TaskCompletionSource2 completionSource) {
        super(source);
        this.manager = manager;
        this.sessionId = sessionId;
        this.completionSource = completionSource;
    }

    @Override
    public final void execute() {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("session_id", sessionId);
            manager.connection.service.notifySessionFailed(manager.packageName, bundle, AssetPackManager.defaultOptions(), new SessionCallback(manager, completionSource, 3));
            return;
        }
        catch(RemoteException e) {
            // A RemoteException is logged and the method returns, and the completion source is not
            // set in this path.
            AssetPackManager.logger.error("notifySessionFailed", e);
            return;
        }
    }
}
