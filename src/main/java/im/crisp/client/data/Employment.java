package im.crisp.client.data;

import com.google.gson.annotations.SerializedName;

/** The visitor's job at their company. */
public final class Employment {

    @SerializedName("title") private final String title;
    @SerializedName("role")  private final String role;

    public Employment(String title, String role) {
        this.title = title;
        this.role = role;
    }
}
