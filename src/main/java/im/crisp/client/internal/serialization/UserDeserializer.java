/*
 * Builds a ChatUser from a JSON object. A string user_id gives a user with that id and an optional
 * nickname. Otherwise, a "type" of "website" gives the shared website user. Every other case
 * returns null, including input that is not an object, such as JSON null.
 */
package im.crisp.client.internal.serialization;

import java.lang.reflect.Type;

import im.crisp.client.internal.model2.ChatUser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

/**
 * The user deserializer.
 */
public final class UserDeserializer implements JsonDeserializer<ChatUser> {

    private static final String NICKNAME_KEY = "nickname";

    private static final String USER_ID_KEY = "user_id";

    private static final String WEBSITE_KEY = "website";

    private static final String AVATAR_KEY = "avatar";

    private static final String TYPE_KEY = "type";

    @Override
    public ChatUser deserialize(JsonElement json, Type type, JsonDeserializationContext context)
            throws JsonParseException {
        ChatUser user = null;

        // The instanceof check excludes JsonNull and primitives, which fall through to return
        // null.
        if (json instanceof JsonObject) { // found user information, deserialize
            JsonObject rootObject = json.getAsJsonObject();

            JsonPrimitive nicknameElement = rootObject.has(NICKNAME_KEY)
                    ? rootObject.getAsJsonPrimitive(NICKNAME_KEY)
                    : null;
            // Only string values count, so "nickname": 42 leaves nickname null without failing.
            String nickname = nicknameElement != null && nicknameElement.isString() ? nicknameElement.getAsString() : null;

            JsonPrimitive userIdElement = rootObject.has(USER_ID_KEY)
                    ? rootObject.getAsJsonPrimitive(USER_ID_KEY)
                    : null;
            String userId = userIdElement != null && userIdElement.isString() ? userIdElement.getAsString() : null;

            JsonPrimitive typeElement = rootObject.has(TYPE_KEY)
                    ? rootObject.getAsJsonPrimitive(TYPE_KEY)
                    : null;

            String profileType = typeElement != null && typeElement.isString()
                    ? typeElement.getAsString()
                    : null;

            // user_id takes precedence: {"user_id": "u1", "type": "website"} yields a regular
            // user, while {"type": "website"} alone yields the website user.
            if (userId != null) {
                user = new ChatUser(nickname, userId);
            } else if (WEBSITE_KEY.equals(profileType)) {
                user = ChatUser.websiteUser();
            }
        }

        return user;
    }

}
