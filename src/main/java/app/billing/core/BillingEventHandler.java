/*
 * A general two-slot holder where the int type code set at construction decides what first and
 * second hold and which methods apply; each method casts the slots without checking, so it must
 * only be called on an instance built for it. Type 13 wraps a file channel and its lock as a
 * cross-process lock, type 1 pairs purchase info with a log sender, type 2 pairs a context with a
 * broadcast receiver, and type 11 pairs event and server view caches. The snapshot methods read a
 * tree path from first and a sync tree from second, and lay the sync tree's writes over cached
 * data. Only type 0 overrides equals and hashCode, comparing against ValuePair fields.
 */
package app.billing.core;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import billing.BillingEvent;
import billing.BillingLogProto;
import billing.BillingLogger;
import billing.BillingStat;
import billing.ProtoBuilder;
import billing.PurchaseInfo;

import cache.ThreadSafeCache;

import crash.MarkerFileController;

import j$.util.DesugarCollections;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import oblanex.extract.KeyedValues;
import oblanex.extract.PackLister;
import oblanex.extract.VersionedEntry;

import pairs.ValuePair;

import app.tasks2.BillingLogSender;
import app.tasks2.BillingReceiver;
import app.tasks2.PurchasesUpdatedListener;

import snapshot.ChildEntry;
import snapshot.EmptyNode;
import snapshot.NodePath;
import snapshot.QuerySpec;
import snapshot.SnapshotNode;

import sync.ChildTree;
import sync.SyncTree;
import sync.TreePath;

import tree.Validation;
import tree.WriteTree;

import view.ViewCache;

/**
 * Holder of two values whose role depends on the type code given at construction.
 */
public final class BillingEventHandler implements KeyedValues {

    /**
     * Fixed at construction; equals, hashCode and toString switch on it, and the other methods
     * assume the slots hold the types that go with it.
     */
    public final int type;
    public Object first;
    public Object second;

    /**
     * Both slots start null; they are public and can be assigned afterwards.
     */
    public BillingEventHandler(int type) {
        this.type = type;
    }

    public BillingEventHandler(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /**
     * Opens or creates generatefid.lock in the app files directory and blocks in lock() until this
     * process holds an exclusive lock, returning a type-13 holder of channel and lock. On an
     * IOException, an Error, or an overlapping lock already held in this JVM, it logs, undoes what
     * was acquired and returns null, so callers must check for null and call releaseProcessLock
     * after a success.
     */
    public static BillingEventHandler acquireProcessLock(Context context) {
        FileChannel channel = null;
        FileLock lock = null;
        try {
            File file = new File(context.getFilesDir(), "generatefid.lock");
            channel = new RandomAccessFile(file, "rw").getChannel();
            lock = channel.lock();
            return new BillingEventHandler(13, channel, lock);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            // The lock is released before the channel is closed; lock is still null if lock()
            // itself threw.
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException ignored) {
                }
            }
            if (channel == null) {
                return null;
            }
            // Failures while closing are swallowed; every failure path ends in null.
            try {
                channel.close();
                return null;
            } catch (IOException ignored) {
                return null;
            }
        }
    }

    /**
     * Appends nodePath to the stored path and returns the complete written node there if the
     * writes have one. Otherwise, only when the view cache is complete for that child, it lays the
     * writes under that path over the cached child; in any other case it returns null.
     */
    public final SnapshotNode resolveChild(NodePath nodePath, ViewCache viewCache) {
        SyncTree syncTree = (SyncTree) this.second;
        TreePath childPath = ((TreePath) this.first).child(nodePath);
        SnapshotNode node = syncTree.writes.nodeAt(childPath);
        return (node != null || !viewCache.isCompleteForChild(nodePath)) ? node : syncTree.writes.treeAt(childPath).applyTo(viewCache.query.node.immediateChild(nodePath));
    }

    /**
     * Delegates to computeNode at the stored path, with snapshotNode as the base, an empty list
     * and false.
     */
    public final SnapshotNode applyOverwrite(SnapshotNode snapshotNode) {
        return ((SyncTree) this.second).computeNode((TreePath) this.first, snapshotNode, Collections.emptyList(), false);
    }

    /**
     * Builds a node from the children visible at the stored path, starting from the empty node. If
     * the writes hold a complete node there, a leaf gives the empty node, any other node has its
     * children copied as they are, and snapshotNode is not read.
     */
    public final SnapshotNode computeMerge(SnapshotNode snapshotNode) {
        SyncTree syncTree = (SyncTree) this.second;
        TreePath treePath = (TreePath) this.first;
        // getClass() throws NullPointerException at once if second is null.
        syncTree.getClass();
        SnapshotNode result = EmptyNode.INSTANCE;
        SnapshotNode existing = syncTree.writes.nodeAt(treePath);
        if (existing != null) {
            if (!existing.isLeaf()) {
                for (ChildEntry childEntry : existing) {
                    result = result.withChild(childEntry.name, childEntry.node);
                }
            }
        } else {
            // With no complete node, each child of snapshotNode is overlaid with the writes under
            // its own name.
            ChildTree childTree = syncTree.writes.treeAt(treePath);
            for (ChildEntry childEntry : snapshotNode) {
                result = result.withChild(childEntry.name, childTree.subtree(new TreePath(childEntry.name)).applyTo(childEntry.node));
            }
            // Children from the writes come next: every child of a written root value, or else
            // each direct child write that has a value. They are added after the first pass, so
            // for a repeated name their withChild call is applied last.
            ArrayList childEntries = new ArrayList();
            WriteTree writeTree = childTree.root;
            SnapshotNode rootValue = (SnapshotNode) writeTree.value;
            if (rootValue != null) {
                for (ChildEntry childEntry : rootValue) {
                    childEntries.add(new ChildEntry(childEntry.name, childEntry.node));
                }
            } else {
                Iterator iterator = writeTree.children.iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    WriteTree childWrite = (WriteTree) entry.getValue();
                    SnapshotNode childValue = (SnapshotNode) childWrite.value;
                    if (childValue != null) {
                        childEntries.add(new ChildEntry((NodePath) entry.getKey(), childValue));
                    }
                }
            }
            Iterator entryIterator = childEntries.iterator();
            while (entryIterator.hasNext()) {
                ChildEntry childEntry = (ChildEntry) entryIterator.next();
                result = result.withChild(childEntry.name, childEntry.node);
            }
        }
        return result;
    }

    /**
     * At least one of the two snapshots must be given. Returns null when the writes hold a
     * complete node at leadingPath plus fullServerPath. Otherwise it returns the server snapshot's
     * child at fullServerPath, with the writes there laid over it unless the write tree root is
     * empty.
     */
    public final SnapshotNode calcEventChild(TreePath fullServerPath, SnapshotNode existingEventSnap, SnapshotNode existingServerSnap) {
        SyncTree syncTree = (SyncTree) this.second;
        TreePath leadingPath = (TreePath) this.first;
        syncTree.getClass();
        Validation.check("Either existingEventSnap or existingServerSnap must exist", existingEventSnap != null || existingServerSnap != null);
        TreePath path = leadingPath.concat(fullServerPath);
        SnapshotNode snapshotNode = null;
        boolean hasCompleteNode = syncTree.writes.nodeAt(path) != null;
        if (!hasCompleteNode) {
            ChildTree childTree = syncTree.writes.treeAt(path);
            snapshotNode = childTree.root.isEmpty() ? existingServerSnap.childAt(fullServerPath) : childTree.applyTo(existingServerSnap.childAt(fullServerPath));
        }
        return snapshotNode;
    }

    /**
     * The new type-11 holder takes a fresh ViewCache built from the arguments as its event side
     * and reuses this holder's second as its server side.
     */
    public final BillingEventHandler withQuery(QuerySpec querySpec, boolean fullyInitialized, boolean filtered) {
        return new BillingEventHandler(11, new ViewCache(querySpec, fullyInitialized, filtered), (ViewCache) this.second);
    }

    /**
     * Returns null while the event cache is not marked complete.
     */
    public final SnapshotNode getEventSnap() {
        return ((ViewCache) this.first).complete ? ((ViewCache) this.first).query.node : null;
    }

    public final SnapshotNode getServerSnap() {
        return ((ViewCache) this.second).complete ? ((ViewCache) this.second).query.node : null;
    }

    @Override
    public final boolean equals(Object obj) {
        // Type 0 compares field by field with a ValuePair and is null-safe on both sides, so a
        // holder ("a", null) equals a pair ("a", null). Any other type falls back to identity.
        switch (this.type) {
            case 0:
                if (!(obj instanceof ValuePair)) {
                    return false;
                }
                ValuePair pair = (ValuePair) obj;
                Object pairFirst = pair.first;
                Object ownFirst = this.first;
                if (pairFirst == ownFirst || (pairFirst != null && pairFirst.equals(ownFirst))) {
                    Object pairSecond = pair.second;
                    Object ownSecond = this.second;
                    if (pairSecond != ownSecond) {
                        if (pairSecond == null || !pairSecond.equals(ownSecond)) {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            default:
                return super.equals(obj);
        }
    }

    @Override
    public final int hashCode() {
        // Type 0 XORs the two element hashes, counting null as 0; hashes 5 and 3 give 6, and
        // swapping the elements gives the same hash.
        switch (this.type) {
            case 0:
                Object obj = this.first;
                int secondHash = 0;
                int firstHash = obj == null ? 0 : obj.hashCode();
                Object obj2 = this.second;
                if (obj2 != null) {
                    secondHash = obj2.hashCode();
                }
                return firstHash ^ secondHash;
            default:
                return super.hashCode();
        }
    }

    /**
     * Counterpart of acquireProcessLock for type-13 holders: it releases the lock, then closes the
     * channel, and only logs errors instead of rethrowing them.
     */
    public final void releaseProcessLock() {
        try {
            ((FileLock) this.second).release();
            ((FileChannel) this.first).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    /**
     * Returns the complete written node at the stored path plus path, or null when the writes hold
     * none; no cached data is consulted.
     */
    public final SnapshotNode getSnapshotAt(TreePath path) {
        SyncTree syncTree = (SyncTree) this.second;
        TreePath fullPath = ((TreePath) this.first).concat(path);
        SnapshotNode node = syncTree.writes.nodeAt(fullPath);
        return node;
    }

    @Override
    public final String toString() {
        // Type 0 prints Pair{first second}; type 5 casts both slots to String and joins them with
        // a comma and a space, as in "x, y".
        switch (this.type) {
            case 0:
                return "Pair{" + this.first + " " + this.second + "}";
            case 5:
                return ((String) this.first) + ", " + ((String) this.second);
            default:
                return super.toString();
        }
    }

    /**
     * Type 1: second holds a sender built from context, and first holds optional purchase info
     * that the two log methods attach to each record when it is not null.
     */
    public BillingEventHandler(Context context, PurchaseInfo purchaseInfo) {
        this.type = 1;
        second = new BillingLogSender(context);
        first = purchaseInfo;
    }

    /**
     * Type 2: first holds the context and second holds a receiver built around this holder, which
     * is the shape registerReceiver and unregisterReceiver expect.
     */
    public BillingEventHandler(Context context, BillingEventHandler broadcastHandler) {
        this.type = 2;
        first = context;
        second = new BillingReceiver(this, broadcastHandler);
    }

    public BillingEventHandler(Context context, PurchasesUpdatedListener connectionHandler, BillingEventHandler broadcastHandler) {
        this.type = 2;
        first = context;
        second = new BillingReceiver(this, connectionHandler, broadcastHandler);
    }

    /**
     * Type 8: two independent counters, both starting at zero.
     */
    public BillingEventHandler() {
        this.type = 8;
        first = new AtomicInteger();
        second = new AtomicInteger();
    }

    /**
     * Type 9: needs exactly one post fewer than hashes, such as 2 posts for 3 hashes; otherwise it
     * throws before storing anything.
     */
    public BillingEventHandler(ArrayList posts, List hashes) {
        this.type = 9;
        if (posts.size() != hashes.size() - 1) {
            throw new IllegalArgumentException("Number of posts need to be n-1 for n hashes in CompoundHash");
        }
        first = posts;
        second = hashes;
    }

    /**
     * Type 14: the cache goes in first and an empty map with synchronized single operations goes
     * in second.
     */
    public BillingEventHandler(ThreadSafeCache cache) {
        this.type = 14;
        second = DesugarCollections.synchronizedMap(new HashMap());
        first = cache;
    }

    /**
     * Builds one record from the optional purchase info and the event and hands it to the sender.
     * Null events are dropped, and any Throwable during building or sending is only logged, so the
     * caller never sees a failure.
     */
    public final void logBillingEvent(BillingEvent billingEvent) {
        if (billingEvent != null) {
            try {
                ProtoBuilder builder = BillingLogProto.newBuilder();
                PurchaseInfo purchaseInfo = (PurchaseInfo) this.first;
                if (purchaseInfo != null) {
                    // prepare is called before each direct write to the builder's instance.
                    builder.prepare();
                    BillingLogProto.setPurchaseInfo((BillingLogProto) builder.instance, purchaseInfo);
                }
                builder.prepare();
                BillingLogProto.setBillingEvent((BillingLogProto) builder.instance, billingEvent);
                ((BillingLogSender) this.second).send((BillingLogProto) builder.build());
            } catch (Throwable ignored) {
                BillingLogger.error("BillingLogger", "Unable to log.");
            }
        }
    }

    /**
     * Same as logBillingEvent, except the record carries a stat.
     */
    public final void logBillingStat(BillingStat billingStat) {
        if (billingStat != null) {
            try {
                ProtoBuilder builder = BillingLogProto.newBuilder();
                PurchaseInfo purchaseInfo = (PurchaseInfo) this.first;
                if (purchaseInfo != null) {
                    builder.prepare();
                    BillingLogProto.setPurchaseInfo((BillingLogProto) builder.instance, purchaseInfo);
                }
                builder.prepare();
                BillingLogProto.setBillingStat((BillingLogProto) builder.instance, billingStat);
                ((BillingLogSender) this.second).send((BillingLogProto) builder.build());
            } catch (Throwable ignored) {
                BillingLogger.error("BillingLogger", "Unable to log.");
            }
        }
    }

    /**
     * Holds the receiver's monitor, so it cannot interleave with registerReceiver. It unregisters
     * the receiver found in billingReceiver.handler.second and clears the flag, or only logs if
     * nothing was registered.
     */
    public final void unregisterReceiver() {
        BillingReceiver billingReceiver = (BillingReceiver) this.second;
        Context appContext = (Context) this.first;
        synchronized (billingReceiver) {
            if (billingReceiver.registered) {
                appContext.unregisterReceiver((BillingReceiver) billingReceiver.handler.second);
                billingReceiver.registered = false;
            } else {
                BillingLogger.error("BillingBroadcastManager", "Receiver is not registered.");
            }
        }
    }

    /**
     * The filter matches the two billing actions. The flag is checked and set under the receiver's
     * monitor, so registration happens at most once until unregisterReceiver clears it.
     */
    public final void registerReceiver() {
        IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        ((Context) this.first).getApplicationContext().getPackageName();
        filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
        BillingReceiver billingReceiver = (BillingReceiver) this.second;
        Context appContext = (Context) this.first;
        synchronized (billingReceiver) {
            if (!billingReceiver.registered) {
                // API level 33 and above use a separate registration call; lower levels call
                // Context.registerReceiver directly.
                if (Build.VERSION.SDK_INT >= 33) {
                    androidx.appcompat.widget.z_2.s(appContext, (BillingReceiver) billingReceiver.handler.second, filter);
                } else {
                    ((Context) billingReceiver.handler.first).getApplicationContext().getPackageName();
                    appContext.registerReceiver((BillingReceiver) billingReceiver.handler.second, filter);
                }
                billingReceiver.registered = true;
            }
        }
    }

    /**
     * Creates an empty file named by the session id in first, inside the controller's directory.
     * createNewFile leaves an existing file untouched, and I/O errors are logged, not thrown.
     */
    public final void createMarkerFile() {
        try {
            MarkerFileController markerFileController = (MarkerFileController) this.second;
            String sessionId = (String) this.first;
            markerFileController.getClass();
            new File(markerFileController.directory, sessionId).createNewFile();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + ((String) this.first), e);
        }
    }

    /**
     * For each lister entry whose name is in the key list, keeps the highest version per name;
     * versions 2, 5 and 3 of "a" leave 5. A name not yet seen counts as -1, so only versions above
     * -1 are stored, ties keep the first one seen, and names not in the list are absent.
     */
    @Override
    public final Object latestByKey() {
        PackLister packLister = (PackLister) this.first;
        List keys = (List) this.second;
        packLister.getClass();
        HashMap hashMap = new HashMap();
        for (VersionedEntry versionedEntry : (Collection<VersionedEntry>) packLister.entries.values()) {
            String key = versionedEntry.info.name;
            if (keys.contains(key)) {
                VersionedEntry current = (VersionedEntry) hashMap.get(key);
                if ((current == null ? -1 : current.version) < versionedEntry.version) {
                    hashMap.put(key, versionedEntry);
                }
            }
        }
        return hashMap;
    }
}
