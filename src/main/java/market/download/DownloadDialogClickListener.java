/*
 * Handles a dialog button press for the download activity. The behavior is chosen by the action
 * given at construction, and the pressed button is ignored.
 */
package market.download;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import com.huawei.appgallery.marketinstallerservice.ui.MarketDownloadActivity;

import app.context.AppContextHolder;

public final class DownloadDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public final MarketDownloadActivity activity;

    public DownloadDialogClickListener(MarketDownloadActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            // Action 0 cancels: any AsyncTask on the task is cancelled with interruption and
            // result -5 is reported. Then g is dismissed and the activity finishes, even when
            // there is no task.
            case 0:
                AppContextHolder.logInfo("MarketDownloadActivity", "market cancelDownload");
                DownloadTask task = this.activity.b;
                if (task != null) {
                    AsyncTask asyncTask = task.asyncTask;
                    if (asyncTask != null) {
                        asyncTask.cancel(true);
                    }
                    task.reportResult(-5, 0, 0, 0);
                }
                this.activity.g.dismiss();
                this.activity.finish();
                break;
            default:
                // Any other action opens the wireless settings screen, pinned to the
                // com.android.settings package; if no activity can handle it, the error is logged
                // instead of crashing.
                Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
                intent.putExtra("use_emui_ui", true);
                intent.setPackage("com.android.settings");
                try {
                    this.activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    AppContextHolder.logError("MarketDownloadActivity", "can not go Settings", e);
                }
                break;
        }
    }
}
