/*
 * Builds a table once, at class load, that maps each AppSource constant's ordinal to a fixed case
 * number from 1 to 6. Switch code can then branch on these stable numbers instead of on ordinals.
 */
package app.download.click;

import app.appinfo.AppInfo;
import com.obtezo.appstore.lite.corelib.base.api.AppSource;

/**
 * <p>AppSource 的 switch 映射表
 */
public abstract class AppSourceSwitchMap {
    public static final int[] $SwitchMap$com$obtezo$appstore$lite$corelib$base$api$IApp$AppSource;

    static {
        // The array is sized to the enum as it exists at runtime, so the slot of any constant not
        // listed below stays 0.
        int[] is = new int[AppSource.values().length];
        try {
            // Each assignment has its own try block. If a constant is absent at runtime,
            // NoSuchFieldError is swallowed and only that one slot stays 0.
            is[AppSource.AGD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[AppSource.DEVELOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[AppSource.RUN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[AppSource.ICP_WEBURL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[AppSource.XAPK.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[AppSource.OVERSEAS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$obtezo$appstore$lite$corelib$base$api$IApp$AppSource = is;
    }
}
