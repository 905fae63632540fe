/*
 * Stands in for HMS network-common's AssetsUtil (com.huawei.hms.framework.common), which no
 * registry serves: a small working replacement written from its callers.
 */
package com.huawei.hms.framework.common;

import android.content.Context;

import java.io.IOException;

public final class AssetsUtil {
    private AssetsUtil() {
    }

    /** The names of the app's assets under path; an empty array when they can't be listed. */
    public static String[] list(Context context, String path) {
        try {
            return context.getAssets().list(path);
        } catch (IOException e) {
            Logger.w("AssetsUtil", "list assets failed", e);
            return new String[0];
        }
    }
}
