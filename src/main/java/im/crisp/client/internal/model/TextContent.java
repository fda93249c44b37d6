/*
 * Plain text message content with a single field, mapped to the JSON key held in TEXT_KEY and
 * written alone under Java serialization.
 */
package im.crisp.client.internal.model;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Custom {@link MessageContent} compatible text content.
 */
public final class TextContent implements MessageContent {

    /**
     * Public so other code can use the same "text" key that the annotation below relies on.
     */
    public static final String TEXT_KEY = "text";

    @SerializedName(value = TEXT_KEY)
    private String text;

    public TextContent(String text) {
        this.text = text;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.text = (String) in.readObject();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(this.text);
    }

    public final String getText() {
        return text;
    }

}
