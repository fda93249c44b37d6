/*
 * Maps Date to and from a JSON number of milliseconds since the epoch; for example, 1500 reads as
 * a Date 1.5 seconds after the epoch and is written back as 1500.
 */
package im.crisp.client.internal.serialization;

import java.lang.reflect.Type;
import java.util.Date;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public final class DateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json,
                            Type type,
                            JsonDeserializationContext context) throws JsonParseException {
        try {
            return new Date(json.getAsLong());
        } catch (ClassCastException e) {
            // Reports a ClassCastException as JsonParseException, so Gson callers see its parse
            // error type.
            throw new JsonParseException(e);
        }
    }

    @Override
    public JsonElement serialize(Date src, Type type, JsonSerializationContext context) {
        return new JsonPrimitive(src.getTime());
    }

}
