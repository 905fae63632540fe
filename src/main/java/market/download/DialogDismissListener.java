/*
 * On dismissal, calls dismiss on the dialog again unless the owning activity is finishing; a null
 * dialog is ignored.
 */
package market.download;

import android.content.DialogInterface;

import com.huawei.appgallery.marketinstallerservice.ui.MarketDownloadActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final MarketDownloadActivity activity;

    public DialogDismissListener(MarketDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dialog != null && !this.activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
