package im.crisp.client.internal.exception;


import androidx.annotation.NonNull;

/**
 * Exception class for SDK errors.
 */
public final class CrispException extends BaseCrispException {

    /**
     * The message for a not-yet configured SDK.
     */
    public static final String NOT_CONFIGURED = "Crisp ChatBox SDK has not been configured yet. Please " +
            "make sure to call Crisp.configure(String websiteID) first!";

    /**
     * The message for an invalid Website ID.
     */
    public static final String INVALID_WEBSITE_ID = "Invalid WebsiteID";

    /**
     * NOT_CONFIGURED and INVALID_WEBSITE_ID are the messages declared for this constructor.
     */
    public CrispException(String message) {
        super(message);
    }

    public CrispException(String message, Throwable cause) {
        super(message, cause);
    }

    public CrispException(Throwable cause) {
        super(cause);
    }

    /**
     * For example, INVALID_WEBSITE_ID reads as "(SDK Error) Invalid WebsiteID". getMessage still
     * returns the untagged text.
     */
    @Override
    public @NonNull String getLocalizedMessage() {
        return new StringBuilder("(SDK Error) ").append(this.getMessage()).toString();
    }

}
