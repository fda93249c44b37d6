package im.crisp.client.internal.outgoing;

import com.google.gson.annotations.SerializedName;

import im.crisp.client.internal.model.MessageContent;
import im.crisp.client.internal.model2.Message;

/** The new content of a message the visitor changed (a picker choice, a field value). */
public final class MessageUpdate {

    @SerializedName("fingerprint") private final long fingerprint;
    @SerializedName("type")        private final Message.MessageType type;
    @SerializedName("content")     private final MessageContent content;

    MessageUpdate(long fingerprint, MessageContent content) {
        this.fingerprint = fingerprint;
        this.type = Message.MessageType.CLASS_TO_TYPE.get(content.getClass());
        this.content = content;
    }

    public Message.MessageType getType() {
        return type;
    }

    public MessageContent getContent() {
        return content;
    }
}
