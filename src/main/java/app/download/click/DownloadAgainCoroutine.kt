/*
 * Fetches an app's detail by package name and restarts its download through the given processor.
 * The request's trackData is a JSON object holding only the package name, and the repository call
 * suspends. When both the response data and its detailInfo are present, the current task is
 * cancelled, the detail is stored on the processor and downloadAgainAllType runs. Every other
 * outcome, including any thrown error, only cancels the task and refreshes.
 */
package app.download.click

import app.download.manage.DownloadEventManager
import app.util2.AppLog
import com.obtezo.appstore.lite.network.request.GetApkDetailReq
import com.obtezo.appstore.lite.network.source.Injection
import org.json.JSONObject

/**
 * 重新下载协程函数
 *
 * @param pkgName 应用包名
 * @param processor 点击处理器实例，用于调用startDownloadAgain
 */
suspend fun downloadAgain(pkgName: String, processor: AppDownloadClickProcessor) {
    try {
        val getApkDetailReq = GetApkDetailReq()
        // For pkgName a.b the trackData string is {"pkgName":"a.b"}.
        val trackDataJson = JSONObject().apply {
            put("pkgName", pkgName)
        }
        getApkDetailReq.trackData = trackDataJson.toString()
        AppLog.logInfoWithTag(
            "AppDownloadClickProcessor",
            "downloadAgain getAppDetail trackData = " + getApkDetailReq.trackData
        )
        val resp = Injection.provideRepository().getAppDetail(getApkDetailReq)
        val getApkDetailResp = resp.data
        if (getApkDetailResp != null) {
            val appInfo = getApkDetailResp.detailInfo
            if (appInfo != null) {
                AppLog.logInfoWithTag(
                    "AppDownloadClickProcessor",
                    "downloadAgain getAppDetail success"
                )
                // Cancellation comes before the processor is updated, so downloadAgainAllType is
                // called only after the old task is dropped and appInfo holds the fetched detail.
                DownloadEventManager.getInstance().cancelDownloadTaskAndRefresh(pkgName)
                processor.appInfo = appInfo
                processor.downloadAgainAllType()
            } else {
                DownloadEventManager.getInstance().cancelDownloadTaskAndRefresh(pkgName)
                AppLog.logInfoWithTag(
                    "AppDownloadClickProcessor",
                    "downloadAgain getAppDetail success getApkDetailResp.detailInfo isEmpty"
                )
            }
        } else {
            DownloadEventManager.getInstance().cancelDownloadTaskAndRefresh(pkgName)
            AppLog.logInfoWithTag(
                "AppDownloadClickProcessor",
                "downloadAgain getAppDetail success resp.data isEmpty"
            )
        }
    } catch (ex: Throwable) {
        AppLog.logErrorWithTag(
            "AppDownloadClickProcessor",
            "downloadAgain getAppDetail Throwable>>>>>" + ex.message
        )
        DownloadEventManager.getInstance().cancelDownloadTaskAndRefresh(pkgName)
    }
}
