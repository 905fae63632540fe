/*
 * Builds the shared AgdDownloadManager once, when this class is first initialized, and publishes
 * it through the static value field. The same static block also creates a scheduled executor with
 * one thread in both branches of the size expression, built on AgdDownloadManager's thread
 * factory. When ExecutorRegistry.enabled is set and the pool is a ScheduledThreadPoolExecutor, the
 * pool is recorded in ExecutorRegistry.executors.
 */
package app.concurrent;

import app.download.AgdDownloadManager;
import app.concurrent.ExecutorRegistry;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ExecutorHolder {
    public static final AgdDownloadManager value;

    static {
        AgdDownloadManager _value = new AgdDownloadManager();
        AtomicReference _scheduler = new AtomicReference();
        ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(ExecutorRegistry.enabled ? 1 : 1, AgdDownloadManager.threadFactory);
        if (ExecutorRegistry.enabled && (scheduledExecutorService instanceof ScheduledThreadPoolExecutor)) {
            ExecutorRegistry.executors.put((ScheduledThreadPoolExecutor) scheduledExecutorService, scheduledExecutorService);
        }
        _scheduler.lazySet(scheduledExecutorService);
        value = _value;
    }
}
