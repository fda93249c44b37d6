/*
 * Stand-in for ObjectBox's BoxStoreBuilder (io.objectbox:objectbox-java): takes the model bytes
 * from ModelBuilder and the generated EntityInfo of each entity, and build() opens an in-memory
 * BoxStore after checking that every registered entity is in the model under the same name and
 * id, with each of its properties there under the same id and name. The name and the Android
 * context would place the database files; the stand-in writes none and keeps the name only to
 * tell stores apart.
 */
package io.objectbox;

import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {
    private final ModelBuilder model;
    final List<EntityInfo<?>> entityInfos = new ArrayList<>();
    String name;

    public BoxStoreBuilder(byte[] model) {
        if (model == null) {
            throw new IllegalArgumentException("Model may not be null");
        }
        this.model = ModelBuilder.read(model);
    }

    public BoxStoreBuilder name(String name) {
        this.name = name;
        return this;
    }

    public BoxStoreBuilder androidContext(Object context) {
        if (context == null) {
            throw new NullPointerException("Context may not be null");
        }
        return this;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entityInfos.add(entityInfo);
    }

    public BoxStore build() {
        for (EntityInfo<?> info : entityInfos) {
            ModelBuilder.EntityBuilder entity = modelEntity(info.getDbName());
            if (entity == null || entity.id != info.getEntityId()) {
                throw new IllegalStateException("Entity " + info.getDbName() + " with id " + info.getEntityId()
                        + " is not in the model");
            }
            for (Property<?> property : info.getAllProperties()) {
                if (!hasProperty(entity, property)) {
                    throw new IllegalStateException("Property " + info.getDbName() + "." + property.dbName
                            + " with id " + property.id + " is not in the model");
                }
            }
        }
        return new BoxStore(this);
    }

    private ModelBuilder.EntityBuilder modelEntity(String name) {
        for (ModelBuilder.EntityBuilder entity : model.entities) {
            if (entity.name.equals(name)) {
                return entity;
            }
        }
        return null;
    }

    private static boolean hasProperty(ModelBuilder.EntityBuilder entity, Property<?> property) {
        for (ModelBuilder.PropertyBuilder modelProperty : entity.properties) {
            if (modelProperty.id == property.id && modelProperty.name.equals(property.dbName)) {
                return true;
            }
        }
        return false;
    }
}
