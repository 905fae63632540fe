/*
 * Handles a successful restore response. It matches the server's AppInfoBto entries to the local
 * restore list by equal, non-blank package names, and passes the matches to a RestoreActionTask
 * built with 0; the network-error counterpart uses 1. With no matches, or if scheduling through
 * CommonUtils.execute throws, the restore task cache's callback is unregistered and the cache
 * deleted.
 */
package app.packages

import app.util2.AppLog
import ipc.migrate.StringUtils2
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfo
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.network.data.AppInfoBto
import app.restore2.RestoreManager

class RestoreResponseProcessor(
    private val appInfoBtoList: List<AppInfoBto?>,
    private val restoreAppInfoList: List<RestoreAppInfo?>,
    private val listener: app.packages.RestoreManager
) {
    fun process() {
        val restoreManager = RestoreManager.sLock
        val appInfoList: ArrayList<AppInfoBto?> = ArrayList<AppInfoBto?>()
        // An entry is added once for every restore entry it matches, so with two restore entries
        // for the same package the AppInfoBto appears twice; entries with a null or blank package
        // name never match.
        for (appInfo in appInfoBtoList) {
            if (appInfo != null) {
                if (!AppLog.isBlank(appInfo.packageName)) {
                    for (restoreAppInfo in restoreAppInfoList) {
                        if (restoreAppInfo != null) {
                            if (!AppLog.isBlank(restoreAppInfo.packageName)) {
                                if (appInfo.packageName == restoreAppInfo.packageName) {
                                    appInfoList.add(appInfo)
                                }
                            }
                        }
                    }
                }
            }
        }
        if (CommonUtils.isListEmpty(appInfoList)) {
            AppLog.logWarnWithTag("p", "RESTORE>>> processRestoreResp return>>>appInfoList is null")
            restoreManager.getRestoreTaskCache().unregisterCallbackAndDeleteCache()
            return
        }
        com.obs.services.internal.CommonHelper.logNumber(appInfoList.size, "RESTORE>>> processRestoreResp>>>appInfoList.size=", "p")
        AppLog.logInfoWithTag("s", "RESTORE>>> onRestoreAppListResponse>>>")
        try {
            AppLog.logInfoWithTag("s", "RESTORE>>> processRestoreAppList>>>")
            CommonUtils.execute(Runnable(RestoreActionTask(listener, appInfoList, 0)))
        } catch (e: Throwable) {
            StringUtils2.logError("RESTORE>>> onRestoreAppListResponse exception>>>", e.message, "s")
            restoreManager.getRestoreTaskCache().unregisterCallbackAndDeleteCache()
        }
    }
}
