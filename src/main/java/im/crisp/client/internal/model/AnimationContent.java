/*
 * Message content holding a type string and a URL, mapped from the JSON keys "type" and "url" by
 * Gson and written field by field under Java serialization.
 */
package im.crisp.client.internal.model;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;

/**
 * Custom animation content compatible with {@link MessageContent}.
 */
public final class AnimationContent implements MessageContent {

    @SerializedName(value = "type")
    private String type;

    @SerializedName(value = "url")
    private URL url;

    public AnimationContent(String type, URL url) {
        this.type = type;
        this.url = url;
    }

    /**
     * Reads the fields in the exact order writeObject wrote them; changing either method alone
     * breaks instances already stored in that format.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.type = (String) in.readObject();
        this.url = (URL) in.readObject();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(this.type);
        out.writeObject(this.url);
    }

    public String getType() {
        return this.type;
    }

    public URL getUrl() {
        return this.url;
    }

}
