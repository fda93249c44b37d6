package im.crisp.client.internal.outgoing;

/** Sets the visitor's email on the session. */
public final class EmailEvent extends SocketEvent {

    public EmailEvent(String email) {
        super(SocketEventType.EMAIL, email);
    }
}
