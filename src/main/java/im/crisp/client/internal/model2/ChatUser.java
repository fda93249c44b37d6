package im.crisp.client.internal.model2;

import com.google.gson.annotations.SerializedName;

/**
 * The author of a message: an operator or the visitor (user_id and nickname), the website itself,
 * or nobody known, whose nickname is the anonymous marker that Message checks for.
 */
public final class ChatUser {

    private static final String ANONYMOUS_NICKNAME = "\u00af\\_(\u30c4)_/\u00af";

    @SerializedName("nickname") private final String nickname;
    @SerializedName("user_id")  private final String userId;
    @SerializedName("type")     private final String type;

    public ChatUser(String nickname, String userId) {
        this(nickname, userId, null);
    }

    private ChatUser(String nickname, String userId, String type) {
        this.nickname = nickname;
        this.userId = userId;
        this.type = type;
    }

    public static ChatUser anonymous() {
        return new ChatUser(ANONYMOUS_NICKNAME, null);
    }

    public static ChatUser websiteUser() {
        return new ChatUser(null, null, "website");
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserId() {
        return userId;
    }
}
