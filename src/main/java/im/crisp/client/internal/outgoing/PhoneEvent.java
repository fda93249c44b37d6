package im.crisp.client.internal.outgoing;

/** Sets the visitor's phone number on the session. */
public final class PhoneEvent extends SocketEvent {

    public PhoneEvent(String phone) {
        super(SocketEventType.PHONE, phone);
    }
}
