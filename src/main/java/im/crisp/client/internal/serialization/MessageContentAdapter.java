/*
 * Write hook for MessageUpdate. For text updates, it replaces the "content" member of the written
 * JSON with the plain text string, the same bare-string form MessageByFingerprintDeserializer
 * reads; the read hook does nothing.
 */
package im.crisp.client.internal.serialization;

import im.crisp.client.internal.model2.Message;
import im.crisp.client.internal.outgoing.MessageUpdate;
import im.crisp.client.internal.model.TextContent;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/**
 * The type message content adapter.
 */
public final class MessageContentAdapter extends HookedTypeAdapterFactory<MessageUpdate> {

    public MessageContentAdapter() {
        super(MessageUpdate.class);
    }

    @Override
    public void onWrite(MessageUpdate messageUpdate, JsonElement jsonElement) {
        Message.MessageType type = messageUpdate.getType();
        if (type == Message.MessageType.TEXT) {
            // Assumes a TEXT update always carries a TextContent; any other content class would
            // fail this cast.
            String text = ((TextContent) messageUpdate.getContent()).getText();
            jsonElement.getAsJsonObject().add("content", new JsonPrimitive(text));
        }
    }

    @Override
    public void onRead(JsonElement jsonElement, MessageUpdate messageUpdate) {

    }

}
