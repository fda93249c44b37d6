package im.crisp.client.internal.outgoing;

import im.crisp.client.internal.model2.Message;

/** Tells the server a message is kept on this device. */
public final class MessageStoredEvent extends SocketEvent {

    public MessageStoredEvent(Message message) {
        super(SocketEventType.MESSAGE_STORED, message.getFingerprint());
    }
}
