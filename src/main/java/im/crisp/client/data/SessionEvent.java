package im.crisp.client.data;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/** A named, coloured event the app records in the visitor's session, with its data. */
public final class SessionEvent {

    public enum Color {
        @SerializedName("black") BLACK, @SerializedName("blue") BLUE, @SerializedName("brown") BROWN,
        @SerializedName("green") GREEN, @SerializedName("grey") GREY, @SerializedName("orange") ORANGE,
        @SerializedName("pink") PINK, @SerializedName("purple") PURPLE, @SerializedName("red") RED,
        @SerializedName("yellow") YELLOW
    }

    @SerializedName("text")  private final String name;
    @SerializedName("color") private final Color color;
    @SerializedName("data")  private final HashMap<String, Object> data = new HashMap<>();

    public SessionEvent(String name, Color color) {
        this.name = name;
        this.color = color;
    }

    public void setInt(String key, int value) {
        data.put(key, value);
    }

    public void setBool(String key, boolean value) {
        data.put(key, value);
    }

    public void setString(String key, String value) {
        data.put(key, value);
    }
}
