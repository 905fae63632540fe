/*
 * Shows a list of apps that match a search phrase from the intent, and routes taps on them to
 * launching, a confirmation dialog or a browser jump. `initIntent` reads the search words and an
 * optional browser list, and rejects a blank phrase. `initData` then asks the view model to load
 * results, which fill the adapter. Dialog results come back through `processDialogCallbackEvent`,
 * which opens a browser, starts a download or opens details. Nearly every download, install and
 * restore callback just refreshes the whole adapter, so each row re-reads its state on rebind.
 * Rotation swaps the list between one column and a two-column grid.
 */
package com.obtezo.appstore.lite.search.result.jumplink

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import app.util.AppUtils

import ipc.migrate.StringUtils2

import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.activity.BaseDownloadVBActivity
import com.obtezo.appstore.lite.corelib.base.api.AppSource
import com.obtezo.appstore.lite.databinding.ZyActivityAgWebAppListBinding
import com.obtezo.appstore.lite.download.service.DownloadInfoBean
import com.obtezo.appstore.lite.network.data.AppInfoBto

import app.dialog.event.AppDialogEvent
import app.dialog.event.DialogEvent

import app.download3.DownloadTask
import app.download3.RestoreEventInfo

import app.appinfo.AppInfo

import app.startup.AppInitializer

import app.util2.AppLog
import app.util2.PackageUtil

import app.log.UiUtils.collectInLifecycle

import coroutine.CoroutineScopeUtil

import app.common.RequestFailedHandler

import search.jumplink.AppClickCallback
import search.jumplink.BrowserJumpEvent
import search.jumplink.InstallDialogEvent
import search.jumplink.JumpLinkActivityCallback

import callback.AppDownloadListener

class JumpLinkAppListActivity :
    BaseDownloadVBActivity<ZyActivityAgWebAppListBinding>(), AppClickCallback, AppDownloadListener {

    /**
     * Intent extra keys that `initIntent` reads, so callers must put the phrase and browser list
     * under exactly these names.
     */
    companion object {
        const val KEY_SEARCH_WORDS = "search_key_words"
        const val KEY_WEB_BROWSERS = "load_web_browser"
    }

    /**
     * Both fields are set only in `initIntent`; `webBrowsers` stays null when the extra is absent
     * and is passed on as null to `handleBrowserJump`.
     */
    private var searchKeyWords: String? = null
    private var webBrowsers: ArrayList<String>? = null

    /**
     * Scoped to this activity through `ViewModelProvider`, so the same view model instance is
     * returned after a configuration change.
     */
    private val viewModel by lazy { ViewModelProvider(this)[JumpLinkAppListViewModel::class.java] }
    /**
     * The activity itself fills the adapter's context, click-callback and download-listener roles.
     */
    val adapter by lazy { JumpLinkAppListAdapter(this, this, this) }

    override fun getActivityTitle(): String = getString(R.string.zy_adg_ext2_app_list_title)

    /**
     * Refreshes the list only when the base class reports the download was added; a
     * `RemoteException` is logged and the list is left unchanged.
     */
    override fun addAppDownload(downloadInfoBean: DownloadInfoBean, authorized: Boolean) {
        try {
            if (super.addDownloadApk(downloadInfoBean, authorized)) {
                adapter.notifyDataSetChanged()
            }
        } catch (e: RemoteException) {
            StringUtils2.printLog("addAppDownload exception>>>>>", e.message, TAG)
        }
    }

    override fun cancelAppDownload(appInfoList: List<AppInfo>) {
    }

    override fun customEmptyLayoutId(): Int = R.layout.zy_view_load_no_data

    override fun customRetryLayoutId(): Int = R.layout.layout_no_data_full

    override fun initDownload() = Unit

    /**
     * Runs the base setup first, then starts the search request.
     */
    override fun initData() {
        super.initData()
        loadData()
    }

    /**
     * Returns false when the search words are null or blank, for example when the
     * `search_key_words` extra is missing.
     */
    override fun initIntent(bundle: Bundle?): Boolean {
        intent?.let {
            searchKeyWords = it.getStringExtra(KEY_SEARCH_WORDS)
            webBrowsers = it.getStringArrayListExtra(KEY_WEB_BROWSERS)
        }

        return !AppLog.isBlank(searchKeyWords)
    }

    /**
     * Always starts as a vertical single-column list; the two-column grid is set only from
     * `onConfigurationChanged`.
     */
    override fun initView() {
        super.initView()

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL

        binding.appListView.layoutManager = linearLayoutManager
        binding.appListView.adapter = adapter
        // The loading view stays up until the load callbacks replace it.
        showLoadingView()
    }

    /**
     * Sends the search words to the view model, together with callback objects that hold this
     * activity.
     */
    fun loadData() {
        viewModel.loadData(searchKeyWords, JumpLinkActivityCallback(this, 0), RequestFailedHandler(this, 4))
    }

    /**
     * Installed apps are launched directly, with a null package name turned into an empty string.
     * Uninstalled apps go by source: `ICP_WEBURL` shows the jump-link dialog, `WEBURL` jumps to a
     * browser, and any other source does nothing.
     */
    override fun onClicked(appInfoBto: AppInfoBto) {
        val packageName = appInfoBto.packageName
        val installed = PackageUtil.isPackageInstalled(this, packageName)

        if (installed) {
            PackageUtil.launchApp(this, appInfoBto.packageName ?: "")
        } else {
            if (appInfoBto.iAppSource == AppSource.ICP_WEBURL) {
                AppUtils.showJumpLinkDialog(this, appInfoBto)
            } else if (appInfoBto.iAppSource == AppSource.WEBURL) {
                AppUtils.handleBrowserJump(this, appInfoBto, webBrowsers)
            }
        }
    }

    /**
     * The adapter checks install state on every bind, so refreshing here picks up apps installed
     * or removed while this screen was in the background.
     */
    override fun onResume() {
        super.onResume()
        adapter.notifyDataSetChanged()
    }

    /**
     * Refreshes on regaining focus for the same reason, for example after a system install prompt
     * closes.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            adapter.notifyDataSetChanged()
        }

        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Each download and restore callback below rebinds every row so progress buttons and install
     * labels show the new task state; `onInstalling` is the only one that does not refresh.
     */
    override fun onDownloadComplete(eventInfo: DownloadTask) {
        adapter.notifyDataSetChanged()
    }

    override fun onDownloadError(eventInfo: DownloadTask, errorCode: Int) {
        adapter.notifyDataSetChanged()
    }

    override fun onDownloadFailed(eventInfo: DownloadTask, errorCode: Int) {
        adapter.notifyDataSetChanged()
    }

    override fun onDownloadStart(eventInfo: DownloadTask) {
        adapter.notifyDataSetChanged()
    }

    override fun onDownloadPause(eventInfo: DownloadTask) {
        adapter.notifyDataSetChanged()
    }

    override fun onInstallError(eventInfo: DownloadTask, errorCode: Int) {
        adapter.notifyDataSetChanged()
    }

    override fun onInstalling(eventInfo: DownloadTask) {
    }

    override fun onInstallSuccess(eventInfo: DownloadTask) {
        adapter.notifyDataSetChanged()
    }

    override fun onInstallFailed(eventInfo: DownloadTask, errorCode: Int) {
        adapter.notifyDataSetChanged()
    }

    override fun onResetNotDownload(info: RestoreEventInfo) {
        adapter.notifyDataSetChanged()
    }

    override fun onRestoring(info: RestoreEventInfo) {
        adapter.notifyDataSetChanged()
    }

    /**
     * Progress events also rebind the full list, not only the affected row.
     */
    override fun onDownloadProgress(eventInfo: DownloadTask) {
        adapter.notifyDataSetChanged()
    }

    override fun onRestoreFailed(info: RestoreEventInfo) {
        adapter.notifyDataSetChanged()
    }

    override fun onRestoreWaiting(info: RestoreEventInfo) {
        adapter.notifyDataSetChanged()
    }

    override fun onRestoreRetry(info: RestoreEventInfo) {
        adapter.notifyDataSetChanged()
    }

    override fun onRestoreInit(info: RestoreEventInfo) {
        adapter.notifyDataSetChanged()
    }

    override fun onRestoreContinue(info: RestoreEventInfo) {
        adapter.notifyDataSetChanged()
    }

    override fun onRestoreSuccess(info: RestoreEventInfo) {
        adapter.notifyDataSetChanged()
    }

    /**
     * Returns the base class's pause result, or false if a `RemoteException` is thrown.
     */
    override fun pauseAppDownload(taskId: String): Boolean {
        try {
            val isSuccess = super.pauseDownloadApk(taskId)
            return isSuccess
        } catch (e: RemoteException) {
            StringUtils2.printLog("pauseAppDownload exception>>>>>", e.message, TAG)
        }

        return false
    }

    /**
     * The base class handles the event first; then each of the three event types is acted on only
     * for the `kind` values checked below.
     */
    override fun processDialogCallbackEvent(dialogEvent: DialogEvent) {
        super.processDialogCallbackEvent(dialogEvent)

        if (dialogEvent is BrowserJumpEvent) {
            if (dialogEvent.kind == 0) {
                // Saves the inverse of the dialog's hint-disabled flag before acting on the
                // choice.
                AppInitializer.setAppLoadingHint(!dialogEvent.hintDisabled)

                try {
                    val browserPackageName = dialogEvent.browserPkg
                    val webUrl = dialogEvent.url
                    // An intent is built only when both the URL and the browser package are
                    // non-blank. `setPackage` limits it to that browser, and any `Throwable` from
                    // `startActivity` is caught, so a missing browser does not crash the screen.
                    if (!AppLog.isBlank(webUrl) && !AppLog.isBlank(browserPackageName)) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(webUrl))
                        intent.setPackage(browserPackageName)
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        startActivity(intent)
                    }
                } catch (e: Throwable) {
                }
            }
        } else if (dialogEvent is InstallDialogEvent) {
            if (dialogEvent.kind == 0) {
                // Saves the hint setting the same way as the browser branch, then starts the
                // download for the app carried by the dialog.
                AppInitializer.setAppLoadingHint(!dialogEvent.hintDisabled)
                val appInfoBto = dialogEvent.appInfo
                AppUtils.startJumpLinkDownload(this, appInfoBto)
            }
        } else if (dialogEvent is AppDialogEvent) {
            // Only an `AppDialogEvent` with kind 1 and code 10 opens details, by its scheme.
            if (dialogEvent.kind == 1) {
                if (dialogEvent.code == 10) {
                    AppUtils.openDetailsByScheme(this, dialogEvent.scheme)
                }
            }
        }
    }

    override fun startAppDownload(appInfo: AppInfo, sceneInfo: String, authorized: Boolean) = Unit

    /*适配自动横竖屏布局*/
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only landscape and portrait trigger a relayout, so `ORIENTATION_UNDEFINED` keeps the
        // current layout manager.
        val orientation = newConfig.orientation
        if ((orientation == Configuration.ORIENTATION_LANDSCAPE) || (orientation == Configuration.ORIENTATION_PORTRAIT)) {
            val resources = resources
            // Reads the activity's current resources configuration, not `newConfig`. Example:
            // landscape with `screenType` 0 gives a 2-column grid, while landscape with
            // `screenType` 1, or any portrait, gives a single column.
            val isFullScreen =
                ((resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE)
                        && (CoroutineScopeUtil.screenType != 1))
            if (isFullScreen) {
                binding.appListView.layoutManager = GridLayoutManager(this, 2)
            } else {
                binding.appListView.layoutManager = LinearLayoutManager(this)
            }
        }
    }

    /**
     * Turns on the base class's load and retry views, which use the custom layouts returned above.
     */
    override fun supportLoadAndRetry(): Boolean = true

    override fun onRetryViewCreated(retryView: View) {
        super.onRetryViewCreated(retryView)
        // Tapping the retry view triggers a `JumpLinkActivityCallback` built with 1, while the
        // initial load uses one built with 0.
        retryView.collectInLifecycle(800L, JumpLinkActivityCallback(this, 1))
    }
}
