/*
 * Stand-in for ObjectBox's Property (io.objectbox:objectbox-java): one property of an entity as the
 * generated EntityInfo describes it. BoxStoreBuilder checks id and dbName against the model; the
 * other constructor arguments (ordinal, type, name, id flag) are not needed by the stand-in.
 */
package io.objectbox;

public class Property<ENTITY> {
    public final EntityInfo<ENTITY> entity;
    public final int id;
    public final String dbName;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isId,
            String dbName) {
        this.entity = entity;
        this.id = id;
        this.dbName = dbName;
    }
}
