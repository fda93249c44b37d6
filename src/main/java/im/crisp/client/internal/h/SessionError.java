/*
 * Models a session:error event with a type and a value.
 */
package im.crisp.client.internal.h;

import com.google.gson.annotations.SerializedName;

import im.crisp.client.internal.g.ErrorResponse;

public final class SessionError extends ErrorResponse {
    public static final String EVENT = "session:error";

    @SerializedName("type")
    private String type;

    @SerializedName("value")
    private String value;

    public SessionError() {
        super();

        eventName = EVENT;
    }

    /**
     * Writes type into the inherited error field and returns it, replacing any parsed error key.
     */
    @Override
    public String getError() {
        return error = type;
    }
}
