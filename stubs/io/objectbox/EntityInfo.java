/*
 * Stand-in for ObjectBox's EntityInfo (io.objectbox:objectbox-java): the generated description of
 * one entity (names, id, properties, and how to read ids and make cursors), registered on
 * BoxStoreBuilder.
 */
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public interface EntityInfo<T> {
    String getEntityName();

    String getDbName();

    Class<T> getEntityClass();

    int getEntityId();

    Property<T>[] getAllProperties();

    Property<T> getIdProperty();

    IdGetter<T> getIdGetter();

    CursorFactory<T> getCursorFactory();
}
