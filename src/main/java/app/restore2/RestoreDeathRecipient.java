/*
 * Reacts to a remote binder's death in one of three ways, chosen by the kind fixed at
 * construction. Kind 0 reports the error for a RestoreManager and, if a death link was recorded,
 * releases its resources and binds again. Kind 1 clears a DownloadDispatcher's service state and
 * asks it to rebind. Any other kind drops a DownloaderService's registered remote callback.
 */
package app.restore2;

import android.os.IBinder;

import app.download.DownloadDispatcher;
import app.report.ReportUtils;
import app.util2.AppLog;

import com.obtezo.appstore.lite.downloader.service.DownloaderService;

/**
 * Handles the death of a remote binder; the kind selects which owner reacts.
 */
public final class RestoreDeathRecipient implements IBinder.DeathRecipient {

    /**
     * Kind 0 expects a RestoreManager, kind 1 a ServiceConnectionDispatcher whose own target is a
     * DownloadDispatcher, and any other kind a DownloaderService.
     */
    public final int kind;
    public final Object target;

    public RestoreDeathRecipient(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void binderDied() {
        switch (kind) {
            case 0:
                AppLog.logWarnWithTag("g", "RESTORE>>> binderDied needDeathRecipient = " + RestoreManager.binderLinked);
                // The error is reported on every death, even when binderLinked is false and
                // nothing else happens.
                ReportUtils.reportRestoreError(1, 0, "binderDied");
                if (RestoreManager.binderLinked) {
                    ((RestoreManager) target).releaseRes(true);
                    // Resources are released before the rebind, and bindService runs only while
                    // not bound, so an existing binding is never bound twice.
                    RestoreManager manager = (RestoreManager) target;
                    AppLog.logInfoWithTag("g", "RESTORE>>> rebindService>>>");
                    if (manager.isBound()) {
                        AppLog.logWarnWithTag("g", "RESTORE>>> rebindService>>>isBound=" + manager.isBound());
                    } else {
                        manager.bindService();
                    }
                }
                break;
            // The service reference and bound flag are cleared before reBindRemote, so the rebind
            // starts from an unbound state.
            case 1:
                ((DownloadDispatcher) ((ServiceConnectionDispatcher) target).target).service = null;
                ((DownloadDispatcher) ((ServiceConnectionDispatcher) target).target).bound = false;
                AppLog.logInfoWithTag("n", "binderDied mRemoteBinded = false");
                ((DownloadDispatcher) ((ServiceConnectionDispatcher) target).target).reBindRemote();
                break;
            default:
                AppLog.logWarnWithTag("DownloaderService", "DOWNLOADER_SERVICE>>>>> binderDied>>>>>");
                DownloaderService downloaderService = (DownloaderService) target;
                // The null check and the reset to null make a second death notice do nothing.
                if (downloaderService.remoteInterface != null) {
                    downloaderService.callbackList.unregister(downloaderService.remoteInterface);
                    downloaderService.remoteInterface = null;
                }
                break;
        }
    }
}
