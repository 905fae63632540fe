/*
 * Static wrappers over android.util.Log. Each converts its message with String.valueOf, so a null
 * message is logged as "null".
 */
package pelmelix.core;

import android.util.Log;

/**
 * The scanning SDK's log: tagged messages (a Throwable becomes its stack trace) to the platform
 * log.
 */
public final class ScanLog {
    private ScanLog() {
    }

    public static void debug(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    /**
     * i and info log at the same level; they differ only in the message type they accept.
     */
    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void info(String tag, Object message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, Object message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, Object message) {
        // A Throwable is logged with an empty message, and Log.e appends its stack trace.
        if (message instanceof Throwable) {
            Log.e(tag, "", (Throwable) message);
        } else {
            Log.e(tag, String.valueOf(message));
        }
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
