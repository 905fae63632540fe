/*
 * Builds, once at class load, an array indexed by AppSource ordinal. It gives 1 to 6 for the six
 * listed constants, in order, and leaves 0 for any other constant.
 */
package updatemanage.view;

import app.appinfo.AppInfo;
import com.obtezo.appstore.lite.corelib.base.api.AppSource;

// Maps AppSource ordinals to the case indices used by switch statements.
public abstract class AppSourceSwitchMap {
    public static final int[] $SwitchMap$com$obtezo$appstore$lite$corelib$base$api$IApp$AppSource;

    static {
        int[] ordinalMap = new int[AppSource.values().length];
        // Each entry sits in its own try, so if a constant is absent from AppSource at run time
        // and NoSuchFieldError is thrown, that slot stays 0 and the other slots are still filled.
        try {
            ordinalMap[AppSource.AGD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[AppSource.DEVELOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[AppSource.RUN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[AppSource.ICP_WEBURL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[AppSource.XAPK.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[AppSource.OVERSEAS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$obtezo$appstore$lite$corelib$base$api$IApp$AppSource = ordinalMap;
    }
}
