package im.crisp.client.internal.outgoing;

import java.util.List;

/** Sets the session's segments. */
public final class SegmentsEvent extends SocketEvent {

    public SegmentsEvent(List<String> segments) {
        super(SocketEventType.SEGMENTS, segments);
    }
}
