/*
 * Maps installer status events for one download task onto the download manager's state. Progress
 * states set status 7 and a pending user action sets status 6 on the event info found by the
 * task's package-version key. Final states report the outcome and remove the session's callback
 * from InstallSessionHub.
 */
package install

import app.download.manage.DownloadEventManager
import app.download3.DownloadTask
import app.install.InstallSessionHub
import app.install.InstallStatus
import app.install.InstallStatus2
import app.util.AppUtils2

class InstallCallback2(private val task: DownloadTask) {
    fun handle(event: InstallStatus2) {
        // A null or unlisted status falls to the else branch and is reported as failure -1003.
        val status = event.owner as InstallStatus?
        val currentTask = task
        val message = event.message as String?
        val sessionId = event.sessionId

        when (status) {
            InstallStatus.WAITING_INSTALL_FEEDBACK,
            InstallStatus.INSTALLING -> {
                val manager = DownloadEventManager.getInstance()
                val key = AppUtils2.getPackageVersionKey(currentTask)
                val eventInfo = manager.getEventInfo(key)
                // Status changes only if the manager still tracks an event for this package and
                // version; otherwise the event is ignored.
                eventInfo?.let { info ->
                    info.status = 7
                    manager.dispatcher.notifyDownInfoChanged(info, 7, 0)
                }
            }
            InstallStatus.SUCCESS -> {
                InstallSessionHub.callbacks.remove(sessionId)
            }
            InstallStatus.CANCELED -> {
                // Cancel sets status 6 on the task itself and reports no failure.
                currentTask.status = 6
                InstallSessionHub.callbacks.remove(sessionId)
            }
            InstallStatus.FAIL -> {
                val manager = DownloadEventManager.getInstance()
                val key = AppUtils2.getPackageVersionKey(currentTask)
                val eventInfo = manager.getEventInfo(key)
                eventInfo?.let { info ->
                    val callback = event.callback as Int
                    manager.reportInstallFail(info, callback, message)
                }
                InstallSessionHub.callbacks.remove(sessionId)
            }
            // The callback is not removed here, so later events for this session still reach it.
            InstallStatus.PEND_USER_ACTION -> {
                val manager = DownloadEventManager.getInstance()
                val key = AppUtils2.getPackageVersionKey(currentTask)
                val eventInfo = manager.getEventInfo(key)
                eventInfo?.let { info ->
                    info.status = 6
                    manager.dispatcher.notifyDownInfoChanged(info, 6, 0)
                }
            }
            else -> {
                val manager = DownloadEventManager.getInstance()
                manager.reportInstallFail(currentTask, -1003, message)
                InstallSessionHub.callbacks.remove(sessionId)
            }
        }
    }
}
