/*
 * Gathers the installed packages the store checks for updates and hands server update results on
 * to a refresh task. getInstalledAppSnapshots builds one AppSnapshotBto per chosen package,
 * holding its version, SHA-256 string and installer name. requestUpdateAppList sends those
 * snapshots to the server. broadcastUpdateResult then copies the returned apps and launches
 * AppUpdateRefreshTask with the manager passed in as restart. The volatile loading flag is cleared
 * by requestUpdateAppList after every attempt.
 */
package app.update

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import app.download.util.DownloadHelper
import app.storage.StoragePaths
import app.util2.AppLog
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.download.updates.data.UpdateAppInfo
import com.obtezo.appstore.lite.network.data.AppSnapshotBto
import com.obtezo.appstore.lite.network.response.GetAppsUpdateResp

class AppUpdateChecker(val loadListener: AppUpdateManager) {
    /**
     * Volatile so that a write from the IO coroutine in requestUpdateAppList is seen by other
     * threads.
     */
    @Volatile
    var loading: Boolean = false

    /**
     * Copies resp.appLst into a new list, which is empty when the server list is null or empty. It
     * passes that list, with restart and reqFrom, to AppUpdateRefreshTask on the global scope, and
     * the task is launched even when the list is empty.
     */
    fun broadcastUpdateResult(resp: GetAppsUpdateResp,restart: AppUpdateManager, reqFrom: String) {
        val installAppInfo = ArrayList<UpdateAppInfo>()
        val apps = resp.appLst
        if (!apps.isNullOrEmpty()) {
            for (appInfo in apps) {
                AppLog.logInfoWithTag(
                    "c", "Get Update Apps>>>>>PkgName=" + appInfo.packageName +
                            ", VerCode=" + appInfo.versionCode
                )
                installAppInfo.add(appInfo)
            }
        }
        // A failure to launch the task is only printed, so callers never see it.
        try {
            CommonUtils.launchOnGlobalScope(AppUpdateRefreshTask(installAppInfo,restart,reqFrom))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Default state.
         */
        public const val DEFAULT_STATE: Int = 0

        /**
         * Returns an empty list unless one of the two permissions is granted. Otherwise it walks
         * each installed package once, in PackageManager order.
         */
        public fun getInstalledAppSnapshots(): ArrayList<AppSnapshotBto> {
            val installAppList: ArrayList<AppSnapshotBto> = ArrayList()
            // Names already added, searched with a linear contains check.
            val installAppSet: MutableList<String?> = ArrayList()
            if (CommonUtils.hasPermission(
                    "com.android.permission.GET_INSTALLED_APPS"
                ) ||
                CommonUtils.hasPermission(
                    "android.permission.QUERY_ALL_PACKAGES"
                )
            ) {
                val pm: PackageManager = MarketApplication.getRootContext().getPackageManager()


                AppLog.logInfoWithTag(
                    "c", "getInstallAppByUpdate>>>>>getInstalledPackages"
                )
                val packageInfoList =
                    pm.getInstalledPackages(0)

                // Packages named in this comma-separated value are always reported.
                val nsa = StoragePaths.cacheName
                var cacheAppSet: HashSet<String?>? = null
                // Entries are split on commas without trimming, so "a, b" yields " b", which
                // matches no package name. A blank value leaves cacheAppSet null.
                if (!AppLog.isBlank(nsa)) {
                    val cacheAppArray =
                        nsa!!.split(",")
                            .toTypedArray()
                    if (cacheAppArray.isNotEmpty()) {
                        cacheAppSet =
                            HashSet(
                                cacheAppArray.toList()
                            )
                    }
                }
                var i = 0
                val lenp = packageInfoList.size
                while (i < lenp) {
                    val pinfo =
                        packageInfoList[i]
                    val isSysApp =
                        (pinfo.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM) == 1
                    val isSelf =
                        TextUtils.equals(
                            pinfo.packageName, MarketApplication.getRootContext().getPackageName()
                        )

                    val startApp =
                        pm.getLaunchIntentForPackage(pinfo.packageName)
                    // Launchable user apps (and this app itself), once each, plus any listed package.
                    if (((!isSysApp) || isSelf) && (startApp != null && !installAppSet.contains(
                            pinfo.packageName
                        )) || (cacheAppSet != null && cacheAppSet.contains(pinfo.packageName))
                    ) {
                        installAppSet.add(pinfo.packageName)

                        installAppList.add(
                            AppSnapshotBto(
                                pinfo.packageName, pinfo.longVersionCode,
                                pinfo.versionName,
                                DownloadHelper.getAppSHA256Str(
                                    MarketApplication.getRootContext(), pinfo.packageName
                                ),
                                CommonUtils.getInstallerPackageName(
                                    MarketApplication.getRootContext(), pinfo.packageName
                                )
                            )
                        )
                    }
                    i++
                }
            }
            return installAppList
        }

    }
}
