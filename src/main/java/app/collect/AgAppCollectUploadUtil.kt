/*
 * Lists the installed packages whose installer is AppGallery's package as JSON and reports it at
 * once when AgdDownloadManager is connected. Otherwise it parks the JSON in pendingData, raises
 * connectCallbackNeeded and registers a CallbackRunner under TAG. That state lives in the
 * companion and is shared by the whole process, and the static upload clears the flag before it
 * reports.
 */
package app.collect

import app.download.AgdDownloadManager
import app.report.ReportUtils
import app.restore2.CallbackRunner
import app.util2.AppLog
import com.google.gson.Gson
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.utils.CommonUtils

/**
 * The AG app collection: after an update check, the apps that AppGallery installed (package name and
 * version code) are reported. While the AppGallery download service is not connected the data
 * waits, and CallbackRunner's connect callback uploads it once the service connects.
 */
class AgAppCollectUploadUtil private constructor() {

    fun collectForReqFrom(reqFrom: String?) {
        val context = MarketApplication.getRootContext()
        val apps = context.packageManager.getInstalledPackages(0)
            .filter { CommonUtils.getInstallerPackageName(context, it.packageName) == AG_PACKAGE }
            .map { mapOf("pkgName" to it.packageName, "versionCode" to it.longVersionCode) }
        val data = Gson().toJson(apps)
        // reqFrom is used only in this log line.
        AppLog.logInfoWithTag(TAG, "collectForReqFrom $reqFrom apps=${apps.size}")
        if (AgdDownloadManager.isConnected()) {
            upload(data)
        } else {
            // A second call before the service connects overwrites pendingData, so only the newest
            // list waits.
            pendingData = data
            connectCallbackNeeded = true
            // Stored under TAG, so repeated calls replace the same map entry.
            AgdDownloadManager.callbackMap[TAG] = CallbackRunner(null, 2)
        }
    }

    companion object {
        private const val TAG = "AgAppCollectUploadUtil"
        private const val AG_PACKAGE = "com.huawei.appmarket"
        private val instance = AgAppCollectUploadUtil()

        /** Set while collected data waits for the AppGallery service to connect. */
        @JvmField
        var connectCallbackNeeded = false

        @JvmField
        var pendingData: String? = null

        @JvmStatic
        fun getInstance(): AgAppCollectUploadUtil = instance

        @JvmStatic
        fun upload(data: String?) {
            connectCallbackNeeded = false
            ReportUtils.reportAppRecoverDownList("agAppCollect", data)
        }
    }
}
