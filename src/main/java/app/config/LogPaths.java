package app.config;

import android.text.TextUtils;

/**
 * Holds the log locations. logPath is computed once, when the class is first loaded, so a later
 * change to basePath does not move logPath.
 */
public abstract class LogPaths {

    /**
     * 应用沙盒 files 目录，供 {@link #logPath} 使用。
     */
    public static String basePath = "/data/data/com.obtezo.appstore.lite/files";

    public static boolean debugEnabled;

    /** Set once the log pipeline has been built at start. */
    public static boolean initialized;

    /** 日志根目录: {basePath}/.zyt_log。 */
    public static final String logPath = (TextUtils.isEmpty(LogPaths.basePath)
            ? "/data/data/com.obtezo.appstore.lite/files" : LogPaths.basePath).concat("/.zyt_log");

}
