package app.selfupdate;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.utils.CommonUtils;

import app.util2.AppLog;

/**
 * A toast about an app download or install, posted to the main thread; taskType says which. (The
 * scanning SDK's kinds 5-8 are UpdateTaskSdkKinds.java, out of the build.)
 */
public final class UpdateTask implements Runnable {
    public final int taskType;

    public UpdateTask(int i) {
        this.taskType = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            case 0:
                AppLog.info("UpdateUtil : ", "installApkFile toast show");
                CommonUtils.showToast(R.string.install_new_version_tips);
                return;
            case 1:
                CommonUtils.showToast(R.string.download_wait_wifi_again);
                return;
            case 2:
                CommonUtils.showToast(R.string.download_wait_wifi_again);
                return;
            case 3:
                CommonUtils.showToast(R.string.zy_setting_download_update_apk_hint);
                return;
            case 4:
                CommonUtils.showToast(R.string.zy_download_installing_tip);
                return;
            default:
                return;
        }
    }
}
