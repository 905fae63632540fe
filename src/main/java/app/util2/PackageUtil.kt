/*
 * Asks the package manager about installed packages and APK files: version comparisons, install
 * state, icons, labels and launching. A shared installedPackages cache is filled lazily by
 * getInstalledPackages and replaced in the background by refreshInstalledPackages.
 * getAppInstallState and isInstalledWithVersion read that cache, so their answers follow the last
 * fill, while the other lookups ask the package manager directly on each call. Many methods catch
 * failures and return null, false, -1 or a status code instead of throwing.
 */
package app.util2

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.text.TextUtils
import app.util2.AppLog.logErrorWithTag
import app.util2.AppLog.logInfoWithTag
import com.obtezo.appstore.lite.commlib.BaseApplication
import app.context.AppContextHolder
import installed.InstalledPackageHost
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object PackageUtil {

    /**
     * Shared cache of installed packages; an empty list means not yet loaded, and the list is
     * replaced as a whole rather than edited.
     */
    @JvmField
    var installedPackages: List<PackageInfo> = ArrayList()

    /**
     * 缓存为空时才重新读取已安装应用列表
     */
    @JvmStatic
    fun getInstalledPackages(): List<PackageInfo> {
        logInfoWithTag("e","getInstalledPackages>>>>>")
        // If the device query returns an empty list, the cache stays empty, so the next call
        // queries again.
        if (installedPackages.isEmpty()) {
            installedPackages = AppContextHolder.getContext().packageManager.getInstalledPackages(0)
        }
        return installedPackages
    }

    @JvmStatic
    fun getPackageInfo2(context: Context?, packageName: String?): PackageInfo? {
        if (context == null) {
            return null
        }

        try {
            val pm = context.packageManager

            // A null packageName fails the !! check, and that NullPointerException is caught like
            // a missing package, giving null.
            return pm.getPackageInfo(packageName!!, 0)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return null
    }

    @JvmStatic
    fun refreshInstalledPackages(host: InstalledPackageHost?) {
        logInfoWithTag("PackageUtil", "setInstalledPackages...")
        // The package list is read on the IO dispatcher and host runs afterwards on the main
        // thread, so host sees the new cache. Callers that read installedPackages before then
        // still get the old list.
        GlobalScope.launch(Dispatchers.IO) {
            val pm = AppContextHolder.getContext().packageManager

            val temp = installedPackages
            logInfoWithTag("e","setInstalledPackages>>>>>getInstalledPackages")
            installedPackages = pm.getInstalledPackages(0)

            withContext(Dispatchers.Main) {
                //UI线程
                host?.run()
            }
        }
    }

    @JvmStatic
    fun isInstalledVersionAtLeast(targetVersionCode: Long, packageName: String): Boolean {
        try {
            val packageInfo =
                AppContextHolder.getContext().packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_CONFIGURATIONS
                )

            // A package that isn't installed throws NameNotFoundException, caught below, so the
            // result is false.
            return packageInfo?.longVersionCode?.let { localVersionCode ->
                localVersionCode >= targetVersionCode
            } ?: false
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return false
    }

    @JvmStatic
    fun isInstalledVersionLower(targetVersionCode: Long, packageName: String): Boolean {
        try {
            val packageInfo =
                AppContextHolder.getContext().packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_CONFIGURATIONS
                )

            // A package that isn't installed also returns false here, so it is never reported as
            // lower.
            return packageInfo?.longVersionCode?.let { localVersionCode ->
                localVersionCode < targetVersionCode
            } ?: false
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * 判断当前安装应用的相应版本
     *
     * @return 0 未安装；1 已安装可更新；2 已安装无需更新
     */
    @JvmStatic
    fun getAppInstallState(appVerCode: Long, packageName: String?): Int {
        var packageInfo:android.content.pm.PackageInfo? = null

        // Reads the cached list, so an app installed after the last fill reads as 0 until the
        // cache is refreshed.
        val allAppList = getInstalledPackages()

        if (allAppList.isNullOrEmpty()) {
            logInfoWithTag("PackageUtil", "getAppInstallState allAppList isEmpty")
            return 0
        }

        for (item in allAppList) {
            if (item == null || TextUtils.isEmpty(item.packageName)) {
                logInfoWithTag(
                    "PackageUtil",
                    "getAppInstallState packageInfo or packageName is null"
                )
                continue
            }

            // The first entry with an equal name wins; a null packageName matches nothing and ends
            // as 0.
            if (TextUtils.equals(packageName, item.packageName)) {
                packageInfo = item
                break
            }
        }
        if (packageInfo == null) {
            logInfoWithTag("PackageUtil", "getAppInstallState return APP_NOT_INSTALLED")
            return 0
        }

        logInfoWithTag("PackageUtil", "getAppInstallState packageName = $packageName")

        // For appVerCode 10, installed 9 gives 1, while installed 10 or 11 gives 2.
        return if (packageInfo.longVersionCode < appVerCode) {
            logInfoWithTag("PackageUtil", "getAppInstallState return APP_INSTALLED_CAN_UPDATE")
            1
        } else {
            logInfoWithTag("PackageUtil", "getAppInstallState return APP_INSTALLED_NO_UPDATE")
            2
        }
    }

    /**
     * 判断本地已安装的包版本是否高于给定版本
     *
     * @return true 本地版本更高 ； false 本地版本不高于给定版本或未安装
     */
    @JvmStatic
    fun isExistsHigherVersion(appVerCode: Long, packageName: String?): Boolean {
        // Negative target versions and empty names return false without a lookup.
        if (packageName == null || packageName.isEmpty() || appVerCode < 0) {
            return false
        }

        try {
            val packageInfo =
                BaseApplication.mApplication!!.packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_CONFIGURATIONS
                )
            if (packageInfo != null) {
                // The comparison is strict: local 12 against 10 is true, and equal versions are
                // false.
                val localVerCode = packageInfo.longVersionCode

                logInfoWithTag(
                    "isExistsHeightVer",
                    "isExistsHeightVer>>>>>localVer = " + localVerCode + "    local " + packageInfo.packageName
                            + "        local " + packageInfo.versionName + "   local " + packageInfo.versionCode + "     verCode     " + appVerCode
                )

                //比较 当前
                return localVerCode > appVerCode
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return false
    }

    /** The installed version code of the package, or -1 when it isn't installed. */
    @JvmStatic
    fun getLocalVersionCode(packageName: String?): Long {
        // The -1 comes from getPackageInfo2 returning null on any failure, including a null name.
        val packageInfo = getPackageInfo2(AppContextHolder.getContext(), packageName) ?: return -1L
        return packageInfo.longVersionCode
    }

    /**
     * Checks a downloaded APK against what the server promised: 0 when it matches, else 1 the file
     * is missing, 2 it can't be read as an APK, 3 another package, 4 another version, 5 another size.
     */
    @JvmStatic
    fun checkApkFileInfo(file: File, packageName: String?, versionCode: Long, fileSize: Long): Int {
        // Checks run in this order and the first failure decides, so a file of the right package
        // with the wrong version and size returns 4, not 5.
        if (!file.exists()) {
            return 1
        }
        // getPackageArchiveInfo parses the file itself, so a truncated or non-APK file gives null
        // and 2.
        val info = AppContextHolder.getContext().packageManager.getPackageArchiveInfo(file.absolutePath, 0) ?: return 2
        if (!TextUtils.equals(info.packageName, packageName)) {
            return 3
        }
        if (info.longVersionCode != versionCode) {
            return 4
        }
        if (file.length() != fileSize) {
            return 5
        }
        return 0
    }

    @JvmStatic
    fun isPackageInstalled(context: Context?, packageName: String?): Boolean {
        // Empty names return false before the package manager is asked; a missing package throws
        // and also ends as false.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false
        }

        try {
            val pm = context.packageManager

            val info = pm.getPackageInfo(
                packageName!!,
                PackageManager.GET_CONFIGURATIONS
            )
            return info != null
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return false
    }

    @JvmStatic
    fun getApkFile(path: String?): File? {
        if (TextUtils.isEmpty(path)) {
            return null
        } else {
            try {
                val file = File(path!!)
                // Returns the File only when something exists at that path, which may also be a
                // directory.
                return if (file.exists()) file else null
            } catch (exception: Exception) {
                logErrorWithTag("PackageUtil", "HwPmsInstall getApkFile Exception = " + exception.message)
            }
            return null
        }
    }

    /**
     * 判断应用是否已安装且已安装版本号与给定版本号相同
     * @param tryUpdateVerCode
     * @param tryUpdatePkgName
     * @return
     */
    @JvmStatic
    fun isInstalledWithVersion(tryUpdateVerCode: Long, tryUpdatePkgName: String?): Boolean {
        //判断pkg name为空，返回false
        if (AppLog.isBlank(tryUpdatePkgName)) {
            return false
        }

        try {
            // Uses the cached list like getAppInstallState, and the log text below is shared with
            // it.
            val allAppList = getInstalledPackages()

            if (allAppList.isNullOrEmpty()) {
                logInfoWithTag("PackageUtil", "getAppInstallState allAppList isEmpty")
                return false
            }

            for (info in allAppList) {
                if (info == null || TextUtils.isEmpty(info.packageName)) {
                    continue
                }

                // Only the first entry with that name is compared, and only exact equality returns
                // true. Installed 11 against 10 is false, as is a package absent from the list.
                if (TextUtils.equals(
                    tryUpdatePkgName,
                        info.packageName
                    )
                ) {

                    val curInstalledVerCode = info.longVersionCode

                    logInfoWithTag(
                        "PackageUtil",
                        "curVerCode--->" + curInstalledVerCode + "---------tryUpdateVerCode----->" + tryUpdateVerCode
                    )

                    //若版本号相同，则返回true，说明应用已安装，不需要进行安装操作
                    return curInstalledVerCode == tryUpdateVerCode
                }
            }

        } catch (exception: Exception) {
            logErrorWithTag("PackageUtil", "isInstalled Exception = " + exception.message)
        }

        return false
    }

    @JvmStatic
    fun getApkIcon(context: Context, apkPath: String?): Drawable? {
        try {
            val packageManager = context.packageManager
            val apkPackageInfo =
                packageManager.getPackageArchiveInfo(apkPath!!, 0)
            if (apkPackageInfo != null) {
                return apkPackageInfo.applicationInfo?.loadIcon(packageManager)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun getAppIcon(context: Context, packageName: String?): Drawable? {
        try {
            val packageManager = context.packageManager
            val applicationInfo =
                packageManager.getApplicationInfo(packageName!!, PackageManager.GET_META_DATA)
            return packageManager.getApplicationIcon(applicationInfo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun getAppLabel(context: Context, packageName: String?): String? {
        val pm = context.packageManager
        var applicationLabel: String? = null
        try {
            // Only NameNotFoundException is caught, which leaves the label null. Other exceptions,
            // such as a null packageName failing !!, reach the caller.
            applicationLabel = pm.getApplicationLabel(
                pm.getApplicationInfo(
                    packageName!!,
                    PackageManager.GET_META_DATA
                )
            ).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return applicationLabel
    }

    /**
     * 启动指定应用的方法
     *
     * @param packageName 应用的包名
     */
    @JvmStatic
    fun launchApp(context: Context, packageName: String) {
        try {
            val packageManager = context.packageManager
            val intent = packageManager.getLaunchIntentForPackage(packageName)
            // When the package has no launch activity the intent is null and nothing happens;
            // failures from startActivity are swallowed.
            if (intent != null) {
                context.startActivity(intent)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
