package im.crisp.client.data;

import com.google.gson.annotations.SerializedName;

/** Where the visitor's company is. */
public final class Geolocation {

    @SerializedName("city")    private final String city;
    @SerializedName("country") private final String country;

    public Geolocation(String city, String country) {
        this.city = city;
        this.country = country;
    }
}
