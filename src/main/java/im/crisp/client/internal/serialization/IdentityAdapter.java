/*
 * Converts the chat state's identity field between JSON and IdentityStatus: false means
 * PROVIDED_OR_NOT_REQUIRED, and the strings email, default and phone map to EMAIL, UNDECIDED and
 * PHONE. Serialization writes the same values back, so these four constants round-trip.
 */
package im.crisp.client.internal.serialization;

import im.crisp.client.internal.model2.ChatState.ChatIntent.IdentityStatus;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public final class IdentityAdapter implements JsonSerializer<IdentityStatus>, JsonDeserializer<IdentityStatus> {
	private static final String DEFAULT_VALUE = "default";
	private static final String EMAIL_KEY = "email";
	private static final String PHONE_KEY = "phone";

	@Override
	public IdentityStatus deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
		try{
			// Unlike the game field, JSON null is not accepted: getAsJsonPrimitive throws
			// IllegalStateException for it, as it does for objects and arrays, and the catch
			// reports JsonParseException.
			final JsonPrimitive value = json.getAsJsonPrimitive();
			if (value.isBoolean()) {
				// true is not a valid value and falls through to the throw below.
				if(!json.getAsBoolean()) {
					return IdentityStatus.PROVIDED_OR_NOT_REQUIRED;
				}
			} else if(value.isString()) {
				final String string = json.getAsString();
				switch(string) {
					case EMAIL_KEY:
						return IdentityStatus.EMAIL;
					case DEFAULT_VALUE:
						return IdentityStatus.UNDECIDED;
					case PHONE_KEY:
						return IdentityStatus.PHONE;
					// Any other string, such as EMAIL in capitals, leaves the switch and reaches
					// the throw, because the match is case-sensitive.
					default:
				}
			}
		} catch (IllegalStateException e) {
			throw new JsonParseException(e);
		}

		throw new JsonParseException("identity field: expected false boolean or String, found " + json.getClass());
	}

	@Override
	public JsonElement serialize(final IdentityStatus src, final Type typeOfSrc, final JsonSerializationContext context) {
		switch (src) {
			case PROVIDED_OR_NOT_REQUIRED:
				return new JsonPrimitive(false);
			case UNDECIDED:
				return new JsonPrimitive(DEFAULT_VALUE);
			case EMAIL:
				return new JsonPrimitive(EMAIL_KEY);
			case PHONE:
				return new JsonPrimitive(PHONE_KEY);
			// Any other constant is written as JSON null, which deserialize rejects.
			default:
				return JsonNull.INSTANCE;
		}

	}
}
