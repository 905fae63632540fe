/*
 * Pairs a Future with the SystemClock.elapsedRealtime reading taken at construction, so its age
 * can be measured later.
 */
package app.analytics;

import android.os.SystemClock;

import java.util.concurrent.Future;

public final class TimedFuture {

    public final Future future;
    public final long startTime;

    public TimedFuture(Future f) {
        future = f;
        startTime = SystemClock.elapsedRealtime();
    }
}
