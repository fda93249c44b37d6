/*
 * Root checked throwable for the SDK's errors, since it extends Throwable rather than Exception or
 * RuntimeException; each subclass keeps its message and cause constructors and overrides
 * getLocalizedMessage with its own bracketed prefix.
 */
package im.crisp.client.internal.exception;


import androidx.annotation.NonNull;

/**
 * Generic exception class bound to the SDK.
 */
public class BaseCrispException extends Throwable {

    /**
     * Socket disabled error message.
     */
    public static final String SOCKET_DISABLED = "Socket disabled";

    /**
     * No session error message.
     */
    public static final String NO_SESSION = "no_session";

    public BaseCrispException(String message) {
        super(message);
    }

    public BaseCrispException(String message, Throwable cause) {
        super(message, cause);
    }

    public BaseCrispException(Throwable cause) {
        super(cause);
    }

    @Override
    public @NonNull String getLocalizedMessage() {
        // Prefixes the raw message, so a message of "no_session" reads "(Generic Error)
        // no_session"; a null message is appended as the text "null".
        return new StringBuilder("(Generic Error) ").append(this.getMessage()).toString();
    }

}
