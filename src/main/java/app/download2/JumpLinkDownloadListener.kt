/*
 * Handles a WebView download request on the jump-link download screen by checking it, then queuing
 * the file as an app download. The request passes through these gates in order, each of which can
 * stop it: the URL and MIME type must look like an APK, the package must not report install state
 * 2, and a network must be connected. After the gates, the file URL and size are written into the
 * screen's shared download info bean. The download starts directly or a non-Wi-Fi confirmation
 * dialog is shown instead.
 */
package app.download2

import android.webkit.DownloadListener
import app.core.AppHelper
import app.download.manager.DownloadManager
import app.download.util.DownloadHelper
import app.startup.AppInitializer
import app.util.AppUtils2
import app.util2.AppLog
import app.util2.PackageUtil
import com.google.gson.Gson
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.dialog.BaseDialogFragment
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.download.baseActivity.JumpLinkDownloadActivity

class JumpLinkDownloadListener(private val activity: JumpLinkDownloadActivity) : DownloadListener {
    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        // The source tag is assigned before the null checks, so it can be set to null just before
        // the next line throws.
        activity.sourceTag = url
        // These two assertions throw NullPointerException on a null argument and let the rest of
        // the method treat url and mimetype as non-null.
        url!!
        mimetype!!
        // Both conditions are needed: a URL such as "x.apk?v=1" with mimetype
        // "application/octet-stream" passes, while the same URL served as "text/html" is rejected.
        // The ".apk" match can fall anywhere in the URL, including its query.
        if (!url.contains(".apk") || (mimetype != "application/vnd.android.package-archive" && mimetype != "application/octet-stream")) {
            AppLog.logErrorWithTag(activity.TAG, "handleDownload >>> file not support")
            CommonUtils.showShortCenterToastById(R.string.app_not_support_download)
            return
        }

        val downloadInfo = activity.mDownloadInfoBean
        // When the install state reports 2, the app is launched instead of downloaded, and the
        // bean is left without the new URL or size.
        if (PackageUtil.getAppInstallState(0, downloadInfo.packageName) == 2) {
            PackageUtil.launchApp(activity, downloadInfo.packageName)
            AppLog.logErrorWithTag(activity.TAG, "handleDownload >>> app already installed")
            return
        }

        // The bean is changed only after the format and install checks pass, so a rejected request
        // leaves it untouched.
        downloadInfo.setFileUrl(url)
        downloadInfo.fileSize = contentLength
        AppLog.logInfoWithTag(
            activity.TAG,
            "toDownloadApp>>>>>=" + activity.getPackageName()
        )
        val isNetworkConnected = CommonUtils.isNetworkConnected()
        if (!isNetworkConnected) {
            AppLog.logWarnWithTag(
                "AppDownloadClickProcessor",
                "toDownloadApp return>>>>>packageName=" + downloadInfo.packageName + ", no net"
            )
            CommonUtils.showShortCenterToastById(R.string.zy_no_network_error)
            return
        }

        val isWifiConnected = CommonUtils.isWifiConnected()
        val siteList = activity.siteList
        // Without a confirmation dialog, the download starts at once when Wi-Fi is connected or
        // when the flow install hint is off; otherwise the user is asked through the non-Wi-Fi
        // dialog.
        if (isWifiConnected || !AppInitializer.isFlowInstallHint) {
            // An existing event entry under this package-version key selects the "downloading"
            // toast; null selects the "start download" toast.
            val downloadEventInfo = DownloadHelper.getDownloadEventInfo(AppUtils2.getPackageVersionKey(downloadInfo))
            AppHelper.reportClickDownload(downloadInfo, Gson().toJson(siteList))
            CommonUtils.showShortCenterToastById(
                if (downloadEventInfo == null) R.string.zy_app_start_download else R.string.zy_app_downloading
            )
            activity.addDownloadApk(downloadInfo, false)
        } else {
            // On this path only the dialog is shown; addDownloadApk is not called here, and the
            // serialized site list is handed to the dialog instead of reported.
            val dialog = DownloadManager.createNonWifiDialog(downloadInfo, Gson().toJson(siteList))
            BaseDialogFragment.showInActivity(dialog, activity)
        }
    }
}
