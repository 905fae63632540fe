/*
 * Creates threads named "Core thread #n", numbering them 0, 1, 2 in creation order through an
 * atomic counter, so concurrent calls get distinct numbers.
 */
package app.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class CoreThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCount = new AtomicInteger();

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "Core thread #" + this.threadCount.getAndIncrement());
    }

}
