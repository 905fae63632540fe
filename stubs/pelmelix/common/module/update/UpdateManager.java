/*
 * Stands in for the scanning SDK's rule updater (pelmelix.common.module.update.UpdateManager),
 * which no registry serves: a plain stand-in with the members the app calls. There is no rule
 * server to ask, so a check finds no update and an update has nothing to fetch.
 */
package pelmelix.common.module.update;

import java.util.List;

public class UpdateManager {
    public int check(long flags, ICheckListener listener, long timeoutMillis) {
        listener.onCheckStarted();
        listener.onCheckFinished(new CheckResult());
        return 0;
    }

    public int update(List<UpdateInfo> updateInfoList, IUpdateListener listener) {
        listener.onUpdateStarted();
        listener.onUpdateFinished();
        return 0;
    }
}
