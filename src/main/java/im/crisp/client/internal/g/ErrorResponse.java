/*
 * Adds the JSON error key, shared by the server event models, as a readable string.
 */
package im.crisp.client.internal.g;

import com.google.gson.annotations.SerializedName;

public abstract class ErrorResponse extends BaseModel {

    @SerializedName("error")
    public String error;

    public String getError() {
        return error;
    }

}
