/*
 * Runs posted Runnables one at a time, in posting order, on a single background HandlerThread
 * started when the class loads. post and dispatch behave the same: both queue onto that thread's
 * looper.
 */
package app.zenradex;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 封装了 dispatch-thread 上的 Handler
 */
public abstract class DispatchHelper {

    public static final Handler dispatchHandler;

    static  {
        HandlerThread thread = new HandlerThread("dispatch-thread");
        thread.start();
        dispatchHandler = new Handler(thread.getLooper());
    }

    public static void post(Runnable r) {
        Handler handler = dispatchHandler;
        if (handler != null) {
            handler.post(r);
        }
    }

    public static void dispatch(Runnable runnable) {
        Handler handler = dispatchHandler;
        if (handler != null) {
            handler.post(runnable);
        }
    }
}
