/*
 * Stand-in for ObjectBox's ModelBuilder (io.objectbox:objectbox-java): describes the store's
 * entities and their properties (names, ids and uids, property types and flags) and writes the
 * description to bytes for BoxStoreBuilder. The bytes are the stand-in's own plain layout
 * (DataOutputStream), which read() turns back into a builder; they are not the library's
 * FlatBuffers model. One entity is open at a time, until entityDone(); a property stays open
 * until the entity's next property() or entityDone(), and a finished one takes no more changes.
 */
package io.objectbox;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ModelBuilder {
    final List<EntityBuilder> entities = new ArrayList<>();
    private EntityBuilder openEntity;
    private int lastEntityId;
    private long lastEntityUid;
    private int lastIndexId;
    private long lastIndexUid;
    private int lastRelationId;
    private long lastRelationUid;

    public EntityBuilder entity(String name) {
        if (openEntity != null) {
            throw new IllegalStateException("Entity " + openEntity.name + " is not done yet");
        }
        openEntity = new EntityBuilder(name);
        entities.add(openEntity);
        return openEntity;
    }

    public ModelBuilder lastEntityId(int id, long uid) {
        lastEntityId = id;
        lastEntityUid = uid;
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        lastIndexId = id;
        lastIndexUid = uid;
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        lastRelationId = id;
        lastRelationUid = uid;
        return this;
    }

    public byte[] build() {
        if (openEntity != null) {
            throw new IllegalStateException("Entity " + openEntity.name + " is not done yet");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeInt(lastEntityId);
            out.writeLong(lastEntityUid);
            out.writeInt(lastIndexId);
            out.writeLong(lastIndexUid);
            out.writeInt(lastRelationId);
            out.writeLong(lastRelationUid);
            out.writeInt(entities.size());
            for (EntityBuilder entity : entities) {
                out.writeUTF(entity.name);
                out.writeInt(entity.id);
                out.writeLong(entity.uid);
                out.writeInt(entity.lastPropertyId);
                out.writeLong(entity.lastPropertyUid);
                out.writeInt(entity.properties.size());
                for (PropertyBuilder property : entity.properties) {
                    out.writeUTF(property.name);
                    out.writeInt(property.type);
                    out.writeInt(property.id);
                    out.writeLong(property.uid);
                    out.writeInt(property.flags);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** The model that build() wrote to these bytes. */
    static ModelBuilder read(byte[] model) {
        ModelBuilder builder = new ModelBuilder();
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(model))) {
            builder.lastEntityId(in.readInt(), in.readLong());
            builder.lastIndexId(in.readInt(), in.readLong());
            builder.lastRelationId(in.readInt(), in.readLong());
            for (int e = in.readInt(); e > 0; e--) {
                EntityBuilder entity = builder.entity(in.readUTF());
                entity.id(in.readInt(), in.readLong());
                entity.lastPropertyId(in.readInt(), in.readLong());
                for (int p = in.readInt(); p > 0; p--) {
                    PropertyBuilder property = entity.property(in.readUTF(), in.readInt());
                    property.id(in.readInt(), in.readLong());
                    property.flags(in.readInt());
                }
                entity.entityDone();
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Not a model written by ModelBuilder", e);
        }
        return builder;
    }

    public class EntityBuilder {
        final String name;
        int id;
        private long uid;
        private int lastPropertyId;
        private long lastPropertyUid;
        final List<PropertyBuilder> properties = new ArrayList<>();
        private PropertyBuilder openProperty;
        private boolean done;

        EntityBuilder(String name) {
            this.name = name;
        }

        public EntityBuilder id(int id, long uid) {
            checkNotDone();
            this.id = id;
            this.uid = uid;
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            checkNotDone();
            lastPropertyId = id;
            lastPropertyUid = uid;
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            checkNotDone();
            finishProperty();
            openProperty = new PropertyBuilder(name, type);
            properties.add(openProperty);
            return openProperty;
        }

        public ModelBuilder entityDone() {
            checkNotDone();
            finishProperty();
            done = true;
            openEntity = null;
            return ModelBuilder.this;
        }

        private void finishProperty() {
            if (openProperty != null) {
                openProperty.finished = true;
                openProperty = null;
            }
        }

        private void checkNotDone() {
            if (done) {
                throw new IllegalStateException("Entity " + name + " is already done");
            }
        }
    }

    public class PropertyBuilder {
        final String name;
        private final int type;
        int id;
        private long uid;
        private int flags;
        private boolean finished;

        PropertyBuilder(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public PropertyBuilder id(int id, long uid) {
            checkNotFinished();
            this.id = id;
            this.uid = uid;
            return this;
        }

        public PropertyBuilder flags(int flags) {
            checkNotFinished();
            this.flags = flags;
            return this;
        }

        private void checkNotFinished() {
            if (finished) {
                throw new IllegalStateException("Property " + name + " is already finished");
            }
        }
    }
}
