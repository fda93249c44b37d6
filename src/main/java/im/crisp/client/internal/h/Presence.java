package im.crisp.client.internal.h;

import com.google.gson.annotations.SerializedName;

import im.crisp.client.internal.g.ErrorResponse;

/** Model of the {@code website:users:available} event: whether an operator is available. */
public final class Presence extends ErrorResponse {

    public static final String EVENT = "website:users:available";

    @SerializedName("users_available") private boolean usersAvailable;

    public Presence() {
        super();
        eventName = EVENT;
    }

    public boolean getUsersAvailable() {
        return usersAvailable;
    }
}
