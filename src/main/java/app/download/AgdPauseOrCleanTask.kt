/*
 * The branch is fixed at construction, and obj0 and obj1 are cast to whatever that branch needs,
 * so callers must pass matching objects. A pause goes through AGD only while the client is
 * connected, and its result goes to AgdTaskResultCallback with type 1, using flag as the toast
 * switch. While disconnected, the task is reconnected and marked failed without sending a request.
 * In the clean branch each manager call has its own try, so a failure in the first one does not
 * stop the second.
 */
package app.download

import android.text.TextUtils
import app.download3.DownloadTask
import app.download.manager.FeedbackActivityRef
import com.huawei.appgallery.agd.api.AgdApi
import com.huawei.appmarket.service.externalservice.distribution.download.request.PauseTaskIPCRequest
import app.util2.AppLog
import com.obtezo.appstore.lite.corelib.utils.ThreadUtils
import pelmelix.common.creator.ManagerCreatorC
import pelmelix.common.module.update.UpdateManager
import pelmelix.fg.creator.ManagerCreatorF
import pelmelix.fg.module.cleanV2.CleanManager
import pelmelix.fg.module.cleanV2.IUpdateCallBack

/**
 * Runnable with two jobs by type: 0 pauses an AGD download (obj0 package, obj1 task), any other
 * type runs the cleaning engine's rule update with obj1 as callback, then the scanner's rule check.
 */
class AgdPauseOrCleanTask(private val type: Int, private val obj0: Any?, private val obj1: Any?, private val flag: Boolean) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // This branch requires obj0 to be a non-null String; any other value fails the
                // cast.
                val pkg = obj0 as String
                val client = AgdDownloadManager.getClient()
                if (client.isConnected()) {
                    AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager pauseDownload pkgName = $pkg")
                    // An empty package name skips the request entirely, so no result callback
                    // follows.
                    if (!TextUtils.isEmpty(pkg)) {
                        val entry = AgdDownloadManager.getHolder().getEventInfoByPackage(pkg)
                        val request = PauseTaskIPCRequest()
                        request.setPackageName(pkg)
                        AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager pauseDownload pauseTask pkgName = $pkg")
                        val pending = AgdApi.pauseTask(AgdDownloadManager.getClient(), request)
                        // Callback type 1 selects the pause handling: a zero result marks entry
                        // paused, and a failure only toasts when flag is set.
                        pending.setResultCallback(AgdTaskResultCallback(entry, flag, 1))
                    }
                } else {
                    AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager pauseDownload retryConnect pkgName = $pkg")
                    AgdDownloadManager.reconnect()
                    // obj1 may be null here; the task is marked failed with code -6001 after the
                    // reconnect is requested.
                    AgdDownloadManager.getHolder().markDownloadFailed(obj1 as DownloadTask?, -6001)
                    // With flag set, AgdTaskRunnable(2) shows the pause-failed toast.
                    if (flag) {
                        ThreadUtils.postImmediate(AgdTaskRunnable(2))
                    }
                }
            }
            else -> {
                // In this branch obj1 must be an IUpdateCallBack.
                val callback = obj1 as IUpdateCallBack
                try {
                    ManagerCreatorF.getManager(CleanManager::class.java).updateRule(callback, -1L)
                } catch (t: Throwable) {
                    AppLog.logErrorWithTag("PELMELIX_CleanManager", t.toString())
                }
                // Runs even when updateRule threw, because each call catches on its own; errors
                // are only logged.
                try {
                    val um = ManagerCreatorC.getManager(UpdateManager::class.java)
                    um.check(5188147870242439168L, FeedbackActivityRef(um, 9), -1L)
                } catch (t: Throwable) {
                    AppLog.logErrorWithTag("PELMELIX_CleanManager", t.toString())
                }
            }
        }
    }
}
