package im.crisp.client.internal.outgoing;

import com.google.gson.JsonObject;

/** Sets values in the session's data. */
public final class DataEvent extends SocketEvent {

    public DataEvent(JsonObject data) {
        super(SocketEventType.DATA, data);
    }
}
