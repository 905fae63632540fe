/*
 * Its static block hands AppUtils.callScheduler a HolderSupplier for index 3, 0, 1 and then 2,
 * covering all four holder classes.
 */
package app.concurrent;

import app.util.AppUtils;
import g9.InitConstants;

public abstract class HolderInitializer {
    public static final int index = 0;

    static {
        AppUtils.callScheduler(new HolderSupplier(3));
        AppUtils.callScheduler(new HolderSupplier(0));
        AppUtils.callScheduler(new HolderSupplier(1));
        int i = InitConstants.value;
        AppUtils.callScheduler(new HolderSupplier(2));
    }
}
