/*
 * Holds a main-thread handler and one background HandlerThread named "single_task_dispatcher",
 * which starts when the class loads. postTask queues work in order on that thread. postDelayed
 * targets the main thread.
 */
package com.obtezo.appstore.lite.corelib.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public abstract class ThreadUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Handler taskHandler;

    static {
        Math.max(Runtime.getRuntime().availableProcessors(), 5);
        HandlerThread thread = new HandlerThread("single_task_dispatcher");
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        taskHandler = handler;
    }

    public static void postTask(Runnable block) {
        taskHandler.post(block);
    }

    public static void postImmediate(Runnable block) {
        postDelayed(block, 0);
    }

    public static void postDelayed(Runnable block, long delay) {
        // Runs at once when already on the main thread and no delay is asked for.
        if (delay <= 0 && Thread.currentThread() == Looper.getMainLooper().getThread()) {
            block.run();
        } else {
            // Off the main thread, or with a positive delay, the block is posted. A negative delay
            // becomes 0.
            mainHandler.postDelayed(block, delay > 0 ? delay : 0);
        }
    }
}
