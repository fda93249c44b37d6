package im.crisp.client.internal.h;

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

    @td.b_2("content")
    @NonNull
    private MessageContent content;

    @td.b_2("fingerprint")
    private long fingerprint;

    @td.b_2("from")
    @NonNull
    private Message.Sender sender;

    @td.b_2("is_me")
    private boolean isMe;

    @td.b_2("origin")
    @NonNull
    private Message.Origin origin;

    @td.b_2("preview")
    private List<MessagePreview> preview;

    @td.b_2("timestamp")
    @NonNull
    private Date timestamp;

    @td.b_2("type")
    @NonNull
    private Message.MessageType type;

    @td.b_2("read")
    private boolean read;

    @td.b_2("user")
    @NonNull
    private ChatUser user;

    /**
     * Sets the event name. The full constructor chains here first, so both paths carry EVENT.
     */
    public MessageSent () {
        super();

        eventName = EVENT;
    }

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
     * type from getType2.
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
                message.getType2(),
                message.isRead(),
                message.getUser()
        );
    }

    /**
     * Mirrors fromMessage field for field, so a round trip keeps all ten values. Reordering either
     * side breaks that.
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
