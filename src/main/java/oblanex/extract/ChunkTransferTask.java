/*
 * Runs one of two remote calls about a single chunk of a module in a session, chosen by kind. Kind
 * 0 tells the service that the chunk was transferred, and any other kind asks for the chunk's file
 * descriptor. Both calls pack session id, module name, slice id and chunk number into a Bundle.
 * Both pass a SessionCallback over the completion source, with a different int code for each call.
 */
package oblanex.extract;

import android.os.Bundle;
import android.os.RemoteException;

import common.CallbackTask;
import tasks.TaskCompletionSource2;

public final class ChunkTransferTask extends CallbackTask {
    public final AssetPackManager manager;
    public final String moduleName;
    public final int sessionId;
    public final String sliceId;
    public final int chunkNumber;
    public final TaskCompletionSource2 completionSource;
    /**
     * Selects the call: 0 sends the transfer notification, and any other value sends the
     * descriptor request.
     */
    public final int kind;

    public ChunkTransferTask(AssetPackManager manager, TaskCompletionSource2 source, int sessionId, String moduleName, String sliceId, int chunkNumber, TaskCompletionSource2 completionSource, int kind) {
        super(source);
        this.kind = kind;
        this.manager = manager;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.sliceId = sliceId;
        this.chunkNumber = chunkNumber;
        this.completionSource = completionSource;
    }

    @Override
    public final void execute() {
        switch(kind) {
            case 0:
            try {
                Bundle bundle = new Bundle();
                bundle.putInt("session_id", sessionId);
                bundle.putString("module_name", moduleName);
                bundle.putString("slice_id", sliceId);
                bundle.putInt("chunk_number", chunkNumber);
                // Code 2 is passed to SessionCallback here, while the descriptor request below
                // passes 0.
                manager.connection.service.notifyChunkTransferred(manager.packageName, bundle, AssetPackManager.defaultOptions(), new SessionCallback(manager, completionSource, 2));
                return;
            }
            catch(RemoteException e) {
                AssetPackManager.logger.error("notifyChunkTransferred", e);
            }
            return;

            default:
            try {
                Bundle bundle = new Bundle();
                bundle.putInt("session_id", sessionId);
                bundle.putString("module_name", moduleName);
                bundle.putString("slice_id", sliceId);
                bundle.putInt("chunk_number", chunkNumber);
                // The Bundle keys are the same as in the transfer branch, so the two calls differ
                // only in the service method and the callback code.
                manager.connection.service.getChunkFileDescriptor(manager.packageName, bundle, AssetPackManager.defaultOptions(), new SessionCallback(manager, completionSource, 0));
                return;
            }
            catch(RemoteException e) {
                AssetPackManager.logger.warn("getChunkFileDescriptor(%s, %s, %d, session=%d)", new Object[] {
                    moduleName, sliceId, Integer.valueOf(chunkNumber), Integer.valueOf(sessionId)
                });
                // The completion source is failed with the RemoteException wrapped, so anything
                // waiting on its task sees the failure instead of waiting on.
                completionSource.setException(new RuntimeException(e));
            }
            return;
        }
    }
}
