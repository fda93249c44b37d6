package im.crisp.client.internal.h;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import im.crisp.client.internal.model2.ContactChannels;
import im.crisp.client.internal.model2.MessageIdentity;
import im.crisp.client.internal.model2.MessageOption;
import im.crisp.client.internal.g.ErrorResponse;
import im.crisp.client.internal.serialization.GsonProvider;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.List;

public final class Settings extends ErrorResponse {
    public final static String EVENT = "settings";
    /**
     * Equal to EVENT by value, but kept as a separate constant.
     */
    public final static String CACHE_KEY = "settings";

    @SerializedName("channels")
    public ContactChannels channels;

    @SerializedName("domain")
    public String domain;

    @SerializedName("mailer")
    public String mailer;

    @SerializedName("online")
    public boolean online;

    @SerializedName("operators")
    public List<MessageOption> operators;

    @SerializedName("settings")
    public MessageIdentity settings;

    @SerializedName("trial")
    public boolean trial;

    @SerializedName("website")
    public String website;

    /*
     * Externally added fields
     */

    @NonNull
    private String identifier;

    /**
     * The constructor sets neither identifier nor endpoint. setIdentifier and setEndpoint must run
     * before the getters are relied on.
     */
    @NonNull
    private URL endpoint;

    public Settings() {
        super();

        eventName = EVENT;
    }

    /**
     * Same single-string round trip as SessionJoined. Only the fields assigned below come back
     * from the stream, and eventName is transient, so it is restored by hand.
     */
    @SuppressWarnings("unused")
    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        /*
         * Restores the fields from the JSON form written by writeObject.
         */
        Settings cache = (Settings) GsonProvider.getGson().fromJson(in.readUTF(), Settings.class);

        this.eventName = EVENT;

        this.channels = cache.channels;

        this.domain = cache.domain;

        this.mailer = cache.mailer;

        this.online = cache.online;

        this.operators = cache.operators;

        this.settings = cache.settings;
        this.trial = cache.trial;

        this.website = cache.website;

        this.identifier = cache.identifier;

        this.endpoint = cache.endpoint;
    }

    /**
     * Write the object's data to the output stream in JSON format.
     *
     * @param out {@link ObjectOutputStream}
     * @throws IOException If any of the usual Input/Output related exceptions occur.
     */
    @SuppressWarnings("unused")
    private void writeObject(ObjectOutputStream out) throws IOException {
        // writeUTF throws UTFDataFormatException when the encoded string exceeds 65,535 bytes, so
        // the settings must fit in that size.
        out.writeUTF(GsonProvider.getGson().toJson(this));
    }

    /**
     * Sets the website identifier.
     *
     * @param identifier The identifier string.
     */
    public final void setIdentifier(@NonNull String identifier) {
        this.identifier = identifier;
    }

    /**
     * Sets the base endpoint.
     *
     * @param endpoint The base endpoint.
     */
    public final void setEndpoint(@NonNull URL endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * The base endpoint.
     *
     * @return The base endpoint.
     */
    @NonNull
    public final URL getEndpoint() {
        return endpoint;
    }

    /**
     * Getter of the website identifier.
     *
     * @return The identifier string.
     */
    @NonNull
    public final String getIdentifier() {
        return identifier;
    }

}
