package im.crisp.client.internal.outgoing;

import im.crisp.client.internal.model2.Message;

/** Tells the server a message from the operator arrived. */
public final class MessageAcknowledgeEvent extends SocketEvent {

    public MessageAcknowledgeEvent(Message message) {
        super(SocketEventType.MESSAGE_DELIVERED, message.getFingerprint());
    }
}
