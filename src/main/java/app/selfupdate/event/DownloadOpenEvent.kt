package app.selfupdate.event

import app.dialog.event.DialogEvent
import com.obtezo.appstore.lite.download.service.DownloadInfoBean

/**
 * Asks the screen that gets it to start the download of [downloadInfo] (the app's own update, or
 * an app the user lets download over mobile data); [isUpdate] goes on as the download's manual
 * flag. Its event code is 0, the approve code.
 */
class DownloadOpenEvent(
    @JvmField val downloadInfo: DownloadInfoBean,
    @JvmField val isUpdate: Boolean,
) : DialogEvent(0)
