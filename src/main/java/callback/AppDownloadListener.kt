/*
 * Implementers must supply add, pause and cancel, while startAppDownload has an empty default, so
 * overriding it is optional. cancelAppDownload takes a whole list, so several apps can be
 * cancelled in one call.
 */
package callback

import app.appinfo.AppInfo
import com.obtezo.appstore.lite.download.service.DownloadInfoBean

/**
 * What a download screen offers the rows and views it hosts: start, pause and cancel of the
 * app downloads it shows. The download and restore events themselves reach the screen through
 * BaseDownloadVBActivity.
 */
interface AppDownloadListener {

    fun addAppDownload(downloadInfoBean: DownloadInfoBean, flag: Boolean)

    fun pauseAppDownload(taskId: String): Boolean

    fun cancelAppDownload(appInfoList: List<AppInfo>)

    /** Starts the download of [appInfo] from a row; screens without such rows do nothing. */
    fun startAppDownload(appInfo: AppInfo, sceneInfo: String, flag: Boolean) {}
}
