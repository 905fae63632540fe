/*
 * Stands in for HMS network-common's IoUtils (com.huawei.hms.framework.common), which no registry
 * serves: a small working replacement written from its callers.
 */
package com.huawei.hms.framework.common;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
    private IoUtils() {
    }

    /** Closes the stream if there is one; a failure to close is logged, not thrown. */
    public static void closeSecure(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Logger.w("IoUtils", "close failed", e);
        }
    }
}
