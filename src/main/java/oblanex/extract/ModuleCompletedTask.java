/*
 * Sends a module-completed notice for one session and module to the remote service. The Bundle
 * carries the session id and module name. The reply goes to a ModuleCompletedCallback, which
 * receives the same completion source, session id, module name and mode.
 */
package oblanex.extract;

import android.os.Bundle;
import android.os.RemoteException;

import common.CallbackTask;
import tasks.TaskCompletionSource2;

public final class ModuleCompletedTask extends CallbackTask {
    public final AssetPackManager manager;
    public final int sessionId;
    public final String moduleName;
    public final TaskCompletionSource2 completionSource;
    /**
     * Passed through unchanged to the callback and not read in this class.
     */
    public final int mode;

    public ModuleCompletedTask(AssetPackManager manager, TaskCompletionSource2 source, int sessionId, String moduleName, TaskCompletionSource2 completionSource, int mode) {
        super(source);
        this.manager = manager;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.completionSource = completionSource;
        this.mode = mode;
    }

    @Override
    public final void execute() {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("session_id", sessionId);
            bundle.putString("module_name", moduleName);
            manager.connection.service.notifyModuleCompleted(manager.packageName, bundle, AssetPackManager.defaultOptions(), new ModuleCompletedCallback(manager, completionSource, sessionId, moduleName, mode));
            return;
        }
        catch(RemoteException e) {
            // A RemoteException is logged and the method returns, and nothing is set on the
            // completion source in this path.
            AssetPackManager.logger.error("notifyModuleCompleted", e);
            return;
        }
    }
}
