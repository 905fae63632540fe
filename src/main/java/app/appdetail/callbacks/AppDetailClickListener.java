/*
 * Handles clicks on the app detail screen. A mode fixed at construction picks between going back
 * and reloading the detail data.
 */
package app.appdetail.callbacks;

import android.view.View;

import com.obtezo.appstore.lite.appdetail.AppDetailActivity;

import app.util2.AppLog;

public final class AppDetailClickListener implements View.OnClickListener {
    /**
     * 0 means back navigation; any other value falls to the refresh branch.
     */
    public final int mode;
    public final AppDetailActivity activity;

    public AppDetailClickListener(AppDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                AppLog.logInfoWithTag("AppDetailActivity", "zyAppDetailToolbarFlBack onClick");
                this.activity.onBackPressed();
                break;
            }
            default: {
                AppLog.logInfoWithTag("AppDetailActivity", "tvRefresh onClick");
                this.activity.requestData(true);
            }
        }
    }
}
