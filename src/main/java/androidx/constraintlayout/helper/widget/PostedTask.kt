/*
 * Runs one short job per kind, with target cast to whatever that kind needs, so a target of the
 * wrong type fails with ClassCastException only when the task runs, not when it is built. Any kind
 * without a branch, such as 19, does nothing.
 */
package androidx.constraintlayout.helper.widget

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.obtezo.appstore.lite.setting.WebViewCommonActivity
import app.context.AppContextHolder
import app.download.AgdDownloadManager
import app.log.UiUtils
import app.util2.AppLog
import com.huawei.appgallery.agd.api.AgdApi
import com.huawei.appmarket.framework.coreservice.Status
import com.huawei.appmarket.service.externalservice.distribution.download.request.CancelTaskIPCRequest
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.appdetail.adapter.AppDetailScreenShotListAdapter
import com.obtezo.appstore.lite.corelib.base.activity.BaseWebViewActivity
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.transfer.ui.FileListActivity
import com.obtezo.appstore.transfer.viewmodel.MyViewModel

/**
 * The app's own posted task that the shrinker placed in ConstraintLayout's package (the library has
 * no class of this name); kind picks the job and target holds what it works on:
 * 5 and 18 show a web page once it has loaded (target a BaseWebViewActivity, which shows its
 * loading view until then), 8 tells that an AppGallery download could not start (target the
 * Status), 9 cancels the AppGallery download of a package (target the package name), 13 redraws
 * the screenshot list after an item's type changed, 17 opens the import page for the file type
 * chosen in the file list menu. 7 and 19 (the common web view and the jump-link page, which show no
 * loading view) have nothing left to show.
 */
class PostedTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Both kinds share the switch to the data view, since both targets are
            // BaseWebViewActivity.
            5, 18 -> (target as BaseWebViewActivity<*>).showStateView(BaseWebViewActivity.DATA_VIEW)
            // Kind 7 switches a WebViewCommonActivity to its data view through setViewState.
            7 -> (target as WebViewCommonActivity).setViewState(WebViewCommonActivity.DATA_VIEW)
            8 -> {
                AppLog.logInfoWithTag(
                    "AGDDownloadManager",
                    "AGDDownloadManager startDownload failed statusCode = " + (target as Status).statusCode
                )
                // The failure is logged with its status code and a short centred retry toast is
                // shown; nothing is retried here.
                CommonUtils.showShortCenterToastById(R.string.zy_download_fail_retry)
            }
            9 -> {
                val pkg = target as String
                val client = AgdDownloadManager.getClient()
                // Only a connected client gets the cancel request; otherwise this task just starts
                // a reconnect and does nothing further for pkg.
                if (client.isConnected()) {
                    AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager cancelDownload cancelTask pkgName = $pkg")
                    val request = CancelTaskIPCRequest()
                    request.setPackageName(pkg)
                    AgdApi.cancelTask(client, request)
                } else {
                    AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager cancelDownload retryConnect pkgName = $pkg")
                    AgdDownloadManager.reconnect()
                }
            }
            13 -> (target as AppDetailScreenShotListAdapter).notifyDataSetChanged()
            17 -> {
                val activity = target as FileListActivity
                // importPending is cleared before the page opens, whether or not the open
                // succeeds.
                activity.importPending = false
                // The peer app is the one saved under "bundleName", as for an export.
                AppContextHolder.loadPreferences(activity, "sp_name_app_config")
                // The second argument is the default used when no bundleName has been saved.
                val bundleName = AppContextHolder.preferences.getString("bundleName", "com.droi.tong")
                val opened = MyViewModel.openOperateFilePage(
                    activity, true, activity.importFileType, null, bundleName,
                    activity.fileResultLauncher as ActivityResultLauncher<Intent>
                )
                // opened reports whether the page could be started and is only logged.
                UiUtils.logInfo("[FileListActivity][importFiles]: " + if (opened) "success!" else "failed!")
            }
        }
    }
}
