package im.crisp.client.internal.model2;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** Messages the server has for the session that arrived while the visitor was away. */
public final class Sync {

    @SerializedName("messages") private List<Message> messages = new ArrayList<>();

    @NonNull
    public List<Message> getMessages() {
        return messages == null ? new ArrayList<>() : Message.filterNonNull(messages);
    }
}
