package im.crisp.client.internal.model2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * The chatbox options of the website settings: the text theme, colour and header tile, what the
 * header and composer offer, and which visitor identities (email, phone) the chat asks for and
 * whether it requires them.
 */
public final class MessageIdentity {

    public enum IdentityListener {
        @SerializedName("email") EMAIL("Email"),
        @SerializedName("phone") PHONE("Phone");

        private final String label;

        IdentityListener(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    @SerializedName("text_theme")      public String theme = "default";
    @SerializedName("color_theme")     public String colorTheme = "default";
    @SerializedName("tile")            public String tile = "default";
    @SerializedName("status_metrics")  public boolean statusMetrics;
    @SerializedName("dead_chat_alert") public boolean deadChatAlert;
    @SerializedName("file_transfer")   public boolean fileTransferEnabled;
    @SerializedName("typing_preview")  public boolean typingPreviewEnabled;
    @SerializedName("identity_enabled")  private boolean identityEnabled;
    @SerializedName("identity_required") private boolean identityRequired;
    @SerializedName("identity_forced")   private boolean identityForced;
    @SerializedName("identity_types")    private List<IdentityListener> identityTypes = new ArrayList<>();

    public static MessageIdentity getDefault() {
        return new MessageIdentity();
    }

    /** Whether the chat asks the visitor for an identity at all. */
    public boolean isEnabled() {
        return identityEnabled;
    }

    /** Whether the visitor must leave an identity before the chat goes on. */
    public boolean isRequired() {
        return identityRequired;
    }

    /** Whether the reply alert says so in its forcing wording. */
    public boolean isForced() {
        return identityForced;
    }

    public boolean shouldShowIdentity() {
        return identityEnabled && !getIdentities().isEmpty();
    }

    /** The identity types asked for, in a fixed order: email, then phone. */
    public EnumSet<IdentityListener> getIdentities() {
        EnumSet<IdentityListener> identities = EnumSet.noneOf(IdentityListener.class);
        if (identityTypes != null) {
            for (IdentityListener type : identityTypes) {
                if (type != null) identities.add(type);
            }
        }
        return identities;
    }
}
