/*
 * Holds the visitor's chat state as Gson maps it from JSON: a window flag, the operator, draft
 * text, scroll position, an alert block of show/hide flags and an intent block that records which
 * identity the visitor still has to give. Callers read and change it only through the outer
 * methods. These methods create the Alert or ChatIntent when it is null, so a parsed state that
 * lacks either block still answers queries with defaults.
 */
package im.crisp.client.internal.model2;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public final class ChatState {

    /**
     * Pairs the identity status with a game status. The constructor always sets the game to
     * ALREADY_PLAYED_OR_DECLINED, so every new intent starts with the game closed.
     */
    public static final class ChatIntent {

        public enum GameStatus {
            POSSIBLE,
            ALREADY_PLAYED_OR_DECLINED
        }

        public enum IdentityStatus {
            UNDECIDED,
            EMAIL,
            PHONE,
            PROVIDED_OR_NOT_REQUIRED
        }

        /**
         * Stays null when the JSON has no "identity" key, and getIntentIdentity reads null as
         * PROVIDED_OR_NOT_REQUIRED.
         */
        @SerializedName("identity") private IdentityStatus identity;
        @SerializedName("game")     private GameStatus     game;

        private ChatIntent(@NonNull IdentityStatus identity) {
            this.identity = identity;
            this.game     = GameStatus.ALREADY_PLAYED_OR_DECLINED;
        }

    }

    /**
     * Gson writes each flag as "show" or "hide". A flag that is null reads as not shown in the
     * is-methods.
     */
    public static final class Alert {

        public enum Visibility {
            @SerializedName("show") SHOW,
            @SerializedName("hide") HIDE
        }

        @SerializedName("new_messages") private Visibility newMessages;
        @SerializedName("wait_reply")   private Visibility waitReply;
        @SerializedName("warn_reply")   private Visibility warnReply;
        @SerializedName("email_invalid") private Visibility emailInvalid;

        private Alert(boolean warnReply) {
            this(warnReply, false);
        }

        private Alert(boolean warnReply, boolean isEmailInvalid) {
            newMessages  = Visibility.HIDE;
            waitReply    = Visibility.HIDE;
            // When warnReply is false this copies newMessages, which was set to HIDE on the line
            // above, so the stored value is HIDE.
            this.warnReply = warnReply ? Visibility.SHOW : newMessages;
            emailInvalid = isEmailInvalid ? Visibility.SHOW : Visibility.HIDE;
        }

        public void setWarnReply(boolean visible) {
            // The argument is inverted: true stores HIDE and false stores SHOW. dismissAlerts
            // relies on this and passes true to hide the flag.
            warnReply = visible ? Visibility.HIDE : Visibility.SHOW;
        }

        public void setEmailInvalid(boolean visible) {
            // Uses the same inversion as setWarnReply: true hides and false shows.
            // showEmailInvalidAlert passes false to show the flag.
            emailInvalid = visible ? Visibility.HIDE : Visibility.SHOW;
        }

        public boolean isWarnReply() {
            return warnReply != null && warnReply == Visibility.SHOW;
        }

        public boolean isEmailInvalid() {
            return emailInvalid != null && emailInvalid == Visibility.SHOW;
        }

        public void clearEmailInvalid() {
            // After this call isEmailInvalid returns false, just as it does for HIDE. Only the
            // serialized form differs.
            emailInvalid = null;
        }

    }

    @SerializedName("maximized") private boolean         maximized;
    @SerializedName("operator")  private ChatUser        operator;
    @SerializedName("textarea")  private String          textarea;
    @SerializedName("alert")     private Alert          alert;
    @SerializedName("intent")    private ChatIntent     intent;
    @SerializedName("scroll")    private float           scrollPosition;


    /**
     * Under Gson's default settings transient fields are neither read nor written. These two
     * therefore keep their Java defaults after parsing, whatever their serialized names say.
     */
    @SerializedName("isBottomScrollPosition") private transient boolean bottomScrollPosition;
    @SerializedName("showGame")               private transient boolean gameVisible;

    public Alert getAlert() {
        return alert;
    }

    public void setAlert(Alert alert) {
        this.alert = alert;
    }

    /**
     * The first call creates the intent, which also sets game to ALREADY_PLAYED_OR_DECLINED. Later
     * calls replace only the identity and leave game as it is.
     */
    public void setIntentIdentity(@NonNull ChatIntent.IdentityStatus status) {
        if (intent == null) {
            intent = new ChatIntent(status);
        } else {
            intent.identity = status;
        }
    }

    @NonNull
    public ChatIntent.IdentityStatus getIntentIdentity() {
        // A missing intent or identity maps to PROVIDED_OR_NOT_REQUIRED, so isIdentityRequired
        // returns false until some status has been set.
        return intent != null && intent.identity != null ? intent.identity : ChatIntent.IdentityStatus.PROVIDED_OR_NOT_REQUIRED;
    }

    public boolean isIdentityRequired() {
        return getIntentIdentity() != ChatIntent.IdentityStatus.PROVIDED_OR_NOT_REQUIRED;
    }

    public boolean hasEmailInvalidAlert() {
        return alert != null && alert.isEmailInvalid();
    }

    public boolean hasWarnReplyAlert() {
        return alert != null && alert.isWarnReply();
    }

    public boolean hasAlertAndIntent() {
        return alert != null && intent != null;
    }

    /**
     * Replaces both blocks outright. Every alert flag except warnReply goes back to HIDE, and game
     * goes back to ALREADY_PLAYED_OR_DECLINED.
     */
    public void resetAlert(boolean warnReply, ChatIntent.IdentityStatus status) {
        alert  = new Alert(warnReply);
        intent = new ChatIntent(status);
    }

    /**
     * Whether or not the blocks existed, it ends with warnReply and emailInvalid hidden and
     * identity set to PROVIDED_OR_NOT_REQUIRED. newMessages and waitReply on an existing alert are
     * left untouched.
     */
    public void dismissAlerts() {
        if (alert == null) {
            alert = new Alert(false);
        } else {
            alert.setWarnReply(true);
            alert.setEmailInvalid(true);
        }

        if (intent == null) {
            intent = new ChatIntent(ChatIntent.IdentityStatus.PROVIDED_OR_NOT_REQUIRED);
        } else {
            intent.identity = ChatIntent.IdentityStatus.PROVIDED_OR_NOT_REQUIRED;
        }
    }

    /**
     * With no alert it builds one where only emailInvalid is shown. Otherwise it passes false to
     * the inverted setter, which stores SHOW and leaves the other flags as they were.
     */
    public void showEmailInvalidAlert() {
        if (alert == null) {
            alert = new Alert(false, true);
        } else {
            alert.setEmailInvalid(false);
        }
    }

}
