/*
 * Models one chat message. JSON-mapped fields hold the sender, origin, preview, timestamp, typed
 * content and user, and transient fields hold in-memory delivery state. Factories either build
 * local messages from the current session in ChatStore or build synthetic ones (welcome, contact
 * picker, typing indicator) with fixed fingerprints so they can be found and replaced. Equality
 * and hashing rest on the fingerprint alone. Java serialization is customized: enums, origin,
 * content and user pass through Gson as strings, the stored type selects the content class when
 * reading, and the write and read orders must match.
 */
package im.crisp.client.internal.model2;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;

import im.crisp.client.Crisp;
import im.crisp.client.R;
import im.crisp.client.internal.cache.ChatStore;
import im.crisp.client.internal.model.AnimationContent;
import im.crisp.client.internal.model.AudioContent;
import im.crisp.client.internal.model.FieldContent;
import im.crisp.client.internal.model.FileContent;
import im.crisp.client.internal.model.MessageContent;
import im.crisp.client.internal.model.PickerContent;
import im.crisp.client.internal.model.TextContent;
import im.crisp.client.internal.h.SessionJoined;
import im.crisp.client.internal.h.Settings;
import im.crisp.client.internal.serialization.GsonProvider;
import im.crisp.client.internal.util.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Message implements Serializable {

    /**
     * These fixed fingerprints identify the synthetic messages built below. Through equals or
     * matchesFingerprint a caller can locate a synthetic message by this value alone.
     */
    public static final long FINGERPRINT_WELCOME = -10001;
    public static final long FINGERPRINT_PICKER  = -10002;
    public static final long FINGERPRINT_TYPING  = -10003;

    public static final String TYPE_KEY    = "type";
    public static final String CONTENT_KEY = "content";

    public enum Sender {
        @SerializedName("user")     USER,
        @SerializedName("operator") OPERATOR
    }

    /**
     * Links each wire type to its content class in both directions. The static block fills both
     * maps, and they must stay in step with each other and with the type list in readObject's
     * error message.
     */
    public enum MessageType {

        @SerializedName("text")      TEXT("text"),
        @SerializedName("file")      FILE("file"),
        @SerializedName("animation") ANIMATION("animation"),
        @SerializedName("audio")     AUDIO("audio"),
        @SerializedName("picker")    PICKER("picker"),
        @SerializedName("field")     FIELD("field");

        /**
         * The map is keyed by exact runtime class, so a subclass of a content class finds no entry
         * and its message gets a null type.
         */
        @SuppressWarnings("rawtypes")
        public  static final Map<Class, MessageType>             CLASS_TO_TYPE = new HashMap<>();
        public  static final Map<MessageType, Class>             TYPE_TO_CLASS = new HashMap<>();

        private final String key;

        MessageType(String key) {
            this.key = key;
        }

        public final String getKey() {
            return key;
        }

        static {
            CLASS_TO_TYPE.put(TextContent.class,      TEXT);
            CLASS_TO_TYPE.put(FileContent.class,      FILE);
            CLASS_TO_TYPE.put(AnimationContent.class, ANIMATION);
            CLASS_TO_TYPE.put(AudioContent.class,     AUDIO);
            CLASS_TO_TYPE.put(PickerContent.class,    PICKER);
            CLASS_TO_TYPE.put(FieldContent.class,     FIELD);

            TYPE_TO_CLASS.put(TEXT,      TextContent.class);
            TYPE_TO_CLASS.put(FILE,      FileContent.class);
            TYPE_TO_CLASS.put(ANIMATION, AnimationContent.class);
            TYPE_TO_CLASS.put(AUDIO,     AudioContent.class);
            TYPE_TO_CLASS.put(PICKER,    PickerContent.class);
            TYPE_TO_CLASS.put(FIELD,     FieldContent.class);
        }

    }

    /**
     * Keeps the raw origin string together with its parsed kind. An unknown string keeps its text
     * and gets the kind OTHER.
     */
    public static final class Origin {

        public enum OriginKind {
            @SerializedName("network") NETWORK("network"),
            @SerializedName("chat")    CHAT("chat"),
            @SerializedName("diff")    DIFF("diff"),
            @SerializedName("email")   EMAIL("email"),
            @SerializedName("history") HISTORY("history"),
            @SerializedName("other")   OTHER("other");

            private final String value;

            OriginKind(String value) {
                this.value = value;
            }

            public String getValue() {
                return value;
            }

        }

        private final String     value;
        private OriginKind kind;

        public Origin(@NonNull String value) {
            this.value = value;

            // The match is exact and case-sensitive: "email" gives EMAIL, while "Email" or
            // "widget" falls through to OTHER.
            for (OriginKind kind : OriginKind.values()) {
                if (value.equals(kind.getValue())) {
                    this.kind = kind;
                    break;
                }
            }

            if (this.kind == null) {
                this.kind = OriginKind.OTHER;
            }
        }

        public Origin(@NonNull OriginKind kind) {
            this.kind  = kind;
            this.value = kind.getValue();
        }

        public OriginKind getKind() {
            return kind;
        }

        public String getValue() {
            return value;
        }

    }

    /**
     * Gson needs this token to parse a JSON array into a List of MessagePreview, because a plain
     * class literal loses the element type to erasure.
     */
    public static final Type PREVIEW_LIST_TYPE = new TypeToken<List<MessagePreview>>(){}.getType();

    @SerializedName("fingerprint") private long                 fingerprint;
    @SerializedName("from")        private Sender               from;
    @SerializedName("is_me")       private boolean              mine;
    @SerializedName("origin")      private Origin               origin;
    @SerializedName("preview")     private List<MessagePreview> preview;
    @SerializedName("timestamp")   private Date                 timestamp;
    @SerializedName("type")        private MessageType          type;
    @SerializedName("content")     private MessageContent       content;
    @SerializedName("read")        private boolean              read;
    @SerializedName("user")        private ChatUser             user;

    /**
     * readObject restores updatedAt, sending, synced and typing by hand. visible, failed and
     * pending are not restored, and since deserialization runs no field initializers, visible
     * comes back false.
     */
    private transient Date updatedAt;
    private transient boolean  visible = true;
    private transient boolean  failed  = false;
    private transient boolean  sending;
    private transient boolean  synced;
    private transient boolean  pending;
    private transient boolean  typing;

    /**
     * Throws IllegalStateException when no session is joined. A mine argument of true gives from
     * OPERATOR, isMine false and an anonymous user. false gives from USER, isMine true and a user
     * built from the session locale and id.
     */
    private Message(Origin origin, MessageContent content, boolean mine) throws IllegalStateException {
        final ChatStore chatStore = ChatStore.getInstance();
        final SessionJoined session   = chatStore.getSession();

        if (session == null) {
            throw new IllegalStateException("no_session");
        }

        this.origin      = origin;
        this.content     = content;
        // The type is null if the content's class is not in CLASS_TO_TYPE.
        this.type        = MessageType.CLASS_TO_TYPE.get(content.getClass());
        // Both fields point at the same Date until setUpdatedAt replaces updatedAt. The
        // fingerprint is derived from that creation time.
        this.updatedAt   = this.timestamp = new Date();
        this.fingerprint = ScreenUtils.toUniqueId(this.timestamp);
        this.from        = mine ? Sender.OPERATOR : Sender.USER;
        this.mine        = !mine;
        this.preview     = null;
        this.read        = false;
        // A newly built local message starts with both sending and synced set to true.
        this.sending     = true;
        this.synced      = true;

        final String sessionId = session.getSessionId();
        final String locale    = session.getLocale();
        this.user              = mine ? ChatUser.anonymous() : new ChatUser(locale, sessionId);
    }

    public Message(MessageContent content, long fingerprint, Sender from, boolean mine, Origin origin, List<MessagePreview> preview, Date timestamp, MessageType type, boolean read, ChatUser user) {
        this.content     = content;
        this.fingerprint = fingerprint;
        this.from        = from;
        this.mine        = mine;
        this.origin      = origin;
        this.preview     = preview;
        this.updatedAt   = this.timestamp = timestamp;
        this.type        = type;
        this.read        = read;
        this.user        = user;
    }

    /**
     * The origin is always CHAT. Without a session, the constructor's IllegalStateException
     * reaches the caller.
     */
    public static Message createMessage(MessageContent content, boolean mine) {
        return new Message(new Origin(Origin.OriginKind.CHAT), content, mine);
    }

    /**
     * Passes false, which the constructor turns into from USER, isMine true and a user built from
     * the session.
     */
    public static Message createUserMessage(MessageContent content) {
        return Message.createMessage(content, false);
    }

    @Nullable
    public static Message createWelcomeMessage(@NonNull Date timestamp) {
        final Context context = Crisp.getContext();

        if (context == null) {
            return null;
        }

        final ChatStore chatStore = ChatStore.getInstance();
        final Settings  settings  = chatStore.getSettings();

        // Builds a resource name from the theme, so theme x looks up crisp_theme_welcome_x_chat.
        // When getStringId gives 0 it uses the default welcome string instead. The string is
        // formatted with the website value, which is null when there are no settings.
        final String  theme   = "crisp_theme_welcome_" + (settings == null ? "default" : settings.settings.theme);
        final int     resId   = ScreenUtils.getStringId(theme + "_chat");
        final String  text    = context.getResources().getString(
                          resId == 0 ? R.string.crisp_theme_welcome_default_chat : resId,
                          settings == null ? null : settings.website
        );

        // The helpdesk Uri comes from the not-in-app helpdesk channel. It is null when there are
        // no settings or no helpdesk handle.
        final Uri     link  = settings == null || !settings.channels.hasHelpdesk() ? null : settings.channels.getHelpdesk().getUri();

        // The preview list always has exactly one element, and that element is null when there is
        // no link. getFirstPreview then returns null, but getPreview is not empty.
        return new Message(
                new TextContent(text),
                FINGERPRINT_WELCOME,
                Sender.OPERATOR,
                false,
                new Origin(Origin.OriginKind.CHAT),
                Collections.singletonList(link == null ? null : MessagePreview.fromUri(context, link)),
                timestamp,
                MessageType.TEXT,
                true,
                ChatUser.anonymous()
        );
    }

    /**
     * Builds the non-anonymous picker, which appears only when the session has a contact
     * requirement.
     */
    public static Message createPicker(@NonNull Date timestamp) {
        return Message.createPickerMessage(timestamp, false);
    }

    @Nullable
    public static Message createPickerMessage(@NonNull Date timestamp, boolean anonymous) {
        final ChatStore chatStore = ChatStore.getInstance();
        final Settings  settings  = chatStore.getSettings();
        final SessionJoined session   = chatStore.getSession();

        // Gives null when settings are missing or disabled or there is no session. In the
        // non-anonymous case it also gives null when the session has no contact requirement.
        if (settings == null || !settings.settings.isEnabled() || session == null || !(anonymous || session.hasContactRequirement())) {
            return null;
        }

        final ChatState.ChatIntent.IdentityStatus status;

        // In the anonymous case it picks EMAIL if the identities include it and PHONE otherwise,
        // and stores that choice in the visitor state. In the other case it reuses the stored
        // status, which is PROVIDED_OR_NOT_REQUIRED when unset.
        if (anonymous) {
            if (settings.settings.getIdentities().contains(MessageIdentity.IdentityListener.EMAIL)) {
                status = ChatState.ChatIntent.IdentityStatus.EMAIL;
            } else {
                status = ChatState.ChatIntent.IdentityStatus.PHONE;
            }

            session.getVisitorState().setIntentIdentity(status);
        } else {
            status = session.getVisitorState().getIntentIdentity();
        }

        // If createFor gives no content for this status, no picker message is built.
        final PickerContent content = PickerContent.createFor(status);

        if (content == null) {
            return null;
        }

        return new Message(
                content,
                FINGERPRINT_PICKER,
                Sender.OPERATOR,
                false,
                new Origin(Origin.OriginKind.CHAT),
                null,
                timestamp,
                MessageType.PICKER,
                true,
                ChatUser.anonymous()
        );
    }

    @NonNull
    public static Message createTypingIndicator() {
        final Message message = new Message(
                new TextContent("typing…"),
                FINGERPRINT_TYPING,
                Sender.OPERATOR,
                false,
                new Origin(Origin.OriginKind.CHAT),
                null,
                ScreenUtils.MAX_DATE,
                MessageType.TEXT,
                true,
                ChatUser.anonymous()
        );
                // The public constructor leaves typing false, so it is set afterwards. writeObject
                // and readObject carry it across serialization.
                message.typing  = true;

        return message;
    }

    @NonNull
    public static List<Message> filterNonNull(@NonNull List<Message> messages) {
        // Keeps the original order, drops null entries and leaves the input list unchanged. An
        // empty input gives an empty list.
        final List<Message> resultMessages = new ArrayList<>(messages.size());

        for (Message message : messages) {
            if (message != null) {
                resultMessages.add(message);
            }
        }

        return resultMessages;
    }

    public boolean matchesFingerprint(long fingerprint) {
        return fingerprint == this.fingerprint;
    }

    @Override
    public boolean equals(Object o) {
        // Two messages are equal when they are the same object or when both are Messages with the
        // same fingerprint. hashCode folds the 64-bit fingerprint into 32 bits in the same way as
        // Long.hashCode, so equal messages share a hash.
        return super.equals(o) || o instanceof Message && ((Message) o).getFingerprint() == fingerprint;
    }

    @Override
    public int hashCode() {
        return (int) (fingerprint ^ (fingerprint >>> 32));
    }

    public void setContent(@NonNull MessageContent content) {
        this.content = content;
    }

    public void setUpdatedAt(@NonNull Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setSending(boolean sending) {
        this.sending = sending;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSending() {
        return sending;
    }

    public boolean isSynced() {
        return synced;
    }

    public boolean isFailed() {
        return failed;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isVisible() {
        return visible;
    }

    @NonNull
    public Date getUpdatedAt() {
        return updatedAt;
    }

    public long getFingerprint() {
        return fingerprint;
    }

    public MessagePreview getFirstPreview() {
        // Gives null for a null or empty list. The first element may itself be null, as it is in a
        // welcome message without a link.
        return this.preview == null || this.preview.isEmpty() ? null : this.preview.get(0);
    }

    public List<MessagePreview> getPreview() {
        return this.preview;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public MessageType getType() {
        return type;
    }

    public MessageContent getContent() {
        return content;
    }

    public Sender  getFrom() {
        return from;
    }

    public boolean isMine() {
        return mine;
    }

    public boolean isRead() {
        return read;
    }

    public Origin getOrigin() {
        return origin;
    }

    public ChatUser getUser() {
        return user;
    }

    /**
     * True when the message is flagged as mine or the sender is USER; either condition is enough.
     */
    public boolean isSentByUser() {
        return this.mine || this.from == Sender.USER;
    }

    public boolean hasNamedUser() {
        // Under the shared guard (not mine, or sent by an operator), a message counts as named
        // when it has a user whose nickname is not the fixed placeholder string. hasAnonymousUser
        // covers the rest, so the two are complements, and both are false for a message that is
        // mine and sent by USER.
        return (!mine || from == Sender.OPERATOR) && user != null && !"\u00af\\_(\u30c4)_/\u00af".equals(user.getNickname());
    }

    public boolean hasAnonymousUser() {
        return (!mine || from == Sender.OPERATOR) && (user == null || "\u00af\\_(\u30c4)_/\u00af".equals(user.getNickname()));
    }

    public boolean hasDownloadableFile() {
        // The cast assumes that FILE messages always carry FileContent. The result is true only
        // when that file is an image.
        return type == MessageType.FILE && content != null && ((FileContent) content).isImage();
    }

    // Fields are written as JSON strings; the order must match readObject.
    private void writeObject(ObjectOutputStream out) throws IOException {
        // writeUTF limits each string to 65535 encoded bytes, so a longer content JSON throws
        // UTFDataFormatException. timestamp and updatedAt must be non-null here.
        final Gson gson = GsonProvider.getGson();

        out.writeLong(fingerprint);
        out.writeUTF(gson.toJson(from));
        out.writeBoolean(mine);
        out.writeUTF(gson.toJson(origin));
        // Unlike the other object fields, the preview list uses default Java serialization rather
        // than Gson.
        out.writeObject(preview);
        out.writeLong(timestamp.getTime());
        out.writeUTF(gson.toJson(type));
        out.writeUTF(gson.toJson(content));
        out.writeBoolean(read);
        out.writeUTF(gson.toJson(user));
        out.writeLong(updatedAt.getTime());
        out.writeBoolean(sending);
        out.writeBoolean(synced);
        out.writeBoolean(typing);
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        final Gson gson              = GsonProvider.getGson();
              this.fingerprint      = in.readLong();
              this.from             = (Sender) gson.fromJson(in.readUTF(), Sender.class);
              this.mine             = in.readBoolean();
              this.origin           = (Origin) gson.fromJson(in.readUTF(), Origin.class);
              this.preview          = (List<MessagePreview>) in.readObject();
              this.timestamp        = new Date(in.readLong());
              this.type             = (MessageType) gson.fromJson(in.readUTF(), MessageType.class);

        // The type has to be read before the content because Gson needs the concrete content
        // class. A null or unknown type stops the read with ClassNotFoundException.
        final Class   typeClass     = MessageType.TYPE_TO_CLASS.get(this.type);

        if (typeClass == null) {
            throw new ClassNotFoundException(new StringBuilder("type field: expected one of [text, file, animation, audio, picker, field] found ").append(type).toString());
        }

              this.content          = (MessageContent) gson.fromJson(in.readUTF(), typeClass);
              this.read             = in.readBoolean();
              this.user             = (ChatUser) gson.fromJson(in.readUTF(), ChatUser.class);
              // After reading, updatedAt is a separate Date from timestamp even if they were
              // shared before writing.
              this.updatedAt        = new Date(in.readLong());
              this.sending          = in.readBoolean();
              this.synced           = in.readBoolean();
              this.typing           = in.readBoolean();
    }

}
