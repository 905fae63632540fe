/*
 * Handles AGD's answer to a start request (type 0) or a pause request (any other type) for one
 * task. Both log the status code, report it with method code 1 for start or 2 for pause, and
 * reconnect on status 4. A failed start marks the task failed with -4002, while a failed pause
 * leaves the task state alone. needToast decides whether the failure toasts are posted through
 * ThreadUtils.
 */
package app.download

import androidx.constraintlayout.helper.widget.PostedTask
import com.huawei.appgallery.agd.api.ResultCallback
import com.huawei.appmarket.framework.coreservice.Status
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse
import app.download3.DownloadTask
import app.report.ReportUtils
import app.util2.AppLog
import com.obs.services.internal.CommonHelper
import com.obtezo.appstore.lite.corelib.utils.ThreadUtils

class AgdTaskResultCallback(
    private val eventInfo: DownloadTask?,
    private val needToast: Boolean,
    private val type: Int
) : ResultCallback {
    override fun onResult(result: Status) {
        when (type) {
            0 -> {
                CommonHelper.logNumber(result.getStatusCode(), "AGDDownloadManager startDownload ResultCallback statusCode = ", "AGDDownloadManager")
                // The response may be absent, so it is cast as nullable; start reports even when
                // eventInfo is null.
                val op = result.getResponse() as TaskOperationResponse?
                ReportUtils.reportCallAgdMethod(1, result.getStatusCode(), op?.getResult()?.toString() ?: "", eventInfo, null)
                // Any non-zero status marks the task failed and returns before the response result
                // is read.
                if (result.getStatusCode() != 0) {
                    if (needToast) {
                        // The Status object itself is passed to PostedTask together with code 8.
                        ThreadUtils.postImmediate(PostedTask(result, 8))
                    }
                    // Status 4 additionally reconnects the client before the task is marked
                    // failed.
                    if (4 == result.getStatusCode()) {
                        AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager startDownload ResultCallback retryConnect")
                        AgdDownloadManager.reconnect()
                    }
                    AgdDownloadManager.getHolder().markDownloadFailed(eventInfo, -4002)
                    return
                }
                // With a zero status, a response result of -1, 1 or 4 still counts as failure and
                // produces toast 3 and failure code -4002. Any other result, or a missing response
                // (err 0), leaves the task as it is.
                var err = 0
                if (result.getResponse() != null) {
                    val resp = result.getResponse() as TaskOperationResponse
                    err = resp.getResult()
                    if (err == -1 || err == 1 || err == 4) {
                        if (needToast) {
                            ThreadUtils.postImmediate(AgdTaskRunnable(3))
                        }
                        AgdDownloadManager.getHolder().markDownloadFailed(eventInfo, -4002)
                    }
                }
                CommonHelper.logNumber(err, "AGDDownloadManager startDownload ResultCallback responseErrorCode:", "AGDDownloadManager")
            }
            else -> {
                CommonHelper.logNumber(result.getStatusCode(), "AGDDownloadManager pauseDownload ResultCallback statusCode = ", "AGDDownloadManager")
                // Pause reports only when eventInfo is non-null.
                eventInfo?.let {
                    val op = result.getResponse() as TaskOperationResponse?
                    ReportUtils.reportCallAgdMethod(2, result.getStatusCode(), op?.getResult()?.toString() ?: "", eventInfo, null)
                }
                // A non-zero pause status never marks the task paused; it may only post toast 7.
                if (result.getStatusCode() != 0) {
                    if (4 == result.getStatusCode()) {
                        AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager pauseDownload ResultCallback retryConnect")
                        AgdDownloadManager.reconnect()
                    }
                    if (needToast) {
                        ThreadUtils.postImmediate(AgdTaskRunnable(7))
                    }
                    return
                }
                val resp = result.getResponse() as TaskOperationResponse?
                val err = resp?.getResult() ?: 0
                if (err == 0) {
                    AgdDownloadManager.getHolder().markDownloadPaused(eventInfo)
                } else if (needToast) {
                    ThreadUtils.postImmediate(AgdTaskRunnable(6))
                }
                CommonHelper.logNumber(err, "AGDDownloadManager pauseDownload ResultCallback responseErrorCode:", "AGDDownloadManager")
            }
        }
    }
}
