/*
 * Models a message:sent event and converts between it and the Message model. The public no-arg
 * constructor sets the event name and lets Gson populate the fields from JSON. fromMessage copies
 * a Message's getter values into the ten-argument constructor, and toMessage passes the fields
 * back to Message's constructor, so either form can be produced from the other.
 */
package im.crisp.client.internal.h;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import im.crisp.client.internal.model2.ChatUser;
import im.crisp.client.internal.model2.Message;
import im.crisp.client.internal.model2.MessagePreview;
import im.crisp.client.internal.model.MessageContent;
import im.crisp.client.internal.g.ErrorResponse;

import java.util.Date;
import java.util.List;

public final class MessageSent extends ErrorResponse {

	public static final String EVENT = "message:sent";

    @SerializedName("content")
    @NonNull
    private MessageContent content;

    @SerializedName("fingerprint")
    private long fingerprint;

    /**
     * The sender is read from the JSON key from.
     */
    @SerializedName("from")
    @NonNull
    private Message.Sender sender;

    @SerializedName("is_me")
    private boolean isMe;

    @SerializedName("origin")
    @NonNull
    private Message.Origin origin;

    @SerializedName("preview")
    private List<MessagePreview> preview;

    @SerializedName("timestamp")
    @NonNull
    private Date timestamp;

    @SerializedName("type")
    @NonNull
    private Message.MessageType type;

    @SerializedName("read")
    private boolean read;

    @SerializedName("user")
    @NonNull
    private ChatUser user;

    /**
     * Chained from the ten-argument constructor through this(), so the event name is set on every
     * path.
     */
    public MessageSent () {
        super();

        eventName = EVENT;
    }

    /**
     * Assigns every argument reference directly. The order here is the one fromMessage supplies
     * and toMessage mirrors.
     */
    public MessageSent(
            @NonNull MessageContent content,
            long fingerprint,
            @NonNull Message.Sender sender,
            boolean isMe,
            @NonNull Message.Origin origin,
            List<MessagePreview> preview,
            @NonNull Date timestamp,
            @NonNull Message.MessageType type,
            boolean read,
            @NonNull ChatUser user
    ) {
        this();

        this.content = content;
        this.fingerprint = fingerprint;
        this.sender = sender;
        this.isMe = isMe;
        this.origin = origin;
        this.preview = preview;
        this.timestamp = timestamp;
        this.type = type;
        this.read = read;
        this.user = user;
    }

    /**
     * Argument order must match the constructor. sender comes from getFrom, isMe from isMine and
     * type from getType.
     */
    public static MessageSent fromMessage(@NonNull Message message) {
        return new MessageSent(
                message.getContent(),
                message.getFingerprint(),
                message.getFrom(),
                message.isMine(),
                message.getOrigin(),
                message.getPreview(),
                message.getTimestamp(),
                message.getType(),
                message.isRead(),
                message.getUser()
        );
    }

    /**
     * Rebuilds a Message with the fields in constructor order, keeping isMe before origin and read
     * after type. Round-tripping a Message whose fingerprint is 7 through fromMessage and this
     * method yields fingerprint 7 again.
     */
    public Message toMessage() {
        return new Message(
                content,
                fingerprint,
                sender,
                isMe,
                origin,
                preview,
                timestamp,
                type,
                read,
                user
        );
    }

}
