package im.crisp.client.internal.outgoing;

import java.util.List;

import im.crisp.client.data.SessionEvent;

/** Records events in the visitor's session. */
public final class SessionEventsEvent extends SocketEvent {

    public SessionEventsEvent(List<SessionEvent> events) {
        super(SocketEventType.EVENTS, events);
    }
}
