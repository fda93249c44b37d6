/*
 * Turns a message-update JSON object into a MessageUpdated event. The message type is not read
 * from the JSON: it is taken from the message already held in the ChatStore singleton under the
 * same fingerprint. Text content must be a bare JSON string; other content is decoded by Gson into
 * the class that TYPE_TO_CLASS maps to the type. The result is null when text content is not a
 * string. A missing message or a parse error reaches the caller as JsonParseException.
 */
package im.crisp.client.internal.serialization;

import java.lang.reflect.Type;

import im.crisp.client.internal.model2.Message;
import im.crisp.client.internal.cache.ChatStore;
import im.crisp.client.internal.h.MessageUpdated;
import im.crisp.client.internal.model.MessageContent;
import im.crisp.client.internal.model.TextContent;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public final class MessageByFingerprintDeserializer implements JsonDeserializer<MessageUpdated> {

    @Override
    public MessageUpdated deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        try {
            MessageUpdated outputEvent;

            JsonObject rootObject = json.getAsJsonObject();

            long fingerprint = rootObject.getAsJsonPrimitive("fingerprint").getAsLong();
            // The message must already be in the store; an unknown fingerprint raises
            // IllegalArgumentException, which is rewrapped below.
            Message message = ChatStore.getInstance().getMessage(fingerprint);

            if (message == null) {
                throw new IllegalArgumentException("message with fingerprint " + fingerprint
                        + "not found");
            }

            // Deserialize type-specific message content.
            Message.MessageType messageType = message.getType();

            Class<? extends MessageContent> correctContentType =
                    Message.MessageType.TYPE_TO_CLASS.get(messageType);
            if (correctContentType == null) { // Error, throw exception.
                throw new JsonParseException("type field: expected one of [text, file, animation, audio, picker, field] found " + messageType);
            }

            JsonElement jsonTypeSpecificContent = rootObject.get("content");
            MessageContent typeSpecificContent;
            // Example: {"fingerprint": 5, "content": "hi"} for a stored text message yields
            // TextContent("hi"); an object or number as content yields null.
            if (messageType == Message.MessageType.TEXT) {
                typeSpecificContent = messageType == Message.MessageType.TEXT &&
                        jsonTypeSpecificContent.isJsonPrimitive() &&
                        jsonTypeSpecificContent.getAsJsonPrimitive().isString()
                        ? new TextContent(jsonTypeSpecificContent.getAsString())
                        : null;
            } else {
                // Non-text content must be a JSON object.
                typeSpecificContent = context.deserialize(jsonTypeSpecificContent.getAsJsonObject(), correctContentType);
            }

            // Unusable text content gives a null result rather than an exception.
            outputEvent = typeSpecificContent != null
                    ? new MessageUpdated(fingerprint, typeSpecificContent)
                    : null;

            return outputEvent;
        } catch (JsonParseException | IllegalArgumentException e) {
            throw new JsonParseException(e);
        }
    }
}
