/*
 * Stand-in for ObjectBox's QueryBuilder (io.objectbox:objectbox-java), with the one kind of
 * condition the app uses: an in-memory filter over the box's objects.
 */
package io.objectbox.query;

import io.objectbox.Box;

public class QueryBuilder<T> {
    private final Box<T> box;
    private QueryFilter<T> filter;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    /** Keeps only the objects the filter keeps; a query takes one filter. */
    public QueryBuilder<T> filter(QueryFilter<T> filter) {
        if (this.filter != null) {
            throw new IllegalStateException("A filter was already defined");
        }
        this.filter = filter;
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, filter);
    }
}
