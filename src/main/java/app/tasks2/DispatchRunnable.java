/*
 * Runs one of several unrelated small jobs on a single payload object, picking the job by an
 * integer id fixed at construction. run() casts the payload to the type that id expects, so the
 * caller must pair each payload with its matching id or the cast throws ClassCastException. The
 * jobs cover several things: resetting and reporting on a billing object, timing out an RPC,
 * forwarding a handler or connection result, running a wrapped runnable at default priority,
 * reporting an app-background transition to a measurement service, force-releasing a wake lock on
 * timeout, and two pack-directory maintenance passes.
 */
package app.tasks2;

import app.proto.FeatureFlags;
import app.proto.FlagSupplier;

import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

import tasks.PendingTask;
import tasks.TaskExecutorListener;

import billing.BillingEventHandler;

import measurement.BackgroundDispatch;
import measurement.BackgroundTaskState;
import measurement.MeasurementFlags;
import measurement.MeasurementService;

import connection.ClientConnection;
import connection.MessageConsumer;
import connection.ResponseHandler;
import connection.ServiceClient;

import status.ConnectionStatus;

import wakelock.WakeLockHolder;

import views.ChildViewFinder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.Executor;

import oblanex.extract.ChunkCleaner;
import oblanex.extract.ExtractedChunkRecord;
import oblanex.extract.ExtractionService;
import oblanex.extract.ModuleListener;
import oblanex.extract.PackStore;

/**
 * Runs one of several small tasks on its payload, chosen by {@code taskId}.
 */
public final class DispatchRunnable implements Runnable {
    public final Object payload;
    public final int taskId;

    /**
     * The id is not checked here, so an unknown id only shows up in run(), where it falls through
     * to the default branch.
     */
    public DispatchRunnable(Object obj, int taskId) {
        this.taskId = taskId;
        this.payload = obj;
    }

    /**
     * Fixes the id at 5, so run() resets the thread to default priority and then runs the wrapped
     * runnable.
     */
    public DispatchRunnable(Runnable runnable) {
        this.taskId = 5;
        this.payload = runnable;
    }

    @Override
    public final void run() {
        // Any id without its own case, including 3 and negative values, reaches the default
        // branch, which treats the payload as a ChunkCleaner.
        switch (this.taskId) {
            case 0:
                // Sets the a and g fields of the payload's g object to 0 and null. It then logs an
                // entry built from codes 24 and 6 and the fixed result k, and passes that same
                // result to the payload's a method.
                com.android.billingclient.api.g_2 billingGateway = (com.android.billingclient.api.g_2) this.payload;
                billingGateway.g.a = 0;
                billingGateway.g.g = null;
                BillingEventHandler eventHandler = billingGateway.g.f;
                com.android.billingclient.api.d_2 result = com.android.billingclient.api.i_2.k;
                eventHandler.logEvent(ChildViewFinder.createLogEntry(24, 6, result));
                billingGateway.a(result);
                return;
            case 1:
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.payload;
                // trySetException returns false when the source has already been completed, so a
                // timeout that arrives after a response changes nothing and logs nothing.
                if (taskCompletionSource.trySetException(new IOException("TIMEOUT"))) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            case 2:
                ((ResponseHandler) this.payload).handle();
                return;
            case 4:
                ServiceClient serviceClient = ((ClientConnection) this.payload).client;
                // Delivers a fresh status with code 4 to the client through its MessageConsumer
                // callback.
                ConnectionStatus status = new ConnectionStatus(4);
                ((MessageConsumer) serviceClient).onResult(status);
                return;
            case 5:
                // Priority 0 is Android's default thread priority, so any priority the worker
                // thread inherited is reset before the wrapped runnable runs.
                Process.setThreadPriority(0);
                ((Runnable) this.payload).run();
                return;
            case 6:
                BackgroundTaskState backgroundTaskState = (BackgroundTaskState) this.payload;
                BackgroundDispatch backgroundDispatch = backgroundTaskState.dispatch;
                // The timestamp feeds the log or event below, while the elapsed value is used only
                // to end the session.
                long timestamp = backgroundTaskState.timestampMillis;
                long elapsed = backgroundTaskState.elapsedMillis;
                ((MeasurementService) backgroundDispatch.service).checkOnWorkerThread();
                ((MeasurementService) backgroundDispatch.service).host.logger().infoLog.log("Application going to the background");
                ((MeasurementService) backgroundDispatch.service).host.preferences().backgroundFlag.set(true);
                MeasurementService measurementService = (MeasurementService) backgroundDispatch.service;
                // The worker-thread check runs again right before the shared inBackground flag is
                // set.
                measurementService.checkOnWorkerThread();
                measurementService.inBackground = true;
                // Unless the config skips session ending, the session timer is cancelled before
                // endSession, so the timer cannot fire after the session has already ended.
                if (!((MeasurementService) backgroundDispatch.service).host.config.isSessionEndSkipped()) {
                    ((MeasurementService) backgroundDispatch.service).sessionTracker.timer.cancel();
                    ((MeasurementService) backgroundDispatch.service).sessionTracker.endSession(elapsed, false, false);
                }
                ((FlagSupplier) FeatureFlags.instance.supplier.get()).get();
                // When this flag is on, the background moment is only debug-logged. Otherwise an
                // "_ab" event with origin "auto" and an empty bundle is logged with the same
                // timestamp.
                if (((MeasurementService) backgroundDispatch.service).host.config.isFlagEnabled(null, MeasurementFlags.backgroundLogFlag)) {
                    ((MeasurementService) backgroundDispatch.service).host.logger().debugLog.logValue(timestamp, "Application backgrounded at: timestamp_millis");
                    return;
                } else {
                    ((MeasurementService) backgroundDispatch.service).host.events().logEvent(timestamp, new Bundle(), "auto", "_ab");
                    return;
                }
            case 7:
                // Force-release a wake lock that is still held when its timeout fires.
                WakeLockHolder wakeLockHolder = (WakeLockHolder) this.payload;
                // Holding the holder's lock makes the held checks and the releases a single step
                // with respect to other threads using the same lock.
                synchronized (wakeLockHolder.lock) {
                    if (wakeLockHolder.isHeld()) {
                        Log.e("WakeLock", String.valueOf(wakeLockHolder.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        // The code releases one reference, and if the lock is still held it forces
                        // refCount to 1 and releases fully. For example, with refCount 3,
                        // releaseOne leaves 2, so the count is set to 1 and releaseLock frees it.
                        wakeLockHolder.releaseOne();
                        if (wakeLockHolder.isHeld()) {
                            wakeLockHolder.refCount = 1;
                            wakeLockHolder.releaseLock();
                        }
                    }
                }
                return;
            case 8:
                PackStore packStore = (PackStore) this.payload;
                for (File file : packStore.getPackDirectories()) {
                    // listFiles returns null for a path that is not a directory or cannot be read,
                    // so such entries are skipped entirely.
                    if (file.listFiles() != null) {
                        PackStore.cleanUp(file);
                        long version = PackStore.findVersion(file, false);
                        // When the directory's found version differs from the current app version,
                        // an empty stale.tmp file is created in that version's subdirectory. A
                        // failure to create it is only logged and does not stop the pass.
                        if (packStore.appVersion.get() != version) {
                            File staleMarker = new File(new File(file, String.valueOf(version)), "stale.tmp");
                            try {
                                staleMarker.createNewFile();
                            } catch (IOException e) {
                                PackStore.logger.log("Could not write staleness marker.");
                            }
                        }
                        // The directory is listed again here, so this loop also cleans any version
                        // subdirectory that received a marker above.
                        for (File child : file.listFiles()) {
                            PackStore.cleanUp(child);
                        }
                    }
                }
                return;
            default:
                // Maps each installed pack name to its state, counting only packs whose path has
                // an assets directory. It then syncs that map with the extraction service and
                // attaches two listeners to the resulting task.
                ChunkCleaner chunkCleaner = (ChunkCleaner) this.payload;
                ExtractionService extractionService = (ExtractionService) chunkCleaner.serviceSupplier.get();
                PackStore packStore2 = chunkCleaner.packStore;
                HashMap packStates = new HashMap();
                HashMap<String, ExtractedChunkRecord> assetLocations = new HashMap<>();
                // Because the try wraps the whole loop, an IOException from getCanonicalPath ends
                // the scan, but packs already collected are still synced.
                try {
                    for (File packDir : packStore2.getPackDirectories()) {
                        String packPath = packStore2.getPackPath(packDir.getName());
                        ExtractedChunkRecord extractedChunkRecord = null;
                        // A pack with no path, or whose path lacks an assets directory, gets no
                        // record and is left out of the sync.
                        if (packPath != null) {
                            File assetsDir = new File(packPath, "assets");
                            if (assetsDir.isDirectory()) {
                                String canonicalPath = assetsDir.getCanonicalPath();
                                extractedChunkRecord = new ExtractedChunkRecord(0, packPath, canonicalPath);
                            } else {
                                PackStore.logger.log("Failed to find assets directory: %s", assetsDir);
                            }
                        }
                        if (extractedChunkRecord != null) {
                            assetLocations.put(packDir.getName(), extractedChunkRecord);
                        }
                    }
                } catch (IOException e) {
                    PackStore.logger.log("Could not process directory while scanning installed packs: %s", e);
                }
                for (String str : assetLocations.keySet()) {
                    packStates.put(str, packStore2.getPackState(str));
                }
                PendingTask task = extractionService.syncInstalledPacks(packStates);
                Executor executor = (Executor) chunkCleaner.executorSupplier.get();
                // Each listener is attached and then notifyListeners is called right after it,
                // with each listener running through an executor taken fresh from the supplier.
                task.listeners.add(new TaskExecutorListener(executor, new DispatchListener(chunkCleaner.packStore, 12)));
                task.notifyListeners();
                Executor moduleExecutor = (Executor) chunkCleaner.executorSupplier.get();
                task.listeners.add(new TaskExecutorListener(moduleExecutor, ModuleListener.INSTANCE));
                task.notifyListeners();
                return;
        }
    }
}
