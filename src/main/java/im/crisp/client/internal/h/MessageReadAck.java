/*
 * Models a message:acknowledge:read:send event listing the fingerprints of messages marked read,
 * along with origin and website id. Only the fingerprints are exposed, as the list Gson parsed.
 */
package im.crisp.client.internal.h;

import com.google.gson.annotations.SerializedName;

import im.crisp.client.internal.model2.Message;
import im.crisp.client.internal.g.ErrorResponse;

import java.util.List;

public final class MessageReadAck extends ErrorResponse {

    public static final String EVENT = "message:acknowledge:read:send";

    @SerializedName("fingerprints")
    private List<Long> fingerprints;

    @SerializedName("origin")
    private Message.Origin origin;

    @SuppressWarnings("unused")
    @SerializedName("website_id")
    private String websiteId;

    private MessageReadAck() {
        super();

        eventName = EVENT;
    }

    public final List<Long> getFingerprints() {
        return fingerprints;
    }

}
