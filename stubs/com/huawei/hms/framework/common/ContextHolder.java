/*
 * Stands in for HMS network-common's ContextHolder (com.huawei.hms.framework.common), which no
 * registry serves: a small working replacement written from its callers. Holds the application
 * context once it is set; until then getAppContext() gives null.
 */
package com.huawei.hms.framework.common;

import android.content.Context;

public final class ContextHolder {
    private static volatile Context appContext;

    private ContextHolder() {
    }

    public static void setAppContext(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
