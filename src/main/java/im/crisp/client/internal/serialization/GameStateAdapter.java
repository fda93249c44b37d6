/*
 * Converts the chat state's game field between JSON and GameStatus: JSON null reads as null, false
 * as ALREADY_PLAYED_OR_DECLINED, and the string default as POSSIBLE, while writing reverses those
 * two mappings.
 */
package im.crisp.client.internal.serialization;

import im.crisp.client.internal.model2.ChatState.ChatIntent.GameStatus;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public final class GameStateAdapter implements JsonSerializer<GameStatus>, JsonDeserializer<GameStatus> {

	private static final String DEFAULT_VALUE = "default";

	@Override
	public GameStatus deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
		// JSON null is accepted here, before getAsJsonPrimitive, which would otherwise throw for
		// it.
		if (json.isJsonNull()) {
			return null;
		}

		try {
			final JsonPrimitive value = json.getAsJsonPrimitive();
			// true falls through to the final throw, as does any number or any string other than
			// default.
			if (value.isBoolean()) {
				if (!json.getAsBoolean()) {
					return GameStatus.ALREADY_PLAYED_OR_DECLINED;
				}
			} else if (value.isString() && DEFAULT_VALUE.equals(json.getAsString())) {
				return GameStatus.POSSIBLE;
			}
		} catch (IllegalStateException e) {
			// Objects and arrays make getAsJsonPrimitive throw IllegalStateException, which is
			// reported as JsonParseException.
			throw new JsonParseException(e);
		}

		// The message names the JsonElement class, such as JsonPrimitive, rather than the value
		// that was found.
		throw new JsonParseException("game field: expected false boolean, default String " +
				"or null, found " + json.getClass());
	}

	@Override
	public JsonElement serialize(final GameStatus src, final Type typeOfSrc, final JsonSerializationContext context) {
		switch (src) {
			case ALREADY_PLAYED_OR_DECLINED:
				return new JsonPrimitive(false);
			case POSSIBLE:
				return new JsonPrimitive(DEFAULT_VALUE);
			// Any other GameStatus constant is written as JSON null, which deserialize reads back
			// as null.
			default:
				return JsonNull.INSTANCE;
		}
	}

}
