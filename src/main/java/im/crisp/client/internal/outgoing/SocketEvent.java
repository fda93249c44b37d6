package im.crisp.client.internal.outgoing;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

import im.crisp.client.internal.serialization.GsonProvider;
import im.crisp.client.internal.util.ScreenUtils;

/**
 * An event the chat sends over its socket. The type names the socket event; what the event
 * carries goes in data. Each event is written as a SocketEvent, so GsonProvider's hooks apply
 * (the text of a sent message travels as a plain string).
 */
public class SocketEvent {

    public enum SocketEventType {
        SESSION_JOIN("session:join"),
        MESSAGE("message:send"),
        MESSAGE_UPDATE("message:update"),
        MESSAGE_DELIVERED("message:acknowledge:delivered"),
        MESSAGE_READ("message:acknowledge:read:received"),
        MESSAGE_STORED("message:acknowledge:stored"),
        COMPOSE("message:compose:send"),
        STORAGE("storage:sync:update"),
        EMAIL("session:set_email"),
        PHONE("session:set_phone"),
        NICKNAME("session:set_nickname"),
        AVATAR("session:set_avatar"),
        COMPANY("session:set_company"),
        SEGMENTS("session:set_segments"),
        DATA("session:set_data"),
        EVENTS("session:push_events"),
        ACTION("session:set_action"),
        ANIMATIONS("media:animation:list"),
        ARTICLE_SEARCH("helpdesk:article:search"),
        ARTICLE_SUGGEST("helpdesk:article:suggest"),
        UPLOAD("bucket:url:upload:generate");

        private final String value;

        SocketEventType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private final transient SocketEventType type;

    @SerializedName("id")         private final String id;
    @SerializedName("session_id") String sessionId;
    @SerializedName("data")       private final List<Object> data;

    SocketEvent(@NonNull SocketEventType type, Object... data) {
        this.type = type;
        this.id = ScreenUtils.createRequestId(type);
        this.data = Arrays.asList(data);
    }

    public final SocketEventType getType() {
        return type;
    }

    public final JSONObject toJson() throws JSONException {
        return new JSONObject(GsonProvider.getGson().toJson(this, SocketEvent.class));
    }
}
