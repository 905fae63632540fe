/*
 * Sends the installed-package snapshots to the update service and reports each check. A non-null
 * response body is reported as JSON and passed to broadcastUpdateResult, and the result is true
 * only in that case. Any throwable instead triggers a recount, a report carrying the error message
 * and a false result. The loading flag is cleared on both paths.
 */
package app.update

import app.report.ReportUtils
import ipc.migrate.StringUtils2
import app.util2.AppLog
import com.google.gson.Gson
import com.obtezo.appstore.lite.network.base.BaseResp
import com.obtezo.appstore.lite.network.request.GetAppsUpdateReq
import com.obtezo.appstore.lite.network.response.GetAppsUpdateResp
import com.obtezo.appstore.lite.network.source.IDataSource
import com.obtezo.appstore.lite.network.source.Injection

suspend fun AppUpdateChecker.requestUpdateAppList(reqFrom: String): Boolean {
    try {
        AppLog.logInfoWithTag(
            "c",
            "requestUpdateAppList reqFrom = " + reqFrom
        )
        val requestBody = GetAppsUpdateReq()
        val installAppList =
            AppUpdateChecker.Companion.getInstalledAppSnapshots()
        requestBody.setAppList(installAppList)
        val repository: IDataSource =
            Injection.provideRepository()

        val baseResp: BaseResp<GetAppsUpdateResp> =repository.getUpdateApps(requestBody)
        val resp = baseResp.data
        // Null data returns false with no report, no broadcast and no recount.
        if (null != resp) {
            val appUpdateRequest = Gson().toJson(requestBody.appList)
            val appUpdateResponse: String = Gson().toJson(resp.appLst)
            ReportUtils.reportAppUpdateCheck(
                reqFrom,
                appUpdateRequest,
                appUpdateResponse,
                null
            )
            broadcastUpdateResult(resp, loadListener, reqFrom)
        }
        loading = false
        return resp != null
    } catch (throwable: Throwable) {
        loading = false
        StringUtils2.logConcat("throwable ", throwable.message, "c")
        // Falls back to recounting the updates the manager already holds.
        AppUpdateManager.getInstance().refreshUpdateList()
        ReportUtils.reportAppUpdateCheck(
            reqFrom,
            "",
            "",
            throwable.message
        )
        AppLog.logInfoWithTag(
            "AppUpdateModule",
            "asyncComputeUpdateAppNumAndBroadcast requestUpdateAppList Throwable"
        )
        return false
    }
}
