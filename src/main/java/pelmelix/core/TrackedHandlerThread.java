/*
 * HandlerThread that reports its start, and the beginning and end of its run, to a
 * ThreadMonitor.Listener fetched lazily from ThreadTracker. It also carries a timeout value given
 * at construction.
 */
package pelmelix.core;

import android.os.HandlerThread;

public class TrackedHandlerThread extends HandlerThread {
    private ThreadMonitor.Listener listener;
    private long timeout;

    public TrackedHandlerThread(String name, int priority, long timeout) {
        super(name, priority);
        this.timeout = timeout;

    }

    /**
     * Cached on first use. start runs on the caller's thread and run on this one, so the lookup
     * can happen on either thread.
     */
    private ThreadMonitor.Listener getListener() {
        if (this.listener == null) {
            this.listener = ThreadTracker.getListener();
        }
        return this.listener;
    }

    public long getTimeout() {
        return this.timeout;


    }


    @Override
    public void run() {
        getListener().beforeRun(this, null);
        super.run();
        // No finally surrounds super.run(), so afterRun is skipped when the looper ends with an
        // exception.
        getListener().afterRun(this, null);
    }

    @Override
    public synchronized void start() {
        getListener().beforeStart(this, null);
        super.start();
    }
}
