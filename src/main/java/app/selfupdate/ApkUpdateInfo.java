/*
 * Holds the metadata for a self-update package and its download state. setState stores the state
 * in shared preferences and then calls renameApkFile. At state 4, the file named by apkFileName is
 * renamed to Update_<versionName>_<versionCode>.apk. getApkFile resolves tempApkFileName, not
 * apkFileName.
 */
package app.selfupdate;

import com.obtezo.appstore.lite.corelib.utils.PrefsHelper;

import java.io.File;

import app.update2.DebugLogUtil;

public final class ApkUpdateInfo {
    public String versionName = null;

    public String appTitle = null;

    /**
     * Stays at -1 until setState assigns a value.
     */
    public int state = -1;

    public long versionCode = 0;

    public String apkUrl = null;

    public String sha256 = null;

    public int policy = 2;

    public String description = null;

    public long fileSize = 0;

    public String apkFileName = null;

    public String tempApkFileName = null;

    public final File getApkFile() {
        DebugLogUtil.logInfo("getApkFile", "mApkFileName=" + this.tempApkFileName);
        return DebugLogUtil.getUpdateSelfFile(this.tempApkFileName);
    }

    public final void renameApkFile(int state) {
        if (state == 4) {
            File oldApkFile = DebugLogUtil.getUpdateSelfFile(this.apkFileName);
            // For example, versionName "2.1" with versionCode 210 gives "Update_2.1_210.apk".
            this.apkFileName = "Update_" + this.versionName + "_" + this.versionCode + ".apk";
            oldApkFile.renameTo(DebugLogUtil.getUpdateSelfFile(this.apkFileName));
        }
    }

    /**
     * The state is kept and persisted first and the file rename follows.
     */
    public final void setState(int state) {
        this.state = state;
        PrefsHelper.getInstance("sp_name_self_update_sp").putInt(state, "state", true);
        renameApkFile(state);
    }
}
