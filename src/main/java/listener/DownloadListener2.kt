package listener

import app.download3.DownloadTask
import app.download3.RestoreEventInfo

/**
 * What a download screen hears from DownloadHandler: the download and install steps of a task and
 * the restore steps of an app.
 */
interface DownloadListener2 {
    fun onDownloadStart(eventInfo: DownloadTask)

    fun onDownloadProgress(eventInfo: DownloadTask)

    fun onDownloadPause(eventInfo: DownloadTask)

    fun onDownloadFailed(eventInfo: DownloadTask, errorCode: Int)

    fun onDownloadError(eventInfo: DownloadTask, errorCode: Int)

    fun onDownloadComplete(eventInfo: DownloadTask)

    fun onInstalling(eventInfo: DownloadTask)

    fun onInstallFailed(eventInfo: DownloadTask, errorCode: Int)

    fun onInstallError(eventInfo: DownloadTask, errorCode: Int)

    fun onInstallSuccess(eventInfo: DownloadTask)

    fun onRestoreInit(info: RestoreEventInfo)

    fun onRestoreWaiting(info: RestoreEventInfo)

    fun onRestoring(info: RestoreEventInfo)

    fun onRestoreSuccess(info: RestoreEventInfo)

    fun onRestoreRetry(info: RestoreEventInfo)

    fun onRestoreFailed(info: RestoreEventInfo)

    fun onRestoreContinue(info: RestoreEventInfo)

    fun onResetNotDownload(info: RestoreEventInfo)
}
