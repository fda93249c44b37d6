package im.crisp.client.internal.exception;


import androidx.annotation.NonNull;

/**
 * A representation of a server error on internal endpoints.
 */
public final class ServerException extends BaseCrispException {

    /**
     * Server error message for invalid session token.
     */
    public final static String INVALID_SESSION = "invalid_session";

    /**
     * Server error message for image file decoding process.
     */
    public final static String DECODING_IMAGE = "decoding_image";

    /**
     * The message is the decimal code. For example, 500 gives "500", which getLocalizedMessage
     * shows as "(Server Error) 500".
     */
    public ServerException(int code) {
        super(String.valueOf(code));
    }

    public ServerException(String message) {
        super(message);
    }

    public ServerException(String message, Throwable cause) {
        super(message, cause);
    }

    public ServerException(Throwable cause) {
        super(cause);
    }

    /**
     * Compare getMessage, not this tagged text, against INVALID_SESSION or DECODING_IMAGE.
     */
    @Override
    public @NonNull String getLocalizedMessage() {
        return new StringBuilder("(Server Error) ").append(this.getMessage()).toString();
    }

}
