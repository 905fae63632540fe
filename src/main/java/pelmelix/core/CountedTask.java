/*
 * Runnable base class whose run delegates to execute. Every construction increments a shared
 * static counter; the name argument is ignored.
 */
package pelmelix.core;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class CountedTask implements Runnable {
    private static AtomicInteger instanceCount;

    static {
        CountedTask.instanceCount = new AtomicInteger();
    }

    public CountedTask() {
        this("");
    }

    public CountedTask(final String s) {
        CountedTask.instanceCount.incrementAndGet();
    }

    public abstract void execute();

    @Override
    public void run() {
        this.execute();
    }
}
