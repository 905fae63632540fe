/*
 * Receives AGD's answer to one resume request, reports it, and falls back to a fresh start when
 * the resume did not work. A non-zero status, or a zero status whose response result is -1, 1 or
 * 4, calls AgdDownloadManager.startDownload with the same task, force and showHint. Any other
 * result is only logged.
 */
package app.download

import com.huawei.appgallery.agd.api.ResultCallback
import com.huawei.appmarket.framework.coreservice.Status
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse
import app.download3.DownloadTask
import app.report.ReportUtils
import com.obs.services.internal.CommonHelper

class AgdResumeResultCallback(
    private val eventInfo: DownloadTask?,
    private val force: Boolean,
    private val showHint: Boolean
) : ResultCallback {
    override fun onResult(result: Status) {
        CommonHelper.logNumber(result.getStatusCode(), "AGDDownloadManager resumeDownload ResultCallback statusCode = ", "AGDDownloadManager")
        // The report, with method code 3, is sent only when eventInfo is non-null; a missing
        // response is reported with an empty message.
        eventInfo?.let {
            val resp = result.getResponse() as TaskOperationResponse?
            val msg = if (resp != null) resp.getResult().toString() else ""
            ReportUtils.reportCallAgdMethod(3, result.getStatusCode(), msg, eventInfo, null)
        }
        // The early return after the fallback skips the result-code log below.
        if (result.getStatusCode() != 0) {
            AgdDownloadManager.startDownload(eventInfo, force, showHint)
            return
        }
        // err stays 0 when there is no response, so there is no fallback and 0 is logged.
        var err = 0
        if (result.getResponse() != null) {
            val op = result.getResponse() as TaskOperationResponse
            err = op.getResult()
            if (err == -1 || err == 1 || err == 4) {
                AgdDownloadManager.startDownload(eventInfo, force, showHint)
            }
        }
        CommonHelper.logNumber(err, "AGDDownloadManager resumeDownload ResultCallback responseErrorCode:", "AGDDownloadManager")
    }
}
