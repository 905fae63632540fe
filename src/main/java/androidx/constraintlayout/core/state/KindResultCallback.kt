/*
 * Bundles four callback interfaces, and each instance serves the one its kind belongs to.
 * AppGallery statuses reach onResult, which logs kinds 12 and 13 and sends every other kind to
 * onTasks to act on the returned task list. Kind 14 compares AppGallery's tasks with the local
 * download holder's tasks and syncs the two on a coroutine. Kind 16 acts only if
 * cancelAllOnConnect was set before the query.
 */
package androidx.constraintlayout.core.state

import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.download.AgdDownloadManager
import app.download.syncLocalPkgInfo
import app.download3.DownloadTask
import app.log.UiUtils
import app.util2.AppLog
import com.huawei.appgallery.agd.api.ResultCallback
import com.huawei.appgallery.coreservice.api.PendingCall
import com.huawei.appmarket.framework.coreservice.Status
import com.huawei.appmarket.service.externalservice.distribution.download.response.QueryTaskResponse
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The app's own callback that the shrinker placed in ConstraintLayout's package (the library has no
 * class of this name); kind picks the role:
 * AppGallery results: 12 registering and 13 unregistering the download callback (logged); 14 the
 * task query on connect, which syncs the local downloads against AppGallery's tasks; 15 and 16 the
 * task queries that pause or cancel every AppGallery task.
 * 21 the result of handing the log upload to AppGallery (logged).
 * 22 pads the file list's container by the system bars; 23 the return from the storage access
 * settings page of the file list (logged; the list checks access again on resume).
 */
class KindResultCallback(private val kind: Int) : ResultCallback, PendingCall.Callback, OnApplyWindowInsetsListener,
    ActivityResultCallback<ActivityResult> {

    override fun onResult(result: Status) {
        when (kind) {
            12 -> AppLog.logInfoWithTag(
                "AGDDownloadManager",
                "AGDDownloadManager registerDownloadCallback ResultCallback statusCode = " + result.getStatusCode()
            )
            13 -> AppLog.logInfoWithTag(
                "AGDDownloadManager",
                "AGDDownloadManager unregisterDownloadCallback ResultCallback statusCode = " + result.getStatusCode()
            )
            else -> onTasks(result)
        }
    }

    private fun onTasks(result: Status) {
        AppLog.logInfoWithTag(
            "AGDDownloadManager",
            "AGDDownloadManager queryTasks ResultCallback kind = $kind statusCode = " + result.getStatusCode()
        )
        // A non-zero status code stops here after the log, so a failed query neither syncs, pauses
        // nor cancels anything.
        if (result.getStatusCode() != 0) {
            return
        }
        // A missing response or task list becomes an empty list, so kinds 15 and 16 then touch no
        // task and kind 14 syncs against an empty map.
        val tasks = (result.getResponse() as QueryTaskResponse?)?.getTaskList() ?: emptyList()
        when (kind) {
            14 -> {
                // Local AppGallery downloads that AppGallery still has a task for are left alone.
                val skipPkgMap = HashMap<String, Int?>()
                // A later task with the same package name overwrites an earlier one, so each
                // package keeps the last status seen.
                tasks.forEach { skipPkgMap[it.getPackageName()] = it.getStatus() }
                val localPkgInfoMap = HashMap<String, DownloadTask>()
                AgdDownloadManager.getHolder().getAllEventInfos().forEach { task ->
                    val pkg = task?.packageName
                    // Null tasks and tasks without a package name are left out of the map.
                    if (task != null && pkg != null) localPkgInfoMap[pkg] = task
                }
                // GlobalScope keeps the sync running after this callback returns, independent of
                // any screen's lifetime.
                GlobalScope.launch { syncLocalPkgInfo(localPkgInfoMap, skipPkgMap) }
            }
            15 -> tasks.forEach { AgdDownloadManager.pauseDownload(it.getPackageName(), false) }
            else -> {
                // Cancel-all is wanted while the flag set before the query is still up.
                if (AgdDownloadManager.cancelAllOnConnect) {
                    tasks.forEach { AgdDownloadManager.cancelDownload(it.getPackageName()) }
                    // Clearing the flag after one pass means a later kind-16 result cancels
                    // nothing unless the flag is set again.
                    AgdDownloadManager.cancelAllOnConnect = false
                }
            }
        }
    }

    override fun onReceiveStatus(status: Status) {
        AppLog.logInfoWithTag("LogManageUtils", " sendUploadLogToAG result statusCode = " + status.getStatusCode())
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        // Returning the insets unconsumed lets child views still receive them.
        return insets
    }

    override fun onActivityResult(result: ActivityResult) {
        UiUtils.logInfo("[FileListActivity][storagePermission]: resultCode = " + result.resultCode)
    }
}
