/*
 * Packs many unrelated deferred jobs into one Runnable: taskType picks a branch in run(), and
 * target and payload are untyped slots that each branch casts to the types it expects. Branches
 * cover billing client fallbacks that log an event and hand a shared result to a listener,
 * cancelling a slow Future, draining an extraction task queue, fanning out callbacks, recording
 * chunks, delivering task success or failure to listeners under their locks, and starting a token
 * refresh. Types are checked only by the casts at run time, so a wrong pairing of case number and
 * slot types fails with ClassCastException when run() executes, not when the runnable is built.
 */
package app.tasks2;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Future;

import app.billing.core.BillingEventHandler;
import oblanex.extract.ChunkExtractor;
import oblanex.extract.ChunkFinalizeTask;
import oblanex.extract.ChunkFinalizer;
import oblanex.extract.ChunkTask;
import oblanex.extract.ChunkTransferTask;
import oblanex.extract.CleanupTask;
import oblanex.extract.ExtractionCallable;
import oblanex.extract.ExtractionLoop;
import oblanex.extract.ExtractionService;
import oblanex.extract.ExtractionTask;
import oblanex.extract.ExtractorHandle;
import oblanex.extract.MetadataTask;
import oblanex.extract.ModuleExtractor;
import oblanex.extract.PackException;
import oblanex.extract.PackLister;
import oblanex.extract.VerifyTask;
import billingutil.BillingLogger;
import billingutil.EmptyLists;
import billingutil.ErrorResult;
import billingutil.Errors;
import callbacks.CallbackHandler;
import callbacks.CallbackHub;
import checks.Preconditions;
import errors.ErrorReporter;
import app.auth.credential.MissingActivityException;
import helpers.AppLookup;
import helpers.ChildViewFinder;
import support.TaskCompletionSource2;
import tasks.CompletionListener;
import tasks.OnFailureListener;
import tasks.OnSuccessListener;
import tasks.TaskExecutionException;
import tasks.TaskExecutorListener;
import tokens.TokenRefreshListener;
import tokens.TokenRefresher;

public final class BillingTaskRunnable implements Runnable {
    /**
     * Main object a branch acts on; its runtime type must match the chosen case's cast, e.g. a
     * Future for case 3 or an app name String for case 15.
     */
    public final Object target;
    /**
     * Selects the branch in run(); values 0 to 15 have their own cases and any other value falls
     * to the default error-reporting branch.
     */
    public final int taskType;
    /**
     * Second argument for the branch, such as the listener to notify or the data to record; it may
     * be null only where the branch checks for it, as case 3 does with its fallback Runnable.
     */
    public final Object payload;

    /**
     * General constructor for any case: the case number and both slots are stored unchecked until
     * run() casts them.
     */
    public BillingTaskRunnable(int i, Object obj, Object obj2) {
        this.taskType = i;
        this.target = obj;
        this.payload = obj2;
    }

    /**
     * Delivers a completed task's result to the registered success listener. The holder lock is
     * held for the whole delivery, and the task lock only while completion, exception and result
     * are read together. An unfinished task throws IllegalStateException, and a task that ended
     * with an exception throws TaskExecutionException wrapping it, so the listener is called only
     * with a real result.
     */
    private final void notifySuccess() {
        synchronized (((TaskExecutorListener) this.payload).lock) {
            Object obj = ((TaskExecutorListener) this.payload).listener;
            // A cleared listener skips delivery, and the task's state is never examined in that
            // case.
            if (((OnSuccessListener) obj) != null) {
                OnSuccessListener onSuccessListener = (OnSuccessListener) obj;
                tasks.Task task = (tasks.Task) this.target;
                Object result;
                synchronized (task.lock) {
                    if (!task.isComplete) {
                        throw new IllegalStateException("Task is not yet complete");
                    }
                    Exception exception = task.exception;
                    if (exception != null) {
                        throw new TaskExecutionException(exception);
                    }
                    result = task.result;
                }
                // Runs after the task lock is released but while the holder lock is still held, so
                // the listener cannot be swapped mid-call.
                onSuccessListener.onSuccess(result);
            }
        }
    }

    /**
     * Dispatches on taskType. Every branch ends with break except the extraction loop in case 7,
     * which returns from run() once its task source runs dry.
     */
    @Override // java.lang.Runnable
    public final void run() {
        Object obj;
        Object obj2;
        switch (this.taskType) {
            // Forwards the result in payload, with a null purchase list, to the listener of the
            // PurchaseBroadcastReceiver reached through billingClient.d.c; without a listener it
            // only logs an error.
            case 0:
                com.android.billingclient.api.b_2 billingClient = (com.android.billingclient.api.b_2) this.target;
                com.android.billingclient.api.d_2 result = (com.android.billingclient.api.d_2) this.payload;
                if (((PurchaseBroadcastReceiver) billingClient.d.c).listener != null) {
                    ((PurchaseBroadcastReceiver) billingClient.d.c).listener.onPurchasesUpdated(result, null);
                    break;
                } else {
                    ((PurchaseBroadcastReceiver) billingClient.d.c).getClass();
                    BillingLogger.error("BillingClient", "No valid listener is set in BroadcastManager");
                    break;
                }
            // Cases 1, 2, 4, 5 and 6 share one pattern: log an event built from 24, a
            // case-specific second code and the shared i_2.k result, then give that same result to
            // the listener in payload with no data. Here the second code is 3.
            case 1:
                com.android.billingclient.api.b_2 billingClient2 = (com.android.billingclient.api.b_2) this.target;
                com.revenuecat.purchases.google.usecase.a_2 useCase = (com.revenuecat.purchases.google.usecase.a_2) this.payload;
                BillingEventHandler billingEventHandler = billingClient2.f;
                com.android.billingclient.api.d_2 result2 = com.android.billingclient.api.i_2.k;
                billingEventHandler.logBillingEvent(ChildViewFinder.createEvent(24, 3, result2));
                // Only the result is passed; this use case gets no second argument.
                useCase.c(result2);
                break;
            // Same pattern with second code 13.
            case 2:
                com.android.billingclient.api.b_2 billingClient3 = (com.android.billingclient.api.b_2) this.target;
                com.revenuecat.purchases.google.usecase.b_2 useCase2 = (com.revenuecat.purchases.google.usecase.b_2) this.payload;
                BillingEventHandler billingEventHandler2 = billingClient3.f;
                com.android.billingclient.api.d_2 result3 = com.android.billingclient.api.i_2.k;
                billingEventHandler2.logBillingEvent(ChildViewFinder.createEvent(24, 13, result3));
                // Passes null as the second argument, so the use case gets the result with no
                // data.
                useCase2.a(result3, null);
                break;
            // Timeout guard: a Future that is still running is cancelled, an error is logged and
            // the optional Runnable in payload runs. If the Future had already finished or been
            // cancelled, nothing happens and the Runnable is not run.
            case 3:
                Future future = (Future) this.target;
                if (!future.isDone() && !future.isCancelled()) {
                    Runnable runnable = (Runnable) this.payload;
                    // cancel(true) permits interrupting the thread running the task, so a blocked
                    // call can be stopped instead of left running.
                    future.cancel(true);
                    BillingLogger.error("BillingClient", "Async task is taking too long, cancel it!");
                    if (runnable != null) {
                        runnable.run();
                        break;
                    }
                }
                break;
            // Same pattern with second code 9.
            case 4:
                com.android.billingclient.api.b_2 billingClient4 = (com.android.billingclient.api.b_2) this.target;
                PurchaseHistoryListener purchaseHistoryListener = (PurchaseHistoryListener) this.payload;
                BillingEventHandler billingEventHandler3 = billingClient4.f;
                com.android.billingclient.api.d_2 result4 = com.android.billingclient.api.i_2.k;
                billingEventHandler3.logBillingEvent(ChildViewFinder.createEvent(24, 9, result4));
                ErrorResult errorResult = Errors.FALLBACK_ERROR;
                // An empty list rather than null, since onPurchaseHistoryResponse declares its
                // list @NonNull.
                purchaseHistoryListener.onPurchaseHistoryResponse(result4, EmptyLists.EMPTY_PURCHASES);
                break;
            // Same pattern with second code 11; the use case receives null for its data argument.
            case 5:
                com.android.billingclient.api.b_2 billingClient5 = (com.android.billingclient.api.b_2) this.target;
                com.revenuecat.purchases.google.usecase.c_2 useCase3 = (com.revenuecat.purchases.google.usecase.c_2) this.payload;
                BillingEventHandler billingEventHandler4 = billingClient5.f;
                com.android.billingclient.api.d_2 result5 = com.android.billingclient.api.i_2.k;
                billingEventHandler4.logBillingEvent(ChildViewFinder.createEvent(24, 11, result5));
                useCase3.a(result5, null);
                break;
            // Same pattern with second code 7.
            case 6:
                com.android.billingclient.api.b_2 billingClient6 = (com.android.billingclient.api.b_2) this.target;
                ProductDetailsListener productDetailsListener = (ProductDetailsListener) this.payload;
                BillingEventHandler billingEventHandler5 = billingClient6.f;
                com.android.billingclient.api.d_2 result6 = com.android.billingclient.api.i_2.k;
                billingEventHandler5.logBillingEvent(ChildViewFinder.createEvent(24, 7, result6));
                // A fresh empty ArrayList meets the @NonNull list parameter.
                productDetailsListener.onProductDetailsResponse(result6, new ArrayList());
                break;
            // Runs the pack lister's check on the bundle; only a true answer starts the extraction
            // loop.
            case 7:
                ExtractorHandle extractorHandle = (ExtractorHandle) this.target;
                Bundle bundle = (Bundle) this.payload;
                PackLister packLister = extractorHandle.lister;
                packLister.getClass();
                if (((Boolean) packLister.execute(new ExtractionCallable(packLister, bundle, 1))).booleanValue()) {
                    ExtractionLoop extractionLoop = extractorHandle.loop;
                    extractionLoop.getClass();
                    ExtractionLoop.LOG.info("Run extractor loop");
                    // compareAndSet lets only one caller drain the task source at a time; a
                    // concurrent caller logs a warning and returns at once.
                    if (extractionLoop.looping.compareAndSet(false, true)) {
                        // Pulls tasks one by one and routes each by its concrete class to the
                        // matching handler, until next() gives null.
                        while (true) {
                            ExtractionTask extractionTaskNext = null;
                            try {
                                extractionTaskNext = extractionLoop.taskSource.next();
                            } catch (PackException e) {
                                // A failure to fetch the next task leaves the task null, so after
                                // this handling the loop ends below. Only a non-negative error
                                // code identifies a session to remove and to record as failed.
                                ExtractionLoop.LOG.error("Error while getting next extraction task: %s", e.getMessage());
                                int i = e.errorCode;
                                if (i >= 0) {
                                    ((ExtractionService) extractionLoop.serviceSupplier.get()).removeSession(i);
                                    extractionLoop.recordFailure(e.errorCode, e);
                                }
                            }
                            // Each task goes to exactly one handler; a class that matches none is
                            // only logged and the loop goes on.
                            if (extractionTaskNext != null) {
                                try {
                                    if (extractionTaskNext instanceof MetadataTask) {
                                        extractionLoop.metadataHandler.handle((MetadataTask) extractionTaskNext);
                                    } else if (extractionTaskNext instanceof ChunkTask) {
                                        extractionLoop.chunkHandler.handle((ChunkTask) extractionTaskNext);
                                    } else if (extractionTaskNext instanceof CleanupTask) {
                                        extractionLoop.cleanupHandler.handle((CleanupTask) extractionTaskNext);
                                    } else if (extractionTaskNext instanceof ChunkTransferTask) {
                                        extractionLoop.transferHandler.handle((ChunkTransferTask) extractionTaskNext);
                                    } else if (extractionTaskNext instanceof VerifyTask) {
                                        extractionLoop.verifyHandler.handle((VerifyTask) extractionTaskNext);
                                    } else if (extractionTaskNext instanceof ChunkFinalizeTask) {
                                        extractionLoop.finalizeHandler.handle((ChunkFinalizeTask) extractionTaskNext);
                                    } else {
                                        ExtractionLoop.LOG.error("Unknown task type: %s", extractionTaskNext.getClass().getName());
                                    }
                                } catch (Exception e2) {
                                    // A handler failure removes that task's session and records
                                    // the failure, but the loop keeps going with the next task.
                                    ExtractionLoop.LOG.error("Error during extraction task: %s", e2.getMessage());
                                    ((ExtractionService) extractionLoop.serviceSupplier.get()).removeSession(extractionTaskNext.sessionId);
                                    extractionLoop.recordFailure(extractionTaskNext.sessionId, e2);
                                }
                            } else {
                                // Clearing the flag before returning lets a later run start the
                                // loop again.
                                extractionLoop.looping.set(false);
                                return;
                            }
                        }
                    } else {
                        ExtractionLoop.LOG.warn("runLoop already looping; return");
                    }
                }
                break;
            // Invokes every registered callback while holding the hub's monitor. Iterating a
            // HashSet copy keeps a callback that changes the registration set from breaking the
            // iteration. The order follows the copy's hash order, not the order of registration.
            // The target must be an ExtractorHandle, which this branch uses as a CallbackHub.
            case 8:
                CallbackHub callbackHub = (ExtractorHandle) this.target;
                synchronized (callbackHub) {
                    Iterator it = new HashSet(callbackHub.callbacks).iterator();
                    while (it.hasNext()) {
                        ((CallbackHandler) it.next()).invoke();
                    }
                }
                break;
            // Passes the Intent in payload to the module extractor's intent handler.
            case 9:
                ModuleExtractor moduleExtractor = (ModuleExtractor) this.target;
                Intent intent = (Intent) this.payload;
                moduleExtractor.intentHandler.handle(intent);
                break;
            // Stores the transferred chunk's pack version, pack name and chunk index in the
            // extractor's store.
            case 10:
                ChunkExtractor chunkExtractor = (ChunkExtractor) this.target;
                ChunkTransferTask chunkTransferTask = (ChunkTransferTask) this.payload;
                chunkExtractor.store.recordChunk(chunkTransferTask.packVersion, chunkTransferTask.packName, chunkTransferTask.chunkIndex);
                break;
            // Same recording as case 10, done for a finalized chunk through the finalizer's store.
            case 11:
                ChunkFinalizer chunkFinalizer = (ChunkFinalizer) this.target;
                ChunkFinalizeTask chunkFinalizeTask = (ChunkFinalizeTask) this.payload;
                chunkFinalizer.store.recordChunk(chunkFinalizeTask.packVersion, chunkFinalizeTask.packName, chunkFinalizeTask.chunkIndex);
                break;
            // Removes the completion source from its registry's listener list. The holder lock is
            // taken first and the registry lock second; a null listener does nothing.
            case 12:
                synchronized (((TaskExecutorListener) this.payload).lock) {
                    obj = ((TaskExecutorListener) this.payload).listener;
                    if (((TaskCompletionSource2) obj) != null) {
                        TaskCompletionSource2 taskCompletionSource2 = (TaskCompletionSource2) obj;
                        synchronized (taskCompletionSource2.registry.lock) {
                            taskCompletionSource2.registry.listeners.remove(taskCompletionSource2.completionSource);
                        }
                    }
                }
                break;
            // Delivers the task's exception to the failure listener; the exception is read under
            // the task lock and the listener is called after that lock is released. Completion is
            // not checked here, so the listener receives whatever exception the task holds at that
            // moment.
            case 13:
                synchronized (((TaskExecutorListener) this.payload).lock) {
                    obj2 = ((TaskExecutorListener) this.payload).listener;
                    if (((OnFailureListener) obj2) != null) {
                        OnFailureListener onFailureListener = (OnFailureListener) obj2;
                        tasks.Task task = (tasks.Task) this.target;
                        Exception exception;
                        synchronized (task.lock) {
                            exception = task.exception;
                        }
                        onFailureListener.onFailure(exception);
                    }
                }
                break;
            // Success delivery, with its completion and exception checks, is in notifySuccess.
            case 14:
                notifySuccess();
                break;
            // Resolves the auth instance for the app named in target. Only when its f field is
            // non-null does it call b(true), log the start, and attach a TokenRefreshListener
            // built around this runnable to that task's failure path.
            case 15:
                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance(AppLookup.byName((String) this.target));
                if (firebaseAuth.f != null) {
                    Task taskB = firebaseAuth.b(true);
                    TokenRefresher.logger.info("Token refreshing started");
                    taskB.addOnFailureListener(new TokenRefreshListener(this));
                }
                break;
            // Any other taskType reports the MissingActivityException in payload to the
            // ErrorReporter in target.
            default:
                ((ErrorReporter) this.target).report((MissingActivityException) this.payload);
                break;
        }
    }

    /**
     * Constructor for the listener-delivery cases, which read payload's lock and listener: the
     * listener holder goes in payload and the task in target. The argument order differs from the
     * general constructor's, so callers must not mix the two up.
     */
    public BillingTaskRunnable(CompletionListener completionListener, tasks.Task task, int i) {
        this.taskType = i;
        this.payload = completionListener;
        this.target = task;
    }

    /**
     * Fixes taskType at 15 and stores the app name, after a non-null check, for case 15 to resolve
     * later. The refresher kept in payload stays reachable through the TokenRefreshListener that
     * case builds around this runnable.
     */
    public BillingTaskRunnable(TokenRefresher tokenRefresher, String str) {
        this.taskType = 15;
        this.payload = tokenRefresher;
        Preconditions.checkNotNull(str);
        this.target = str;
    }
}
