/*
 * Maps Message.Origin to and from a single JSON string holding its value. For example, "origin":
 * "example" becomes Origin("example") and is written back as the same string.
 */
package im.crisp.client.internal.serialization;

import java.lang.reflect.Type;

import im.crisp.client.internal.model2.Message;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

/**
 * The type origin adapter.
 */
public class OriginTypeAdapter implements JsonSerializer<Message.Origin>, JsonDeserializer<Message.Origin> {

    @Override
    public Message.Origin deserialize(JsonElement json, Type typeOf, JsonDeserializationContext context) throws JsonParseException {
        // The element must be readable as a string; an object here cannot be converted.
        return new Message.Origin(json.getAsString());
    }

    @Override
    public JsonElement serialize(Message.Origin src, Type typeOf, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }

}
