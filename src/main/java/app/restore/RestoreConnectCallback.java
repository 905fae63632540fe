/*
 * Handles the end of a restore-service connection for one of two targets chosen by kind: 0 casts
 * target to AutoMigrationService, and any other kind casts it to AppRestoreDiversionListViewModel.
 * Each branch logs, cancels the target's pending handler runnable, and continues the restore with
 * the bind result if a bind was requested. RestoreTaskRunnable kinds 0 and 1 run the same
 * follow-up with false.
 */
package app.restore;

import app.util2.AppLog;

import com.obtezo.appstore.lite.apprestore.service.AutoMigrationService;
import com.obtezo.appstore.lite.apprestore.viewModel.AppRestoreDiversionListViewModel;

public final class RestoreConnectCallback {
    public final int kind;
    public final Object target;

    public RestoreConnectCallback(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    public final void onConnectFinish(boolean bindSuccess) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                String serviceMessage = "RESTORE>>>AUTOMATIC AutomaticRestoreService setRestoreServiceCallback >>>onConnectFinish  " + ((AutoMigrationService) obj).bindRequested + "  bindSuccess=" + bindSuccess;
                AppLog.logWarnWithTag("AutoMigrationService", serviceMessage);
                AutoMigrationService automaticRestoreService = (AutoMigrationService) obj;
                // Removing the pending timeoutTask first means it cannot also fire after the
                // connection has reported.
                automaticRestoreService.handler.removeCallbacks(automaticRestoreService.timeoutTask);
                // Only a requested bind proceeds, and the flag becomes !bindSuccess. For example,
                // true with a failed bind leaves it true and calls restoreTask(false), while a
                // successful bind clears it.
                if (((AutoMigrationService) obj).bindRequested) {
                    ((AutoMigrationService) obj).bindRequested = !bindSuccess;
                    ((AutoMigrationService) obj).restoreTask(bindSuccess);
                    return;
                }
                return;
            default:
                String modelMessage = "RESTORE>>>DETAIL AppRestoreDiversionListViewModel setRestoreServiceCallback >>>onConnectFinish  " + ((AppRestoreDiversionListViewModel) obj).serviceBindRequested + "  bindSuccess=" + bindSuccess;
                AppLog.logWarnWithTag(((AppRestoreDiversionListViewModel) obj).tag, modelMessage);
                ((AppRestoreDiversionListViewModel) obj).handler.removeCallbacks(((AppRestoreDiversionListViewModel) obj).retryRunnable);
                // Same rule as kind 0: success clears serviceBindRequested and failure keeps it
                // set. The view model's stored packageName and requestTime are passed on with the
                // result.
                if (((AppRestoreDiversionListViewModel) obj).serviceBindRequested) {
                    ((AppRestoreDiversionListViewModel) obj).serviceBindRequested = !bindSuccess;
                    ((AppRestoreDiversionListViewModel) obj).requestRestoreAppData(((AppRestoreDiversionListViewModel) obj).packageName, ((AppRestoreDiversionListViewModel) obj).requestTime, bindSuccess);
                    return;
                }
                return;
        }
    }
}
