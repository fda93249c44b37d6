/*
 * Decodes a full message JSON object into MessageSent. It reads plain fields directly and hands
 * typed ones (sender, origin, preview list, timestamp, user, type) to the Gson context. The
 * content class is then chosen from the decoded type through TYPE_TO_CLASS. Text content is a bare
 * string, and any other content is a JSON object. Parse, state and number errors are rethrown as
 * JsonParseException.
 */
package im.crisp.client.internal.serialization;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import im.crisp.client.internal.model2.ChatUser;
import im.crisp.client.internal.model2.Message;
import im.crisp.client.internal.h.MessageSent;
import im.crisp.client.internal.model.MessageContent;
import im.crisp.client.internal.model.TextContent;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public final class MessageDeserializer implements JsonDeserializer<MessageSent> {

    @Override
    public MessageSent deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        try {
            MessageSent outputMessage;

            JsonObject rootObject = json.getAsJsonObject();

            // Deserialize basic message fields.
            long fingerprint = rootObject.getAsJsonPrimitive("fingerprint").getAsLong();
            Message.Sender from = context.deserialize(rootObject.getAsJsonPrimitive("from"), Message.Sender.class);

            // is_me and read default to false when absent.
            boolean isMe = rootObject.has("is_me") && rootObject.getAsJsonPrimitive("is_me").getAsBoolean();
            Message.Origin origin = context.deserialize(rootObject.getAsJsonPrimitive("origin"), Message.Origin.class);

            // preview is null when the key is missing; the raw List type comes from
            // Message.PREVIEW_LIST_TYPE.
            List preview = rootObject.has("preview")
                    ? context.deserialize(rootObject.getAsJsonArray("preview"), Message.PREVIEW_LIST_TYPE)
                    : null;

            boolean read = rootObject.has("read") && rootObject.getAsJsonPrimitive("read").getAsBoolean();
            Date timestamp = context.deserialize(rootObject.getAsJsonPrimitive("timestamp"), Date.class);
            ChatUser user = context.deserialize(rootObject.getAsJsonObject("user"), ChatUser.class);

            // Deserialize type-specific message content.
            Message.MessageType messageType = context.deserialize(rootObject.getAsJsonPrimitive("type"), Message.MessageType.class);

            Class<? extends MessageContent> correctContentType =
                    Message.MessageType.TYPE_TO_CLASS.get(messageType);
            // A type with no mapped content class is rejected before content is touched.
            if (correctContentType == null) { // Error, throw exception.
                throw new JsonParseException("type field: expected one of [text, file, animation, audio, picker, field] found " + messageType);
            }

            JsonElement jsonTypeSpecificContent = rootObject.get("content");
            MessageContent typeSpecificContent;
            // Example: "type": "text" with "content": "hello" gives TextContent("hello");
            // "content": {"text": "hello"} gives null, and so no message.
            if (messageType == Message.MessageType.TEXT) {
                typeSpecificContent = messageType == Message.MessageType.TEXT &&
                        jsonTypeSpecificContent.isJsonPrimitive() &&
                        jsonTypeSpecificContent.getAsJsonPrimitive().isString()
                        ? new TextContent(jsonTypeSpecificContent.getAsString())
                        : null;
            } else {
                // Gson decodes the object into the mapped class, for example the file content
                // class for a file message.
                typeSpecificContent = context.deserialize(jsonTypeSpecificContent.getAsJsonObject(), correctContentType);
            }

            // Instantiate new Message with freshly deserialized data.
            outputMessage = typeSpecificContent != null
                    ? new MessageSent(
                    typeSpecificContent,
                    fingerprint,
                    from,
                    isMe,
                    origin,
                    preview,
                    timestamp,
                    messageType,
                    read,
                    user
            ) : null;

            return outputMessage;
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            throw new JsonParseException(e);
        }
    }
}
