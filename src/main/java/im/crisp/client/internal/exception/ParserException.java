/*
 * Checked SDK error for parsing failures; it adds an EMPTY_RESPONSE message constant and the
 * "(Parser Error) " prefix on the localized message.
 */
package im.crisp.client.internal.exception;


import androidx.annotation.NonNull;

/**
 * Class for parsing errors.
 */
public final class ParserException extends BaseCrispException {

    /**
     * Empty response error message.
     */
    public static final String EMPTY_RESPONSE = "Empty response";

    public ParserException(String message) {
        super(message);
    }

    public ParserException(String message, Throwable cause) {
        super(message, cause);
    }

    public ParserException(Throwable cause) {
        // With only a cause, Throwable takes the cause's toString() as the message, which the
        // prefix then wraps.
        super(cause);
    }

    @Override
    public @NonNull String getLocalizedMessage() {
        return new StringBuilder("(Parser Error) ").append(this.getMessage()).toString();
    }

}
