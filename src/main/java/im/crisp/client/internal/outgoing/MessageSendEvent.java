package im.crisp.client.internal.outgoing;

import androidx.annotation.NonNull;

import im.crisp.client.internal.model2.Message;

/** Sends a message the visitor wrote; the server confirms it with message:sent. */
public final class MessageSendEvent extends SocketEvent {

    private MessageSendEvent(Message message) {
        super(SocketEventType.MESSAGE, message);
    }

    public static MessageSendEvent create(@NonNull Message message, String sessionId) {
        MessageSendEvent event = new MessageSendEvent(message);
        event.sessionId = sessionId;
        return event;
    }
}
