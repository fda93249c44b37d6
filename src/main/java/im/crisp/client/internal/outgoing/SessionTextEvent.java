package im.crisp.client.internal.outgoing;

/** Asks for the animations (GIFs) that match a query. */
public final class SessionTextEvent extends SocketEvent {

    public SessionTextEvent(String query) {
        super(SocketEventType.ANIMATIONS, query);
    }
}
