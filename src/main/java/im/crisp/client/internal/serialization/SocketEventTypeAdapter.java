/*
 * Write hook for SocketEvent. For MESSAGE events, it flattens each text item's content object in
 * the "data" array to a bare string; other events and item types pass through unchanged, and
 * reading is untouched.
 */
package im.crisp.client.internal.serialization;

import im.crisp.client.internal.model2.Message;
import im.crisp.client.internal.outgoing.SocketEvent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The type socket event adapter.
 */
public final class SocketEventTypeAdapter extends HookedTypeAdapterFactory<SocketEvent> {

    public SocketEventTypeAdapter() {
        super(SocketEvent.class);
    }

    @Override
    public void onWrite(SocketEvent socketEvent, JsonElement jsonElement) {
        SocketEvent.SocketEventType socketEventType = socketEvent.getType();
        if (socketEventType == SocketEvent.SocketEventType.MESSAGE) {
            // MESSAGE events must have a "data" array of objects, each with a string "type".
            JsonArray data = jsonElement.getAsJsonObject().getAsJsonArray("data");

            int size = data.size();
            for (int i = 0; i < size; i++) {
                JsonObject item = data.get(i).getAsJsonObject();
                String type = item.get("type").getAsString();
                if (type.equals(Message.MessageType.TEXT.getKey())) {
                    // Example: {"type": "text", "content": {"text": "hi"}} becomes {"type":
                    // "text", "content": "hi"}; addProperty replaces the existing member.
                    String newText = item.get("content").getAsJsonObject().get("text").getAsString();
                    item.addProperty("content", newText);
                }
            }
        }
    }

    @Override
    public void onRead(JsonElement jsonElement, SocketEvent socketEvent) {

    }

}
