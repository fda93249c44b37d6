/*
 * Stand-in for ObjectBox's BoxStore (io.objectbox:objectbox-java), whose native library does not
 * load here (its desktop build is served for x86_64 Linux only, the Android AAR's libraries do not
 * load under Robolectric): an in-memory store holding one Box per registered entity class, kept
 * for the store's lifetime (nothing is written to disk).
 */
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

public class BoxStore {
    private final String name;
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    BoxStore(BoxStoreBuilder builder) {
        name = builder.name;
        for (EntityInfo<?> info : builder.entityInfos) {
            addBox(info);
        }
    }

    private <T> void addBox(EntityInfo<T> info) {
        boxes.put(info.getEntityClass(), new Box<>(this, info));
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            throw new IllegalArgumentException(entityClass + " is not a known entity of store " + name);
        }
        return box;
    }
}
