/*
 * Runs one deferred step on a target chosen by mode: 0 starts Handler.Runner, 1 and 2 drain the
 * Handler's queue, and any other mode retries a ChatActions owner. The target's type must fit the
 * mode, or the cast fails.
 */
package im.crisp.client.internal.bus;

public final class TaskRunner implements Runnable {
    public final int     mode;
    public final Object target;

    public TaskRunner(Object target, int mode) {
        this.mode   = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
        case 0: Handler.Runner.start((Handler) target); break;
        case 1: Handler.processQueue((Handler) target); break;
        case 2: Handler.processQueue((Handler) target); break;
        default: ResultHandler.forwardOwnerCall((ChatActions) target);
        }
    }
}
