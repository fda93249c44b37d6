/*
 * Stand-in for ObjectBox's Query (io.objectbox:objectbox-java): find() reads the box's objects as
 * they are when it runs, in id order, and keeps those the filter keeps (all when there is none).
 */
package io.objectbox.query;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

public class Query<T> {
    private final Box<T> box;
    private final QueryFilter<T> filter;

    Query(Box<T> box, QueryFilter<T> filter) {
        this.box = box;
        this.filter = filter;
    }

    public List<T> find() {
        List<T> found = new ArrayList<>();
        for (T entity : box.getAll()) {
            if (filter == null || filter.keep(entity)) {
                found.add(entity);
            }
        }
        return found;
    }
}
