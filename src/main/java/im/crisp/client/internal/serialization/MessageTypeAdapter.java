/*
 * Turns one message JSON object into a Message, handling the fields the same way as the
 * MessageReceived adapter. Helper types are deserialized through the context, the type field
 * selects the content class from TYPE_TO_CLASS, text content must be a string, and other content
 * must be an object. A message whose content cannot be built comes back as null, and accessor
 * errors are rethrown as JsonParseException.
 */
package im.crisp.client.internal.serialization;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import im.crisp.client.internal.model2.ChatUser;
import im.crisp.client.internal.model2.Message;
import im.crisp.client.internal.model.MessageContent;
import im.crisp.client.internal.model.TextContent;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public final class MessageTypeAdapter implements JsonDeserializer<Message> {

    @Override
    public Message deserialize(
            JsonElement json,
            Type type,
            JsonDeserializationContext context
    ) throws JsonParseException {
        try {
            JsonObject obj         = json.getAsJsonObject();
            long       fingerprint = obj.getAsJsonPrimitive("fingerprint")
                    .getAsLong();
            Message.Sender from = context.deserialize(obj.getAsJsonPrimitive("from"), Message.Sender.class);
            // An absent is_me or read key counts as false.
            boolean is_me = obj.has("is_me") && obj.getAsJsonPrimitive("is_me")
                    .getAsBoolean();
            Message.Origin origin = context.deserialize(obj.getAsJsonPrimitive("origin"), Message.Origin.class);
            // preview is null both when the key is absent and when it holds JSON null; only an
            // array reaches the list deserializer.
            List preview = obj.has("preview") && !obj.get("preview").isJsonNull() ? context.deserialize(obj.getAsJsonArray("preview"), Message.PREVIEW_LIST_TYPE) : null;
            boolean read = obj.has("read") && obj.getAsJsonPrimitive("read")
                    .getAsBoolean();
            Date   timestamp = context.deserialize(obj.getAsJsonPrimitive("timestamp"), Date.class);
            ChatUser user      = context.deserialize(obj.getAsJsonObject("user"), ChatUser.class);
            Message.MessageType messageType = context.deserialize(
                    obj.getAsJsonPrimitive("type"),
                    Message.MessageType.class
            );
            // A type with no entry in the map, for example null, is rejected with the list of
            // expected types.
            Class<? extends MessageContent> contentType = Message.MessageType.TYPE_TO_CLASS.get(messageType);
            if (contentType == null) {
                throw new JsonParseException("type field: expected one of [text, file, animation, audio, picker, field] found " + messageType);
            }

            final MessageContent messageContent;

            JsonElement jsonContent = obj.get("content");
            // Example: {"type":"text","content":"ok"} yields TextContent("ok"), while a numeric
            // content such as 5 is a primitive but not a string, so it is dropped and the method
            // returns null.
            if (messageType == Message.MessageType.TEXT) {
                // Text content must be a plain string, anything else is dropped
                if (jsonContent.isJsonPrimitive() && (jsonContent.getAsJsonPrimitive().isString())) {
                    String content = jsonContent.getAsString();
                    messageContent = new TextContent(content);
                } else {
                    messageContent = null;
                }
            } else {
                // getAsJsonObject throws IllegalStateException for content that is not an object,
                // and the catch turns that into JsonParseException.
                messageContent = context.deserialize(jsonContent.getAsJsonObject(), contentType);
            }

            if (messageContent == null) {
                return null;
            }

            return new Message(
                    messageContent,
                    fingerprint,
                    from,
                    is_me,
                    origin,
                    preview,
                    timestamp,
                    messageType,
                    read,
                    user
            );
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            // Rewrapping gives callers one exception type for bad numbers, wrong JSON shapes and
            // unknown types.
            throw new JsonParseException(e);
        }
    }

}
