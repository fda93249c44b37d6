package im.crisp.client.data;

import com.google.gson.annotations.SerializedName;

import java.net.URL;

/** The visitor's company, as the app tells the chat (Crisp.setUserCompany). */
public final class Company {

    @SerializedName("name")        private final String name;
    @SerializedName("url")         private final URL url;
    @SerializedName("description") private final String description;
    @SerializedName("employment")  private final Employment employment;
    @SerializedName("geolocation") private final Geolocation geolocation;

    public Company(String name, URL url, String description, Employment employment, Geolocation geolocation) {
        this.name = name;
        this.url = url;
        this.description = description;
        this.employment = employment;
        this.geolocation = geolocation;
    }
}
