/*
 * Builds the list of installed apps for the app-management screen when the app is authorized, and
 * returns it wrapped in BaseResult.Success. It reads every installed package through
 * PackageManager and drops filtered, own, empty and duplicate names. It then keeps only packages
 * installed by this app or matching a fixed set of names. For each kept package it queries storage
 * stats for a size, loads the label and builds an InstalledAppInfo. Without authorization it
 * returns Success(null); without either package-listing permission it returns Success with an
 * empty list.
 */
package app.about

import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.UserHandle
import android.text.TextUtils
import config.AuthorizationChecker
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.network.base.BaseResult
import com.obtezo.appstore.lite.setting.AppManageViewModel
import app.storage.StoragePaths
import model.InstalledAppInfo
import app.util2.AppLog
import app.util2.PackageUtil
import java.util.ArrayList

class InstalledAppsCollector(
    private val killer: AppManageViewModel,
    private val context: Context?,
) : suspend () -> BaseResult<Any?> {
    override suspend fun invoke(): BaseResult<Any?> {
        val vm = killer
        if (AuthorizationChecker.isAuthorized()) {
            val apps: MutableList<InstalledAppInfo> = ArrayList()
            val packageNames: MutableList<String> = ArrayList()
            // Either permission is enough to list other packages; without both, the loop is
            // skipped and the list stays empty.
            if (CommonUtils.hasPermission("com.android.permission.GET_INSTALLED_APPS") ||
                CommonUtils.hasPermission("android.permission.QUERY_ALL_PACKAGES")
            ) {
                val pm: PackageManager? = context?.packageManager
                AppLog.logInfoWithTag(vm.tag, "doAppInstallListCollect>>>>>getInstalledPackages")
                val packageInfos = pm?.getInstalledPackages(0)
                val range = packageInfos?.indices
                var i = range!!.first
                val last = range.last
                // The do-while walks the indices from first to last inclusive. For three packages,
                // indices 0..2 run i = 0, 1, 2, and after 2 the check i++ != 2 fails and ends the
                // loop. An empty list gives 0..-1, which this test skips.
                if (i <= last) {
                    do {
                        val packageInfo = packageInfos!!.get(i)
                        // The null and blank checks only log; the branches below decide whether
                        // the entry is kept.
                        if (packageInfo == null) {
                            AppLog.logInfoWithTag(vm.tag, "doAppInstallListCollect>>>>>packageInfo is null")
                        }
                        if (AppLog.isBlank(packageInfo?.packageName)) {
                            AppLog.logInfoWithTag(vm.tag, "doAppInstallListCollect>>>>>packageName is null")
                        }

                        // Names listed in StoragePaths.entries are logged and excluded before any
                        // other check.
                        if (StoragePaths.entries.contains(packageInfo?.packageName)) {
                            com.obs.services.internal.CommonHelper.logValue(
                                "doAppInstallListCollect filtration packageName = ",
                                packageInfo?.packageName,
                                vm.tag
                            )
                        } else if ((packageInfo != null) &&
                            !TextUtils.isEmpty(packageInfo.packageName) &&
                            packageInfo.packageName != context!!.packageName &&
                            !packageNames.contains(packageInfo.packageName)
                        ) {
                            // Reaching here means a non-empty name that is not this app's own
                            // package and has not been collected yet. packageNames is what keeps
                            // the result free of duplicates.
                            val packageName: String = packageInfo.packageName
                            // A package is kept only if this app is recorded as its installer, or
                            // its name is one of four fixed packages.
                            if (TextUtils.equals(
                                    CommonUtils.getInstallerPackageName(context, packageName),
                                    context.packageName
                                ) ||
                                "com.huawei.hwid" == packageName ||
                                "com.obtezo.scan" == packageName ||
                                "com.obtezo.browser" == packageName ||
                                "com.obtezo.appstore.transfer" == packageName
                            ) {
                                com.obs.services.internal.CommonHelper.logValue(
                                    "market all install list >>>>>",
                                    packageInfo.packageName,
                                    vm.tag
                                )

                                // size stays 0 if any step of the storage query throws; the
                                // failure is logged and the app is still added.
                                var size: Long = 0
                                try {
                                    val ssm = MarketApplication.getRootContext().getSystemService(StorageStatsManager::class.java)
                                    val storageUuid = packageInfo.applicationInfo!!.storageUuid
                                    val pakName = packageInfo.packageName
                                    val installedPackages = PackageUtil.installedPackages
                                    val appContext = MarketApplication.getRootContext()
                                    val appPackageName = packageInfo.packageName
                                    // uid stays 0 when the package cannot be found by name, and
                                    // that uid then builds the UserHandle for the stats query.
                                    var uid = 0
                                    try {
                                        val applicationInfo =
                                            appContext.packageManager
                                                .getApplicationInfo(appPackageName!!, PackageManager.GET_ACTIVITIES)
                                        uid = applicationInfo.uid
                                    } catch (e: PackageManager.NameNotFoundException) {
                                        e.printStackTrace()
                                    }
                                    val ui = UserHandle.getUserHandleForUid(uid)
                                    val ss = ssm!!.queryStatsForPackage(storageUuid, pakName, ui)
                                    // The reported size is code bytes plus data bytes; cache bytes
                                    // are not counted.
                                    size = ss.appBytes + ss.dataBytes
                                } catch (e: java.lang.Exception) {
                                    AppLog.logErrorWithTag(
                                        vm.tag,
                                        "doAppInstallListCollect totalSize packageName = " +
                                            packageInfo.packageName +
                                            "   Exception = " +
                                            e.message
                                    )
                                }
                                val label = packageInfo.applicationInfo!!.loadLabel(
                                    context.packageManager
                                ).toString()
                                val v = packageInfo.packageName
                                val installedAppInfo = InstalledAppInfo(packageInfo, label, v, null, size)
                                apps.add(installedAppInfo)
                                // The name is recorded after the entry is added, so later
                                // duplicates of this package fail the contains check above.
                                packageNames.add(packageInfo.packageName)
                            }
                        }
                    } while (i++ != last)
                }
            }
            return BaseResult.Success(apps)
        } else {
            // Unauthorized callers get Success with null data rather than an error;
            // InstalledAppRemover treats that null as no list.
            AppLog.logWarnWithTag(vm.tag, "doAppInstallListCollect return>>>>>app is not authorized")
            return BaseResult.Success(null)
        }
    }
}
