/*
 * Wraps the platform default thread factory so that each new thread is named PlayBillingLibrary-
 * followed by a counter starting at 1; the first three threads get suffixes 1, 2 and 3.
 */
package app.tasks2;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    /**
     * Atomic, so concurrent newThread calls never hand out the same number.
     */
    public final AtomicInteger threadCount = new AtomicInteger(1);

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        AtomicInteger atomicInteger = this.threadCount;
        Thread threadNewThread = this.defaultFactory.newThread(runnable);
        threadNewThread.setName("PlayBillingLibrary-" + atomicInteger.getAndIncrement());
        return threadNewThread;
    }
}
