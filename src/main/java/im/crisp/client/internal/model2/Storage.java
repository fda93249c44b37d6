package im.crisp.client.internal.model2;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** What the server keeps for the session: the visitor's chat state and the conversation so far. */
public final class Storage {

    @SerializedName("state")    private ChatState chatState = new ChatState();
    @SerializedName("messages") private List<Message> messages = new ArrayList<>();

    @NonNull
    public ChatState getChatState() {
        return chatState;
    }

    @NonNull
    public List<Message> getMessages() {
        return messages == null ? new ArrayList<>() : Message.filterNonNull(messages);
    }
}
