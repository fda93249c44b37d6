package im.crisp.client.internal.outgoing;

/** An action the visitor took in the chat, recorded on the session. */
public final class ActionEvent extends SocketEvent {

    public ActionEvent(String action) {
        super(SocketEventType.ACTION, action);
    }
}
