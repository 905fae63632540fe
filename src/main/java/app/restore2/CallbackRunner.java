/*
 * Reacts to a service-connected notification by choosing one of three owners through the kind
 * fixed at construction. Kind 0 drives a RestoreManager through static state, kind 1 drives an
 * AppRestoreDiversionListViewModel through its own fields, and any other kind uploads data held
 * statically in AgAppCollectUploadUtil. Each branch first checks a pending-request flag, so a
 * connect that arrives with no waiting work only logs.
 */
package app.restore2;

import app.collect.AgAppCollectUploadUtil;
import com.obtezo.appstore.lite.apprestore.viewModel.AppRestoreDiversionListViewModel;
import ipc.migrate.StringUtils2;
import app.util2.AppLog;

/**
 * Connection callbacks; the kind selects which owner reacts.
 */
public final class CallbackRunner implements AgdConnectListener {

    /**
     * Kind 0 expects target to be a RestoreManager and kind 1 an AppRestoreDiversionListViewModel;
     * a mismatched target fails with ClassCastException. Any other kind ignores target.
     */
    public final int kind;
    public final Object target;

    public CallbackRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAgdConnected() {
        switch (kind) {
            case 0:
                // The flag is static, so it is shared by every RestoreManager instance rather than
                // held by target.
                if (RestoreManager.appListPending) {
                    AppLog.logWarnWithTag("g", "RESTORE>>> AGDDownloadCallback >>>requestRestoreAppList");
                    // The flag is cleared before binding or requesting, so a repeated connect
                    // callback does not issue the work again.
                    RestoreManager.appListPending = false;
                    // When the connect service is not bound yet, it is bound instead; the app list
                    // is requested directly only while already bound.
                    if (!((RestoreManager) target).isBound()) {
                        ((RestoreManager) target).bindConnectService();
                    } else {
                        ((RestoreManager) target).requestRestoreAppList();
                    }
                }
                break;
            case 1:
                String tag = ((AppRestoreDiversionListViewModel) target).tag;
                StringBuilder sb = new StringBuilder();
                sb.append("RESTORE>>> AppRestoreDiversionListViewModel setAGDDownloadCallback >>>onConnected  ");
                sb.append(((AppRestoreDiversionListViewModel) target).agServiceRequested);
                // The queued retryRunnable is removed from the handler before the flag is checked,
                // so it is cancelled on every connect, whether or not a request is pending.
                AppLog.logWarnWithTag(tag, sb.toString());
                ((AppRestoreDiversionListViewModel) target).handler.removeCallbacks(((AppRestoreDiversionListViewModel) target).retryRunnable);
                // Clearing agServiceRequested before the call makes each request flag fire one
                // restore-data request, passing the stored package name and request time with
                // true.
                if (((AppRestoreDiversionListViewModel) target).agServiceRequested) {
                    ((AppRestoreDiversionListViewModel) target).agServiceRequested = false;
                    ((AppRestoreDiversionListViewModel) target).requestRestoreAppData(((AppRestoreDiversionListViewModel) target).packageName, ((AppRestoreDiversionListViewModel) target).requestTime, true);
                }
                break;
            default:
                // Any kind other than 0 and 1 lands here.
                StringUtils2.logConcatFlag("setAGDDownloadCallback AGD connect callback need = ", "AgAppCollectUploadUtil", AgAppCollectUploadUtil.connectCallbackNeeded);
                // upload clears connectCallbackNeeded, so the waiting data goes once.
                if (AgAppCollectUploadUtil.connectCallbackNeeded) {
                    AgAppCollectUploadUtil.upload(AgAppCollectUploadUtil.pendingData);
                }
                break;
        }
    }
}
