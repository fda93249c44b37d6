package im.crisp.client.internal.bus;

import androidx.annotation.NonNull;

import im.crisp.client.internal.exception.InitializationException;

/**
 * Callback of a {@link Handler} request made for a {@link ChatActions}.
 * <p>
 * On failure, the owner receives an error that carries a task calling {@link ChatActions#retry}.
 */
class ResultHandler implements Handler.Callback {

    /**
     * The ChatActions that receives success dispatches, error reports and retries.
     */
    public final ChatActions owner;

    public ResultHandler(ChatActions owner) {
        this.owner = owner;
    }

    private static void invokeRetry(ChatActions owner) {
        ChatActions.retry(owner);
    }

    /**
     * Entry point used by TaskRunner for any mode other than 0 to 2.
     */
    public static void forwardOwnerCall(ChatActions owner) {
        invokeRetry(owner);
    }

    @Override
    public void onSuccess(@NonNull Handler handler) {
        handler.dispatch(owner);
    }

    @Override
    public void onError(@NonNull Throwable error) {
        // The error itself is dropped. Mode 3 falls to the default branch of TaskRunner.run, so
        // running this task calls ChatActions.retry on this owner.
        owner.handleError(new InitializationException(new TaskRunner(owner, 3)));
    }

}
