package im.crisp.client.internal.outgoing;

import im.crisp.client.internal.model2.Message;

/** Tells the server the visitor has seen a message. */
public final class MessageReadEvent extends SocketEvent {

    public MessageReadEvent(Message message) {
        super(SocketEventType.MESSAGE_READ, message.getFingerprint());
    }
}
