package im.crisp.client.internal.outgoing;

/** Sets the visitor's nickname on the session. */
public final class LocaleEvent extends SocketEvent {

    public LocaleEvent(String nickname) {
        super(SocketEventType.NICKNAME, nickname);
    }
}
