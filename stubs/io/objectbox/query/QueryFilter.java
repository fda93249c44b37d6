/*
 * Stand-in for ObjectBox's QueryFilter (io.objectbox:objectbox-java): a test run in memory on
 * each object a query finds.
 */
package io.objectbox.query;

public interface QueryFilter<T> {
    boolean keep(T entity);
}
