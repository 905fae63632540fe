/*
 * Observes LiveData values for the app detail screen. The mode picks how each emitted value is
 * read. Mode 0 expects AppInfo updates and shows a promo toast for the app on screen. Other modes
 * expect a Boolean and may start a download automatically.
 */
package app.appdetail.callbacks;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.obtezo.appstore.lite.appdetail.AppDetailActivity;
import com.obtezo.appstore.lite.corelib.utils.AppDetailEntry;
import com.obtezo.appstore.lite.corelib.utils.CommonUtils;
import com.obtezo.appstore.lite.databinding.ZyActivityAppDetailBinding;

import app.appinfo.AppInfo;

public final class AppDetailObserver implements Observer {
    /**
     * Decides the cast in onChanged, so an observer must only be registered on data of the
     * matching type. Otherwise a ClassCastException is thrown.
     */
    public final int mode;
    public final AppDetailActivity activity;

    public AppDetailObserver(AppDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        switch (mode) {
            case 0: {
                AppInfo appinfo = (AppInfo) o;
                // A null value, or an update for a different package, is ignored. Only the app
                // this activity shows triggers the toast.
                if (appinfo != null && TextUtils.equals(appinfo.getIAppPackageName(), this.activity.appPackageName)) {
                    AppDetailEntry.showPromoToast(CommonUtils.INSTANCE, this.activity);
                }
                break;
            }
            default: {
                Boolean b = (Boolean) o;
                // Opened with the "download" action: trigger the bottom download button automatically
                if (this.activity.isFromDeeplink() && TextUtils.equals(this.activity.getLaunchAction(), "download") && this.activity.canAutoDownload(this.activity.getAppDetail())) {
                    // performClick runs the button's own click handler, so the auto-started
                    // download takes the same path as a user tap.
                    this.activity.binding.layoutBottomButton.btnDownload.performClick();
                }
            }
        }
    }
}
