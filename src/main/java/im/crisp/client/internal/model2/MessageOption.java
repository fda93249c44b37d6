package im.crisp.client.internal.model2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Whose avatar and name a row or the header shows: an operator (by user id), or the website
 * itself when no operator is known.
 */
public final class MessageOption implements Serializable {

    @SerializedName("user_id")  public String operatorId;
    @SerializedName("nickname") private String name;

    private MessageOption(String operatorId, String name) {
        this.operatorId = operatorId;
        this.name = name;
    }

    public static MessageOption fromData(ChatUser user) {
        return new MessageOption(user.getUserId(), user.getNickname());
    }

    public static MessageOption getDefault() {
        return new MessageOption(null, null);
    }

    public boolean isWebsite() {
        return operatorId == null;
    }

    public String getName() {
        return name;
    }
}
