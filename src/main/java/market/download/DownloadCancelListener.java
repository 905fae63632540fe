/*
 * When the dialog is dismissed, reports result -1 through the task read from the activity if it is
 * non-null, then finishes the activity even when there is no task.
 */
package market.download;

import android.content.DialogInterface;

import com.huawei.appgallery.marketinstallerservice.ui.MarketDownloadActivity;

public final class DownloadCancelListener implements DialogInterface.OnDismissListener {
    public final MarketDownloadActivity activity;

    public DownloadCancelListener(MarketDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        DownloadTask task = this.activity.b;
        if (task != null) {
            task.reportResult(-1, 0, 0, 0);
        }
        this.activity.finish();
    }
}
