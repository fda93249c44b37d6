/*
 * Stand-in for ObjectBox's CursorFactory (io.objectbox:objectbox-java): makes the entity's
 * generated Cursor, through which the stand-in Box writes each object.
 */
package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public interface CursorFactory<T> {
    Cursor<T> createCursor(Transaction tx, long cursor, BoxStore boxStore);
}
