/*
 * Holds one shared scheduled executor with a single core thread, created by CoreThreadFactory.
 */
package app.core;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class CoreExecutor {
    public static final ScheduledThreadPoolExecutor EXECUTOR;

    static {
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, new CoreThreadFactory());
        executor.setKeepAliveTime(10L, TimeUnit.SECONDS);
        // The core thread exits after ten idle seconds, and a new one is created when the next
        // task arrives.
        executor.allowCoreThreadTimeOut(true);
        EXECUTOR = executor;

    }

}
