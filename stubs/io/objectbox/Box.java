/*
 * Stand-in for ObjectBox's Box (io.objectbox:objectbox-java): the objects of one entity class in a
 * BoxStore, kept in memory by id for the store's lifetime (the objects themselves, not copies).
 * put() writes through the entity's generated Cursor (made by its EntityInfo's CursorFactory),
 * which settles the id and writes it into the object: a key of 0 gets the next free id (one above
 * the highest id the box has seen), any other key replaces the object stored under it. Lists come
 * in id order.
 */
package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> entityInfo;
    private final TreeMap<Long, T> objects = new TreeMap<>();
    private long lastId;

    Box(BoxStore store, EntityInfo<T> entityInfo) {
        this.store = store;
        this.entityInfo = entityInfo;
    }

    public synchronized long put(T entity) {
        long handle = Cursor.openHandle(this);
        try {
            Cursor<T> cursor = entityInfo.getCursorFactory().createCursor(new Transaction(), handle, store);
            long id = cursor.put(entity);
            objects.put(id, entity);
            return id;
        } finally {
            Cursor.closeHandle(handle);
        }
    }

    /** The stored object with this id, or null. */
    public synchronized T get(long id) {
        return objects.get(id);
    }

    public synchronized List<T> getAll() {
        return new ArrayList<>(objects.values());
    }

    /** Whether an object with this id was stored. */
    public synchronized boolean remove(long id) {
        return objects.remove(id) != null;
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** Called by the cursor while put() runs: the id the object is stored under. */
    synchronized long assignId(long key) {
        if (key < 0) {
            throw new IllegalArgumentException("ID may not be negative: " + key);
        }
        long id = key == 0 ? lastId + 1 : key;
        lastId = Math.max(lastId, id);
        return id;
    }
}
