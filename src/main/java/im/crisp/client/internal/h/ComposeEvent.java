/*
 * Models a message:compose:received event telling whether the other side started or stopped
 * composing, as the start and stop values of ComposeType, plus a timestamp.
 */
package im.crisp.client.internal.h;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

import im.crisp.client.internal.g.ErrorResponse;

import java.util.Date;

public class ComposeEvent extends ErrorResponse {

    public static final String EVENT = "message:compose:received";

    @SerializedName("type")
    private ComposeType type;

    @SerializedName("timestamp")
    private Date timestamp;

    private ComposeEvent() {
        super();

        eventName = EVENT;
    }

    /**
     * Null when the type key is missing.
     */
    @Nullable
    public final ComposeType getType() {
        return type;
    }

    public enum ComposeType {

        @SerializedName("start")
        START,

        @SerializedName("stop")
        STOP

    }

}
