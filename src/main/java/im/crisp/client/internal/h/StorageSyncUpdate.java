/*
 * Models a storage:sync:update event holding only the ray id from the ray key. The private
 * constructor leaves creation to Gson.
 */
package im.crisp.client.internal.h;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import im.crisp.client.internal.g.ErrorResponse;

public final class StorageSyncUpdate extends ErrorResponse {

    public static final String EVENT = "storage:sync:update";

    @SerializedName("ray")
    @NonNull
    @SuppressWarnings("unused")
    private String rayId;

    private StorageSyncUpdate() {
        super();

        eventName = EVENT;
    }

}
