/*
 * Stands in for the NetEase basesdk's Logger (com.netease.nis.basesdk), which no registry serves:
 * writes to android.util.Log, written from its callers.
 */
package com.netease.nis.basesdk;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
