/*
 * Receives the per-request statuses of the app mapping IPC call and decides how the restore
 * continues. Statuses with code 0 and an AppMappingIPCResponse have their mapping infos collected
 * into one list; every other status is reported, and a code of 7 sends the whole result down the
 * network-error path. Collected mappings go to RestoreProcessor.processRestoreResp. Every dead end
 * unregisters the callback and deletes the restore task cache: an empty status list, a
 * disconnected service, an empty mapping list, no mappings at all, or an exception.
 */
package app.packages

import app.util2.AppLog
import ipc.migrate.StringUtils2
import com.huawei.appmarket.framework.coreservice.Status
import com.huawei.appmarket.service.externalservice.distribution.appmapping.response.AppMappingIPCResponse
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfo
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.network.data.AppInfoBto
import com.obtezo.appstore.lite.apprestore.util.ResultCallback2
import app.report.ReportUtils
import app.restore2.RestoreManager

internal class RestoreRequestCallback(private val restoreManager: RestoreProcessor, private val restoreAppInfoList: MutableList<RestoreAppInfo?>) : ResultCallback2 {
    public override fun onResult(statusList: ArrayList<Status?>?, agServiceNotConnect: Boolean) {
        // Cleared first so the processor is not left marked as running on any of the early returns
        // below.
        restoreManager.isRunning = false
        // A disconnected service aborts even when statuses did arrive; the error report uses the
        // same 4, 0 arguments as a failed status below.
        if (CommonUtils.isListEmpty(statusList) || agServiceNotConnect) {
            AppLog.logWarnWithTag("p", "RESTORE>>> requestAppRestoreList return>>>status is null  agServiceNotConnect$agServiceNotConnect")
            ReportUtils.reportRestoreError(4, 0, "agServiceNotConnect is " + agServiceNotConnect + "  or statusList is null")
            RestoreManager.sLock.getRestoreTaskCache().unregisterCallbackAndDeleteCache()
            return
        }
        AppLog.logInfoWithTag("p", "RESTORE>>> requestAppRestoreList>>>status size=" + statusList?.size)
        try {
            val respList = ArrayList<AppMappingIPCResponse.MappingInfo>()
            var agRequestErrorForNetworkError = false
            if (statusList != null) {
                var index = 0
                val statusItr = statusList.iterator()
                while (statusItr.hasNext()) {
                    val status = statusItr.next()
                    // pkgID is only the position of the status in statusList and is used in log
                    // lines; it is not taken from the response.
                    val pkgID = index++
                    AppLog.logInfoWithTag(
                        "p",
                        "RESTORE>>> requestAppRestoreList>>> index=" + pkgID
                            + "   statusCode=" + (if (status == null) null else status.statusCode)
                    )
                    if ((status?.response as AppMappingIPCResponse?) != null && status != null && status.statusCode == 0) {
                        val response = status.response as AppMappingIPCResponse
                        // One successful status without mappings aborts the whole callback and
                        // discards mappings already gathered from earlier statuses; for example,
                        // statuses [ok with 3 mappings, ok with none] end with the cache deleted
                        // and nothing processed.
                        if (CommonUtils.isListEmpty(response.mappingInfos)) {
                            AppLog.logWarnWithTag("p", "RESTORE>>> requestAppRestoreList return>>> index=" + (pkgID) + "  mappingInfos is null")
                            RestoreManager.sLock.getRestoreTaskCache().unregisterCallbackAndDeleteCache()
                            return
                        }
                        AppLog.logInfoWithTag("p", "RESTORE>>> requestAppRestoreList>>> index=" + (pkgID) + "   mappingInfos.size=" + response.mappingInfos.size)
                        respList.addAll(response.mappingInfos)
                    } else {
                        ReportUtils.reportRestoreError(4, 0, "statusCode is not 0 , statusCode is " + (if (status == null) null else status.statusCode))
                        // status code 7 marks a network error
                        if (status != null && status.statusCode == 7) {
                            agRequestErrorForNetworkError = true
                        }
                        AppLog.logInfoWithTag("p", "RESTORE>>> requestAppRestoreList>>> index=" + (pkgID) + "   status is no success")
                    }
                }
            }
            AppLog.logWarnWithTag("p", "RESTORE>>> requestAppRestoreList>>>respList size =" + respList.size + "  agRequestErrorForNetworkError = " + agRequestErrorForNetworkError)
            // The network-error flag takes priority over collected mappings: if any status had
            // code 7, the original restore list goes to the net-error path even when other
            // statuses succeeded.
            if (agRequestErrorForNetworkError) {
                RestoreProcessor.processRestoreRespNetError(restoreManager, restoreAppInfoList, restoreManager.loadListener)
                return
            }
            if (!CommonUtils.isListEmpty(respList)) {
                RestoreProcessor.processRestoreResp(restoreManager, respList, restoreAppInfoList, restoreManager.loadListener)
                restoreManager.isRunning = false
            } else {
                AppLog.logWarnWithTag("p", "RESTORE>>> requestAppRestoreList return>>>respList is null")
                RestoreManager.sLock.getRestoreTaskCache().unregisterCallbackAndDeleteCache()
            }
        } catch (e: Exception) {
            // Any exception during processing ends up here, including a ClassCastException from
            // the response cast above, and ends the restore the same way the empty cases do.
            StringUtils2.logError("RESTORE>>> requestAppRestoreList blackListIPCCallback exception>>>", e.message, "p")
            restoreManager.isRunning = false
            RestoreManager.sLock.getRestoreTaskCache().unregisterCallbackAndDeleteCache()
            app.packages.RestoreManager.limiter.getStatsInstance()
        }
    }
}
