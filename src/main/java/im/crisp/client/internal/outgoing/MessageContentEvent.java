package im.crisp.client.internal.outgoing;

import im.crisp.client.internal.model.MessageContent;

/** Sends the visitor's change to a message's content (a picker choice, a field value). */
public final class MessageContentEvent extends SocketEvent {

    public MessageContentEvent(long fingerprint, MessageContent content) {
        super(SocketEventType.MESSAGE_UPDATE, new MessageUpdate(fingerprint, content));
    }
}
