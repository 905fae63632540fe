/*
 * Logging front that checks once, at class load, whether the LogAdaptor class can be loaded. It
 * then sends every message either through ServiceVerifyLogAdaptor.INSTANCE or through
 * android.util.Log, with the same tag and text.
 */
package service.verify;

import android.util.Log;

public final class AdaptorLogger {
    /**
     * 公有单例成员
     */
    public static final AdaptorLogger INSTANCE;
    public boolean adaptorAvailable;

    static {    //静态初始化块
        AdaptorLogger instance = new AdaptorLogger();
        try {
            // ServiceVerifyLogAdaptor extends LogAdaptor and is referenced only behind this flag,
            // so it is not touched when the lookup fails.
            Class.forName("com.huawei.appgallery.log.LogAdaptor");
            instance.adaptorAvailable = true;
        } catch (ClassNotFoundException exception) {
            instance.adaptorAvailable = false;
        }

        INSTANCE = instance;
    }


    public void logInfo(String tag, String info) {
        if (adaptorAvailable) {
            ServiceVerifyLogAdaptor.INSTANCE.i(tag, info);
        } else {
            Log.i(tag, info);
        }
    }

    public void logError(String tag, String info) {
        if (adaptorAvailable) {
            ServiceVerifyLogAdaptor.INSTANCE.e(tag, info);
        } else {
            Log.e(tag, info);
        }
    }

    public void logErrorWithException(String tag, String info, Exception exception) {
        if (adaptorAvailable) {
            ServiceVerifyLogAdaptor.INSTANCE.e(tag, info, exception);
        } else {
            Log.e(tag, info, exception);
        }
    }

    /**
     * Takes no tag and always logs under X509CertUtil.
     */
    public void logWarn(String str) {
        if (adaptorAvailable) {
            ServiceVerifyLogAdaptor.INSTANCE.w("X509CertUtil", str);
        } else {
            Log.w("X509CertUtil", str);
        }
    }
}
