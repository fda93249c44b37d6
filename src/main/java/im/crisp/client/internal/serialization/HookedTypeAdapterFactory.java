package im.crisp.client.internal.serialization;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * GSON hooked adapter factory
 */
public abstract class HookedTypeAdapterFactory<C> implements TypeAdapterFactory {

    private final Class<C> rawType;

    public HookedTypeAdapterFactory(Class<C> rawType) {
        this.rawType = rawType;
    }

    /**
     * Provide a post processing code to be invoked on write
     * @param target Object being target for the write
     * @param json the JSON processed by the adapter
     */
    public abstract void onWrite(C target, JsonElement json);

    /**
     * Provide a post processing code to be invoked on read
     * @param json the JSON object source from the read
     * @param target the target object constructed
     */
    public abstract void onRead(JsonElement json, C target);

    @SuppressWarnings("unchecked")
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Matches the exact raw type only, so subclasses of C are not hooked. Returning null lets
        // Gson try the next factory.
        return (type.getRawType() == rawType) ?
                (TypeAdapter<T>) createDelegate(gson, (TypeToken<C>) type) :
                null;
    }

    private TypeAdapter<C> createDelegate(final Gson gson, final TypeToken<C> type) {
        // getDelegateAdapter skips this factory. Without it, asking for C would return this
        // adapter again and recurse.
        final TypeAdapter<C>           delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> element  = gson.getAdapter(TypeToken.get(JsonElement.class));

        return new TypeAdapter<C>() {
            @Override
            public void write(JsonWriter out, C value) throws IOException {
                JsonElement tree = delegate.toJsonTree(value);
                // The hook runs on the tree before it is written, so changes it makes to json
                // appear in the output.
                onWrite(value, tree);
                element.write(out, tree);
            }

            @Override
            public C read(JsonReader in) throws IOException {
                // The whole element is read first, so onRead also sees fields the delegate
                // ignores.
                JsonElement json  = element.read(in);
                C           value = delegate.fromJsonTree(json);
                onRead(json, value);
                return value;
            }
        };
    }

}
