/*
 * Carries a value, a kind and an untyped target until run. Only kind 2 does anything: it casts the
 * target to DownloaderBinder, sets maxConcurrent under the manager's lock, then calls startWorker
 * outside that lock.
 */
package app.tasks;

import app.downloader.ipc.DownloaderBinder;
import app.downloadmanager.WorkerManager;

/**
 * Applies an int setting on the downloader's dispatch thread; kind 2 is the number of downloads
 * that run at once (target the DownloaderBinder).
 */
public final class IntValueRunnable implements Runnable {
    public final int value;
    public final int kind;
    public final Object target;

    public IntValueRunnable(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 2) {
            WorkerManager manager = ((DownloaderBinder) target).service.downloadManager;
            synchronized (manager) {
                manager.maxConcurrent = value;
            }
            manager.startWorker();
        }
    }
}
