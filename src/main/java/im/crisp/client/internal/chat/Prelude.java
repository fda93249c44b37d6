package im.crisp.client.internal.chat;

import com.google.gson.annotations.SerializedName;

import java.net.URL;

/** The website's prelude: whether its chat is on, the socket URL to connect to and the settings version. */
public final class Prelude {

    @SerializedName("enabled") private boolean enabled;
    @SerializedName("socket")  private URL socketUrl;
    @SerializedName("version") private long version;

    public boolean isEnabled() {
        return enabled;
    }

    public URL getSocketUrl() {
        return socketUrl;
    }

    public long getVersion() {
        return version;
    }
}
