package im.crisp.client.internal.model2;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/** The conversation's state on the server (ongoing, resolved, or dead since a date). */
public final class SessionStatus {

    public enum Status {
        @SerializedName("ongoing")  ONGOING,
        @SerializedName("resolved") RESOLVED,
        @SerializedName("dead")     DEAD
    }

    @SerializedName("status") private Status status;
    @SerializedName("date")   private Date date;

    public Status getStatus() {
        return status;
    }

    public Date getDate() {
        return date;
    }
}
