/*
 * Stand-in for ObjectBox's Cursor (io.objectbox:objectbox-java), the base of the generated
 * <Entity>Cursor classes. Their put() hands the object's values to the collect* methods together
 * with the `cursor` handle and the object's key, and writes the key that comes back into the object.
 * In the stand-in the handle names the Box that is writing (Box.put registers it while the put
 * runs); the object itself is what the Box keeps, so the collected values are not copied. The call
 * that completes the object (flag 2) settles its key: a key of 0 gets the box's next free id.
 */
package io.objectbox;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public abstract class Cursor<T> {
    /** collect* flag: this call completes the object, so its key is settled. */
    private static final int PUT_FLAG_COMPLETE = 2;

    private static final AtomicLong lastHandle = new AtomicLong();
    private static final Map<Long, Box<?>> openHandles = new ConcurrentHashMap<>();

    protected final long cursor;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.cursor = cursor;
    }

    protected abstract long getId(T entity);

    public abstract long put(T entity);

    /** A new handle through which collect* reaches the given box, until {@link #closeHandle}. */
    static long openHandle(Box<?> box) {
        long handle = lastHandle.incrementAndGet();
        openHandles.put(handle, box);
        return handle;
    }

    static void closeHandle(long handle) {
        openHandles.remove(handle);
    }

    private static long collect(long cursor, long key, int flags) {
        Box<?> box = openHandles.get(cursor);
        if (box == null) {
            throw new IllegalStateException("Cursor " + cursor + " is not open");
        }
        return (flags & PUT_FLAG_COMPLETE) != 0 ? box.assignId(key) : key;
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2, int idStr3, String valueStr3,
            int idBA1, byte[] valueBA1, int idLong1, long valueLong1, int idLong2, long valueLong2,
            int idLong3, long valueLong3, int idInt1, int valueInt1, int idInt2, int valueInt2,
            int idInt3, int valueInt3, int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        return collect(cursor, keyIfComplete, flags);
    }

    protected static long collect400000(long cursor, long keyIfComplete, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2, int idStr3, String valueStr3,
            int idStr4, String valueStr4) {
        return collect(cursor, keyIfComplete, flags);
    }

    protected static long collect004000(long cursor, long keyIfComplete, int flags,
            int idLong1, long valueLong1, int idLong2, long valueLong2, int idLong3, long valueLong3,
            int idLong4, long valueLong4) {
        return collect(cursor, keyIfComplete, flags);
    }
}
