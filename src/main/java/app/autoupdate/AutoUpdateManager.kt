/*
 * Holds the auto-update state shared by the screen-off start and the screen-on stop, and takes
 * each finished download: a failure is logged, and a success is marked silent and posted for
 * install.
 */
package app.autoupdate

import app.update.AppUpdateManager
import app.util2.AppLog
import download.DownloadResult
import install.UpdateUtil
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs the auto-update task of the update list of [provider] (AppUpdateRefreshTask starts it while
 * the screen is off, ScreenReceiver stops it when it comes on) and installs each app it has
 * downloaded.
 */
class AutoUpdateManager(val provider: AppUpdateManager) {

    /** The task last submitted; null after ScreenReceiver has stopped it. */
    internal var listener: AutoUpdateTask? = null

    /** Set when a task is submitted, cleared when the screen comes on. */
    var enabled = false

    /** One task at a time. */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /** A downloaded and checked APK goes to the install queue; a failure is only logged. */
    fun onDownloadResult(task: AutoUpdateTask2, result: DownloadResult) {
        // Any non-zero code counts as a failure; the task is neither installed nor retried here.
        if (result.code != 0) {
            AppLog.logInfoWithTag("AUTO_UPDATE", "Auto update download failed: name=${task.label}, $result")
            return
        }
        AppLog.logInfoWithTag("AUTO_UPDATE", "Auto update download success, install: name=${task.label}")
        // The silent flag is set before the event is posted, so the installer already sees it when
        // it handles the task.
        task.isSilentInstall = true
        UpdateUtil.postEvent(task)
    }
}
