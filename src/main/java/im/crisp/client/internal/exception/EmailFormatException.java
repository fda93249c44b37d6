/*
 * Checked SDK error for an email value, carrying either a numeric code or a message and reporting
 * it under the same "(Server Error) " prefix used for server errors.
 */
package im.crisp.client.internal.exception;


import androidx.annotation.NonNull;

public final class EmailFormatException extends BaseCrispException {

    public final static String INVALID_EMAIL_FORMAT="email:invalid_format";

    public EmailFormatException(int code) {
        // The code becomes its decimal text, so 400 gives the message "400".
        super(String.valueOf(code));
    }

    public EmailFormatException(String message) {
        super(message);
    }

    public EmailFormatException(String message, Throwable cause) {
        super(message, cause);
    }

    public EmailFormatException(Throwable cause) {
        super(cause);
    }

    @Override
    public @NonNull String getLocalizedMessage() {
        return new StringBuilder("(Server Error) ").append(this.getMessage()).toString();
    }

}
