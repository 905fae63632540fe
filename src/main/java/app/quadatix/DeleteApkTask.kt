/*
 * Deletes a downloaded APK file: in mode 0 it takes a package name and finds the file's path
 * stored under it in the "sp_name_hw_pms" preferences, and in any other mode the argument is the
 * file path itself. It runs as a no-argument function, so a caller builds it with the argument and
 * the mode and then invokes it. A blank argument only logs a warning and changes nothing.
 */
package app.quadatix

import app.util2.AppLog
import app.util2.PackageUtil
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper

class DeleteApkTask(private val packageOrPath: String?, private val mode: Int) : () -> Unit {

    override operator fun invoke() {
        when (mode) {
            // Once the package name is non-blank, its preference entry is removed on every path
            // below. That holds whether the stored path is blank, the file is missing or the file
            // is deleted, so the mapping never outlives this call.
            MODE_BY_PACKAGE -> {
                if (AppLog.isBlank(packageOrPath)) {
                    AppLog.w(TAG, "HW_INSTALL>>> deleteApkFileByPackageName>>>>>packageName is null")
                } else {
                    AppLog.i(TAG, "HW_INSTALL>>> deleteApkFileByPackageName>>>>>pkgName=$packageOrPath")
                    val apkPath = PrefsHelper.getInstance("sp_name_hw_pms").getString(packageOrPath!!)
                    if (AppLog.isBlank(apkPath)) {
                        AppLog.w(TAG, "HW_INSTALL>>> deleteApkFileByPackageName>>>>>apkPath is null")
                        PrefsHelper.getInstance("sp_name_hw_pms").remove(packageOrPath)
                    } else {
                        AppLog.i(TAG, "HW_INSTALL>>> deleteApkFileByPackageName>>>>>apkPath=$apkPath")
                        val apkFile = PackageUtil.getApkFile(apkPath)
                        if (apkFile != null && apkFile.exists()) {
                            AppLog.i(TAG, "HW_INSTALL>>> deleteApkFileByPackageName delete>>>>>packageName=$packageOrPath")
                            apkFile.delete()
                            PrefsHelper.getInstance("sp_name_hw_pms").remove(packageOrPath)
                        } else {
                            AppLog.w(TAG, "HW_INSTALL>>> deleteApkFileByPackageName>>>>>apkFile is null or not exists")
                            PrefsHelper.getInstance("sp_name_hw_pms").remove(packageOrPath)
                        }
                    }
                }
            }

            else -> {
                // Any mode other than 0 treats the argument as the file path and leaves the
                // preferences untouched.
                if (AppLog.isBlank(packageOrPath)) {
                    AppLog.w(TAG, "HW_INSTALL>>> deleteApkFileByPath>>>>>apkPath is null")
                } else {
                    val apkFile = PackageUtil.getApkFile(packageOrPath)
                    if (apkFile != null && apkFile.exists()) {
                        AppLog.i(TAG, "HW_INSTALL>>> deleteApkFileByPath delete>>>>>apkPath=$packageOrPath")
                        apkFile.delete()
                    } else {
                        AppLog.w(TAG, "HW_INSTALL>>> deleteApkFileByPath>>>>>apkFile is null or not exists")
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "h"
        private const val MODE_BY_PACKAGE = 0
    }
}
