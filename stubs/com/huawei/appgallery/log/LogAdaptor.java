/*
 * Stands in for AppGallery's LogAdaptor (com.huawei.appgallery.log), which no registry serves: a
 * small working replacement written from its callers. A module's logger: writes to
 * android.util.Log under "module/tag", from the given lowest level up (0 debug, 1 info, 2 warning,
 * 3 error).
 */
package com.huawei.appgallery.log;

import android.util.Log;

public class LogAdaptor {
    private final String module;
    private final int minLevel;

    public LogAdaptor(String module, int minLevel) {
        this.module = module;
        this.minLevel = minLevel;
    }

    private String tag(String tag) {
        return module + "/" + tag;
    }

    public void i(String tag, String msg) {
        if (minLevel <= 1) {
            Log.i(tag(tag), msg);
        }
    }

    public void w(String tag, String msg) {
        if (minLevel <= 2) {
            Log.w(tag(tag), msg);
        }
    }

    public void e(String tag, String msg) {
        Log.e(tag(tag), msg);
    }

    public void e(String tag, String msg, Throwable e) {
        Log.e(tag(tag), msg, e);
    }
}
