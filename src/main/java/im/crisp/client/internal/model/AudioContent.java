/*
 * Audio message content with a type, URL and integer duration, filled from JSON keys by Gson or
 * from a Java serialization stream, since no constructor sets them.
 */
package im.crisp.client.internal.model;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;

/**
 * Custom audio content compatible with {@link MessageContent}.
 */
public final class AudioContent implements MessageContent {

    @SerializedName(value = "type")
    private String type;

    @SerializedName(value = "url")
    private URL url;

    @SerializedName(value = "duration")
    private int duration;

    /**
     * Order must match writeObject: two objects first, then the duration as a raw int.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.type = (String) in.readObject();
        this.url = (URL) in.readObject();
        this.duration = in.readInt();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(this.type);
        out.writeObject(this.url);
        out.writeInt(this.duration);
    }

    /**
     * Zero when the JSON omits a duration, the default for an unset int field.
     */
    public final int getDuration() {
        return this.duration;
    }

    public final URL getUrl() {
        return this.url;
    }

}
