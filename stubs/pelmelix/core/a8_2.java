/*
 * Stands in for the scanning SDK's log class that the shrinker renamed (pelmelix.core.a8_2), which no
 * registry serves: a small working replacement written from its callers. Tagged messages (a
 * Throwable becomes its stack trace) go to the platform log: a and e as errors, b and d as debug, c
 * as info.
 */
package pelmelix.core;

import android.util.Log;

public final class a8_2 {
    private a8_2() {
    }

    public static void a(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void a(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void b(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void c(String tag, Object message) {
        if (message instanceof Throwable) {
            Log.i(tag, "", (Throwable) message);
        } else {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
