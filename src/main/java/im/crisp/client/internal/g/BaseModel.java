package im.crisp.client.internal.g;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import im.crisp.client.internal.serialization.GsonProvider;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for models serialized to and from JSON.
 */
public abstract class BaseModel implements Serializable {

    /**
     * Transient, so Java serialization skips it. Every subclass constructor and readObject sets it
     * again.
     */
    @NonNull
    public transient String eventName;

    public BaseModel() { }

    /**
     * Gets the event name string.
     *
     * @return The event name string.
     */
    @NonNull
    public final String getEventName() {
        return eventName;
    }

    /**
     * Converts the object to JSON representation.
     *
     * @return JSON representation of the object.
     */
    @Nullable
    public JSONObject toJson() {
        // Returns null instead of throwing when the produced string is not a valid JSON object, so
        // callers must check for null.
        try {
            return new JSONObject(GsonProvider.getGson().toJson(this));
        } catch (JSONException e) {

            e.printStackTrace();

            return null;
        }
    }

    /**
     * Converts the object to JSON representation with the alternate serializer.
     *
     * @return JSON representation of the object.
     */
    @Nullable
    public JSONObject toJsonAlt() {
        try {
            // Same contract as toJson, but built with the other GsonProvider instance.
            return new JSONObject(GsonProvider.getGsonSerializeNulls().toJson(this));
        } catch (JSONException e) {

            e.printStackTrace();

            return null;
        }
    }

    /**
     * The cast is unchecked. A null json throws NullPointerException before GsonProvider is
     * reached.
     */
    public static <T> T parse (JSONObject json, Class<T> classOfT) {
        return (T) GsonProvider.getGson().fromJson(json.toString(), classOfT);
    }

}
