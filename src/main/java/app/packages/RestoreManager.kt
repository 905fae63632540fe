/*
 * Tracks apps waiting to be restored in two in-memory lists: the main restore list and one for
 * apps held back by network errors. isAppInRestoreList searches copies of both lists.
 * removeRestoreInfo edits restoreAppList in place, saves each removal, clears the package's
 * restore state in DownloadEventManager and posts APP_RESTORE_CHANGE. checkRelease reads the
 * restore state of each app in the main list. It releases app.restore2.RestoreManager only when
 * every such app is in state 13, 16 or 21 and no restore or callback flag is active.
 */
package app.packages

import android.text.TextUtils
import app.db.dao.ServerAppRestoreStorage
import app.download.manage.DownloadEventManager
import app.download.util.DownloadHelper
import app.livebus.LiveBus
import app.util2.AppLog
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.network.data.AppInfoBto
import app.update3.SearchLoadCounter

class RestoreManager {
    @JvmField
    val dispatcher: RestoreProcessor = RestoreProcessor(this)
    /**
     * checkRelease reads only this list, and removeRestoreInfo edits only this list.
     */
    val restoreAppList = ArrayList<AppInfoBto>()
    /**
     * isAppInRestoreList searches this list, but removeRestoreInfo leaves it untouched.
     */
    val netErrorAppList = ArrayList<AppInfoBto>()

    fun checkRelease(pkgName: String, checkReason: String) {
        // This is fully qualified because this class shares the simple name RestoreManager with
        // the one in app.restore2.
        val ignoreCheckApp =
            app.restore2.RestoreManager.getInstance().isRestoring
        AppLog.logInfoWithTag("s", "$pkgName ask checkRelease reason:$checkReason,and checkingAppRestore=$ignoreCheckApp")
        val restoreList = allRestoreAppList
        if (restoreList.size > 0) {
            for (item in restoreList) {
                // Entries with an empty package name are skipped, and the first app in any other
                // state ends the check without releasing. An empty list goes straight to the
                // release test below.
                if (!TextUtils.isEmpty(item.packageName)) {
                    val state = DownloadEventManager.getInstance().getRestoreState(item.packageName)
                    //状态不是 13、16、21 之一，说明还有应用需要恢复，等待队列暂不释放
                    if (state != 13 && state != 16 && state != 21) {
                        AppLog.logInfoWithTag("s", "RESTORE>>> hasNeedRestoreApp pkg = ${item.packageName} state = $state")
                        return
                    }
                }
            }
        }
        //都遍历完了，说明暂停中的应用都不需要再继续下载了，所以等待队列就可以释放了
        if (!ignoreCheckApp && (!app.restore2.RestoreManager.detailRestoreNeedCallback && !app.restore2.RestoreManager.autoMigrationNeedCallback)) {
            // All three conditions must hold, so an active restore alone keeps the queue held even
            // when no listed app is pending.
            app.restore2.RestoreManager.getInstance().release()
        }
    }

    val allRestoreAppList: ArrayList<AppInfoBto>
        get() {
            // A new list is built on every read, so callers can iterate it while removeRestoreInfo
            // removes entries from restoreAppList.
            val result = ArrayList<AppInfoBto>()
            result.addAll(restoreAppList)
            AppLog.logInfoWithTag("s", "RESTORE>>> getAllRestoreAppList>>>getAllRestoreAppList.size=${result.size}")
            return result
        }

    private fun getAllRestoreAppListForNetError(): ArrayList<AppInfoBto> {
        val allAppInfoList = netErrorAppList
        val result = ArrayList<AppInfoBto>()
        result.addAll(allAppInfoList)
        AppLog.logInfoWithTag("s", "RESTORE>>> getAllRestoreAppListForNetError>>>getAllRestoreAppList.size=${result.size}")
        return result
    }

    /**
     * Matches pkg by exact string equality against both lists, skipping null entries and blank
     * names. A null or blank pkg returns false without searching.
     */
    fun isAppInRestoreList(pkg: String?): Boolean {
        if (AppLog.isBlank(pkg)) return false
        val allAppInfoList = allRestoreAppList
        val netErrorAppList: ArrayList<AppInfoBto> = getAllRestoreAppListForNetError()
        if (!CommonUtils.isListEmpty(allAppInfoList)) {
            for (appInfo in allAppInfoList) {
                if (appInfo == null) continue
                if (AppLog.isBlank(appInfo.packageName)) continue
                if (pkg == appInfo.packageName) {
                    return true
                }
            }
        }
        if (!CommonUtils.isListEmpty(netErrorAppList)) {
            for (appInfo in netErrorAppList) {
                if (appInfo == null) continue
                if (AppLog.isBlank(appInfo.packageName)) continue
                if (pkg == appInfo.packageName) {
                    return true
                }
            }
        }
        return false
    }

    fun removeRestoreInfo(pkg: String?) {
        AppLog.logWarnWithTag("s", "RESTORE>>> removeRestoreInfo>>>pkg=$pkg")
        val allAppInfoList = restoreAppList
        try {
            if (CommonUtils.isListEmpty(allAppInfoList)) {
                AppLog.logWarnWithTag("s", "RESTORE>>> removeRestoreInfo>>>allAppInfoList is null")
            } else {
                // The loop doesn't stop at the first hit, so every entry with that package name is
                // removed, and each removal is passed to ServerAppRestoreStorage.applyChange in
                // its model form.
                val iterator = allAppInfoList.iterator()
                while (iterator.hasNext()) {
                    val appInfo = iterator.next()
                    if (appInfo == null) continue
                    if (appInfo.packageName == pkg) {
                        AppLog.logWarnWithTag("s", "RESTORE>>> removeRestoreInfo remove>>>pkg=$pkg")
                        iterator.remove()
                        ServerAppRestoreStorage
                            .applyChange(DownloadHelper.toAppInfoModel(appInfo))
                    }
                }
            }
        } catch (e: Exception) {
            // A failure is only logged; the restore state is still cleared and the change is still
            // posted below.
            AppLog.logWarnWithTag("s", "RESTORE>>> removeRestoreInfo>>> error = ${e.message}")
        }

        DownloadEventManager.getInstance().clearRestoreState(pkg)
        notifyRestoreChanged(false)
    }

    companion object {
        @JvmField
        val limiter = SearchLoadCounter(7)
        var instance: RestoreManager? = null

        @JvmStatic
        fun getRestoreManager(): RestoreManager = limiter.getStatsInstance()

        /**
         * Posts isInit on the APP_RESTORE_CHANGE event; removeRestoreInfo passes false.
         */
        fun notifyRestoreChanged(isInit: Boolean) {
            AppLog.logInfoWithTag("s", "RESTORE>>> asyncComputeRestoreAppListNumAndBroadcast>>>")
            AppLog.logInfoWithTag("s", "RESTORE>>> notifyRestoreAppListChange>>>")
            LiveBus.postEvent(isInit, "APP_RESTORE_CHANGE")
        }
    }
}
