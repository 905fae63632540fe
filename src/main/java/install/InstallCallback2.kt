package install

import app.download3.DownloadTask
import app.install.InstallSessionHub
import app.install.InstallStatus
import app.install.InstallStatus2

class InstallCallback2(private val task: DownloadTask) {
    fun handle(event: InstallStatus2) {
        val status = event.status
        val currentTask = task
        val message = event.message
        val sessionId = event.sessionId

        when (status) {
            InstallStatus.WAITING_INSTALL_FEEDBACK,
            InstallStatus.INITIAL -> {
                val manager = downloadEventManager
                val key = currentTask.packageVersionKey
                val eventInfo = manager.getEventInfo(key)
                eventInfo?.let { info ->
                    info.status = 7
                    manager.dispatcher.dispatchStatus(info, 7, 0)
                }
            }
            InstallStatus.SUCCESS -> {
                InstallSessionHub.callbacks.remove(sessionId)
            }
            InstallStatus.IN_PROGRESS -> {
                currentTask.status = 6
                InstallSessionHub.callbacks.remove(sessionId)
            }
            InstallStatus.USER_ACTION_REQUIRED,
            InstallStatus.UN_USER_ACTION_REQUIRED -> {
                val manager = downloadEventManager
                val key = currentTask.packageVersionKey
                val eventInfo = manager.getEventInfo(key)
                eventInfo?.let { info ->
                    val callback = event.callback!!
                    manager.reportInstallFail(info, callback, message)
                }
                InstallSessionHub.callbacks.remove(sessionId)
            }
            InstallStatus.MAINTAIN_INSTALL_STATUS -> {
                val manager = downloadEventManager
                val key = currentTask.packageVersionKey
                val eventInfo = manager.getEventInfo(key)
                eventInfo?.let { info ->
                    info.status = 6
                    manager.dispatcher.dispatchStatus(info, 6, 0)
                }
            }
            else -> {
                val manager = downloadEventManager
                manager.reportInstallFail(currentTask, -1003, message)
                InstallSessionHub.callbacks.remove(sessionId)
            }
        }
    }
}
