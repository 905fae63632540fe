/*
 * Goes through the APK paths stored in "sp_name_hw_pms", deleting each file that exists and
 * removing its entry. It skips the entry whose path matches the last install path in
 * "sp_name_app_config". A timestamp in "sp_name_app_config" limits how often this runs. Every
 * exit, whether an early return or an exception, ends by setting DownloadHelper.deletingApkFile to
 * false.
 */
package app.quadatix

import android.text.TextUtils
import app.download.util.DownloadHelper
import app.util2.AppLog
import app.util2.PackageUtil
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import kotlin.math.abs

class TerminalDeleteApk {
    operator fun invoke() {
        try {
            AppLog.i(TAG, "HW_INSTALL>>> terminalDeleteApkFile>>>>>launch")
            val lastDeleteTime = PrefsHelper.getInstance("sp_name_app_config").preferences.getLong("key_terminal_delete_apk_file", -1)
            val currentTime = System.currentTimeMillis()
            // Runs at most once a day
            if (lastDeleteTime != -1.toLong() && abs(currentTime - lastDeleteTime) < 86400000L) {
                AppLog.w(TAG, "HW_INSTALL>>> terminalDeleteApkFile return>>>>>time is not reach")
                return
            }
            // The timestamp is written before any file work, so a run that fails partway still
            // waits a full day before the next one.
            PrefsHelper.getInstance("sp_name_app_config").putLong("key_terminal_delete_apk_file", System.currentTimeMillis(), false)
            val sp = PrefsHelper.getInstance("sp_name_hw_pms").preferences
            if (sp == null) {
                AppLog.w(TAG, "HW_INSTALL>>> terminalDeleteApkFile return>>>>>sp is null")
                return
            }
            val map = sp.all as Map<String, *>
            if (map.isEmpty()) {
                AppLog.w(TAG, "HW_INSTALL>>> terminalDeleteApkFile return>>>>>map is isEmpty")
                return
            }
            val keys = map.keys
            for (key in keys) {
                val value = map[key] as String?
                AppLog.i(TAG, "HW_INSTALL>>> terminalDeleteApkFile>>>>>key=$key,value=$value")
                if (AppLog.isBlank(key) || AppLog.isBlank(value)) {
                    AppLog.w(TAG, "HW_INSTALL>>> terminalDeleteApkFile>>>>>key is null or value is null")
                    continue
                }
                // The kept path is compared with the value, not the key, and its entry stays in
                // the preferences.
                val lastApkPath = PrefsHelper.getInstance("sp_name_app_config").getString("key_lase_hw_install_path")
                AppLog.w(TAG, "HW_INSTALL>>> terminalDeleteApkFile>>>>>last apk file path $lastApkPath")
                if (TextUtils.isEmpty(lastApkPath).not() && value == lastApkPath) {
                    AppLog.w(TAG, "HW_INSTALL>>> terminalDeleteApkFile>>>>>keep  last apk file path $lastApkPath")
                    continue
                }
                val apkFile = PackageUtil.getApkFile(value)
                if (apkFile != null && apkFile.exists()) {
                    AppLog.i(TAG, "HW_INSTALL>>> terminalDeleteApkFile delete>>>>>packageName=$key")
                    apkFile.delete()
                    // The entry is removed whether or not the file existed, so the next run does
                    // not see it again.
                    PrefsHelper.getInstance("sp_name_hw_pms").remove(key)
                } else {
                    AppLog.w(TAG, "HW_INSTALL>>> terminalDeleteApkFile>>>>>apkFile is null or not exists")
                    PrefsHelper.getInstance("sp_name_hw_pms").remove(key)
                }
            }
        } catch (e: Exception) {
            AppLog.e(TAG, "HW_INSTALL>>> terminalDeleteApkFile exception>>>>>" + e.message)
        } finally {
            DownloadHelper.deletingApkFile = false
        }
    }

    companion object {
        private const val TAG = "h"
    }
}
