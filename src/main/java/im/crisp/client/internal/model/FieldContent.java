/*
 * Form field content carrying an id, prompt text, explanation and a settable value, plus a locally
 * assigned localized text; Gson maps the four annotated fields, while custom Java serialization
 * also keeps the localized text.
 */
package im.crisp.client.internal.model;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Custom field content compatible with {@link MessageContent}.
 */
public final class FieldContent implements MessageContent {

    @SerializedName(value = "id")
    private String id;

    @SerializedName(value = "text")
    private String text;

    @SerializedName(value = "explain")
    private String explain;

    @SerializedName(value = "value")
    private String value;

    /**
     * Transient, so Gson skips it by default; writeObject still writes it explicitly, so it
     * survives Java serialization.
     */
    private transient String localizedText;

    /**
     * Five reads in the same order as writeObject, with the localized text last; adding a field
     * means keeping both methods aligned.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.id = (String) in.readObject();
        this.text = (String) in.readObject();
        this.explain = (String) in.readObject();
        this.value = (String) in.readObject();
        this.localizedText = (String) in.readObject();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(this.id);
        out.writeObject(this.text);
        out.writeObject(this.explain);
        out.writeObject(this.value);
        out.writeObject(this.localizedText);
    }

    /**
     * Getter
     *
     * @return returns the localized text.
     */
    public final String getLocalizedText() {
        return localizedText;
    }

    public final void setLocalizedText(String localizedText) {
        this.localizedText = localizedText;
    }

    public final String getExplain() {
        return explain;
    }

    /**
     * Replaces the stored value, which writeObject and Gson then emit in place of the original
     * one.
     */
    public final void setValue(String value) {
        this.value = value;
    }

    public final String getText() {
        return text;
    }

    public final String getValue() {
        return value;
    }

}
