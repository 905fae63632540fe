/*
 * Performs small tasks chosen by taskType, posted from the other AGD classes through
 * ThreadUtils.postImmediate. Codes 1 to 4, 6 and 7 only show a toast by string id. Codes 0, 5 and
 * 8 act on the AGD client: they connect, or they query all tasks with a KindResultCallback. Any
 * other value runs the cleaning rule update.
 */
package app.download

import app.clean.ConfigHolder
import app.download.manager.FeedbackActivityRef
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import app.util2.AppLog
import androidx.constraintlayout.core.state.KindResultCallback
import com.huawei.appgallery.agd.api.AgdApi
import com.huawei.appmarket.service.externalservice.distribution.download.request.QueryTaskIPCRequest

class AgdTaskRunnable(private val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                // The client is connected only when it is not already connected, so a repeated
                // post does not start a second attempt.
                if (!AgdDownloadManager.getClient().isConnected()) {
                    AgdDownloadManager.getClient().connect()
                }
            }
            // Codes 1 and 4 share the wait-for-Wi-Fi message, and codes 2, 6 and 7 share the
            // pause-failed message.
            1 -> CommonUtils.showShortCenterToastById(R.string.download_wait_wifi_again)
            2 -> CommonUtils.showShortCenterToastById(R.string.zy_pause_faile_retry)
            3 -> CommonUtils.showShortCenterToastById(R.string.zy_download_fail_retry)
            4 -> CommonUtils.showShortCenterToastById(R.string.download_wait_wifi_again)
            // When connected, all tasks are queried and passed to KindResultCallback(15). When
            // disconnected, this code calls reconnect, whereas codes 0 and 8 call connect on the
            // client.
            5 -> {
                if (AgdDownloadManager.getClient().isConnected()) {
                    AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager pauseAllTasks")
                    val request = QueryTaskIPCRequest()
                    AgdApi.queryTasks(AgdDownloadManager.getClient(), request).setResultCallback(KindResultCallback(15))
                } else {
                    AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager pauseAllTasks disconnect")
                    AgdDownloadManager.reconnect()
                }
            }
            6 -> CommonUtils.showShortCenterToastById(R.string.zy_pause_faile_retry)
            7 -> CommonUtils.showShortCenterToastById(R.string.zy_pause_faile_retry)
            8 -> {
                if (AgdDownloadManager.getClient().isConnected()) {
                    AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager cancelAllDownTask ")
                    // cancelAllOnConnect is set only on the connected path; the disconnected path
                    // connects without setting it.
                    AgdDownloadManager.cancelAllOnConnect = true
                    AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager cancelAllDownTask ")
                    val request = QueryTaskIPCRequest()
                    AgdApi.queryTasks(AgdDownloadManager.getClient(), request).setResultCallback(KindResultCallback(16))
                } else {
                    AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager cancelAllDownTask retryConnect ")
                    AgdDownloadManager.getClient().connect()
                }
            }
            else -> {
                // Negative values and anything above 8 land here, and FeedbackActivityRef(cm, 3)
                // is passed as the update callback together with -1L.
                val cm = ConfigHolder.lazyCleanManager.value
                cm.cleanManager.updateRule(FeedbackActivityRef(cm, 3), -1L)
            }
        }
    }
}
