package im.crisp.client.internal.outgoing;

import androidx.annotation.NonNull;

import java.util.List;

import im.crisp.client.internal.model2.ChatState;
import im.crisp.client.internal.model2.Message;

/** Keeps the server's copy of the session in step: the visitor's chat state, or messages as this device has them. */
public final class ChatUpdateEvent extends SocketEvent {

    private ChatUpdateEvent(Object... data) {
        super(SocketEventType.STORAGE, data);
    }

    public static ChatUpdateEvent fromState(@NonNull ChatState state) {
        return new ChatUpdateEvent(state);
    }

    public static ChatUpdateEvent fromMessages(@NonNull List<Message> messages) {
        return new ChatUpdateEvent(messages.toArray());
    }

    public static ChatUpdateEvent fromMessage(@NonNull Message message) {
        return new ChatUpdateEvent(message);
    }
}
