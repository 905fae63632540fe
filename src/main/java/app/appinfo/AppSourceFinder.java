package app.appinfo;

import com.obtezo.appstore.lite.corelib.base.api.IApp$AppSource;

public final class AppSourceFinder {
    // 为空或未匹配到来源时返回 DEVELOP
    public static IApp$AppSource fromCode(Integer codeOrNull) {
        if (codeOrNull != null) {
            int intValue = codeOrNull.intValue();
            for (IApp$AppSource iAppSource : IApp$AppSource.values()) {
                if (intValue == iAppSource.getSourceId()) {
                    return iAppSource;
                }
            }
        }
        return IApp$AppSource.DEVELOP;
    }
}
