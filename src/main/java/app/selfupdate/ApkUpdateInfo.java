package app.selfupdate;

import com.obtezo.appstore.lite.corelib.utils.PrefsHelper;

import java.io.File;

import app.update2.DebugLogUtil;

public final class ApkUpdateInfo {
    public String versionName = null;

    public String appTitle = null;

    public int state = -1;

    public long versionCode = 0;

    public String apkUrl = null;

    public String description = null;

    public long fileSize = 0;

    public String apkFileName = null;

    public String tempApkFileName = null;

    /**
     * Reads the temporary file name, not `apkFileName`, which holds the final name used after
     * renaming.
     */
    public final File getApkFile() {
        DebugLogUtil.logVerbose("getApkFile", "mApkFileName=" + this.tempApkFileName);
        return DebugLogUtil.getFile(this.tempApkFileName);
    }

    /**
     * Only state 4 triggers a rename, e.g. version "2.1" code 35 becomes `Update_2.1_35.apk`; the
     * result of `renameTo` is ignored, so a failed rename still updates the stored name.
     */
    public final void renameApkFile(int state) {
        if (state == 4) {
            File oldApkFile = DebugLogUtil.getFile(this.apkFileName);
            this.apkFileName = "Update_" + this.versionName + "_" + this.versionCode + ".apk";
            oldApkFile.renameTo(DebugLogUtil.getFile(this.apkFileName));
        }
    }

    /**
     * The state is persisted first and the file rename follows; the `state` field itself is not
     * changed.
     */
    public final void setState(int state) {
        PrefsHelper.getInstance("sp_name_self_update_sp").putInt2(state, "state", true);
        renameApkFile(state);
    }
}
