/*
 * Initialization failure that always carries the fixed message "Error starting chat" plus a retry
 * action; whoever catches it can run getRetryAction() to start the attempt again, optionally after
 * looking at the wrapped cause.
 */
package im.crisp.client.internal.exception;


import androidx.annotation.NonNull;

/**
 * Class for initialization errors.
 */
public final class InitializationException extends BaseCrispException {

    /**
     * Default initialization error message.
     */
    private static final String DEFAULT_MESSAGE = "Error starting chat";

    /**
     * The action to run to retry after this error.
     */
    @NonNull
    private final Runnable retryAction;

    public InitializationException(@NonNull Runnable retryAction) {
        super(DEFAULT_MESSAGE);

        this.retryAction = retryAction;
    }

    public InitializationException(final Throwable cause, @NonNull Runnable retryAction) {
        super(DEFAULT_MESSAGE, cause);

        this.retryAction = retryAction;
    }

    /**
     * Not null under the constructor contract; the exception only stores the action and never runs
     * it itself.
     */
    public @NonNull Runnable getRetryAction() {
        return retryAction;
    }

    @Override
    public @NonNull String getLocalizedMessage() {
        // Gives "(Initialization Error) Error starting chat" from either constructor.
        return new StringBuilder("(Initialization Error) ").append(this.getMessage()).toString();
    }

}
