/*
 * Posts the download task under the key APP_INSTALL_SUCCESS through LiveBus, which delivers it to
 * observers on the main thread.
 */
package app.install

import app.download3.DownloadTask
import app.livebus.LiveBus

/**
 * Tells the open screens that an app the user installed through the store is now installed.
 */
object InstallResultHandler {
    @JvmStatic
    fun onInstallSuccess(task: DownloadTask) {
        LiveBus.postEvent(task, "APP_INSTALL_SUCCESS")
    }
}
