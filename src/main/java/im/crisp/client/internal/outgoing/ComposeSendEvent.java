package im.crisp.client.internal.outgoing;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;

/** Tells the operator the visitor is typing (with what they typed so far) or has stopped. */
public final class ComposeSendEvent extends SocketEvent {

    public enum Type {
        @SerializedName("start") START,
        @SerializedName("stop")  STOP
    }

    public ComposeSendEvent(String excerpt, Type type) {
        super(SocketEventType.COMPOSE, compose(excerpt, type));
    }

    private static LinkedHashMap<String, Object> compose(String excerpt, Type type) {
        LinkedHashMap<String, Object> compose = new LinkedHashMap<>();
        compose.put("type", type);
        compose.put("excerpt", excerpt);
        return compose;
    }
}
