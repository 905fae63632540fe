/*
 * Maps a numeric source id back to its AppSource constant by a linear scan of all constants.
 */
package app.appinfo;

import com.obtezo.appstore.lite.corelib.base.api.AppSource;

public final class AppSourceFinder {
    // 为空或未匹配到来源时返回 DEVELOP
    public static AppSource fromCode(Integer codeOrNull) {
        if (codeOrNull != null) {
            int intValue = codeOrNull.intValue();
            // The first constant whose getSourceId equals the code wins, so duplicate ids resolve
            // in declaration order.
            for (AppSource iAppSource : AppSource.values()) {
                if (intValue == iAppSource.getSourceId()) {
                    return iAppSource;
                }
            }
        }
        return AppSource.DEVELOP;
    }
}
