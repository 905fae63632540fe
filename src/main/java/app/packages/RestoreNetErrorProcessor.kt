/*
 * Handles a restore response that failed with a network error. It keeps only the AppInfoBto
 * entries whose non-blank package name equals a non-blank package name in the restore list, and
 * hands them to a RestoreActionTask scheduled through CommonUtils.execute. The task is built with
 * 1, where RestoreResponseProcessor uses 0. If nothing matches, or scheduling throws, the restore
 * task cache's callback is unregistered and the cache deleted, which ends the restore.
 */
package app.packages

import app.util2.AppLog
import ipc.migrate.StringUtils2
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfo
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.network.data.AppInfoBto
import app.restore2.RestoreManager

class RestoreNetErrorProcessor(
    private val appInfoBtoList: List<AppInfoBto?>,
    private val restoreAppInfoList: List<RestoreAppInfo?>,
    private val listener: app.packages.RestoreManager
) {
    fun process() {
        val restoreManager = RestoreManager.sLock
        val appInfoList: ArrayList<AppInfoBto?> = ArrayList<AppInfoBto?>()
        // An AppInfoBto is added once for each restore entry it matches, so two restore entries
        // with the same package add it twice; entries with a null or blank package name never
        // match.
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
            AppLog.logWarnWithTag("p", "RESTORE>>> processRestoreRespNetError return>>>appInfoList is null")
            restoreManager.getRestoreTaskCache().unregisterCallbackAndDeleteCache()
            return
        }
        com.obs.services.internal.CommonHelper.logNumber(appInfoList.size, "RESTORE>>> processRestoreRespNetError>>>appInfoList.size=", "p")
        AppLog.logInfoWithTag("s", "RESTORE>>> onRestoreAppListResponse>>>")
        try {
            AppLog.logInfoWithTag("s", "RESTORE>>> processRestoreAppListNetError>>>")
            CommonUtils.execute(Runnable(RestoreActionTask(listener, appInfoList, 1)))
        } catch (e: Throwable) {
            StringUtils2.logError("RESTORE>>> onRestoreAppListResponse exception>>>", e.message, "s")
            restoreManager.getRestoreTaskCache().unregisterCallbackAndDeleteCache()
        }
    }
}
