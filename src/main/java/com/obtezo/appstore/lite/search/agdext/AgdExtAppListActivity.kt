/*
 * Shows the apps found for one search keyword, passed in by startSearchList along with an optional
 * list of browser packages. initIntent reads both extras and returns false when the keyword is
 * blank. initView sets up the list and shows loading, and initData then asks the view model for
 * results and switches to the content or the retry layout. Row taps arrive in onClicked, which
 * launches installed apps or raises dialogs. Their results come back through
 * processDialogCallbackEvent to open a browser, start a download or open a detail page. Most
 * download, install and restore callbacks just redraw the whole list, so rows follow the current
 * task state.
 */
package com.obtezo.appstore.lite.search.agdext

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.activity.BaseDownloadVBActivity
import app.appinfo.AppInfo
import com.obtezo.appstore.lite.databinding.ZyActivityAgWebAppListBinding
import com.obtezo.appstore.lite.download.service.DownloadInfoBean
import com.obtezo.appstore.lite.network.data.AppInfoBto
import coroutine.CoroutineScopeUtil
import app.download3.DownloadTask
import app.download3.RestoreEventInfo
import app.util2.AppLog
import app.util2.PackageUtil
import app.util.AppUtils
import util.AppLogger
import app.startup.AppInitializer
import app.dialog.event.AppDialogEvent
import search.jumplink.AppClickCallback
import search.jumplink.BrowserJumpEvent
import search.jumplink.InstallDialogEvent
import android.net.Uri
import app.dialog.event.DialogEvent
import app.log.UiUtils.collectInLifecycle
import callback.AppDownloadListener
import com.obtezo.appstore.lite.corelib.base.api.AppSource

/**
 * 按搜索词加载的应用列表页
 */
class AgdExtAppListActivity : BaseDownloadVBActivity<ZyActivityAgWebAppListBinding>(),
    AppClickCallback, AppDownloadListener {
    /**
     * ViewModelProvider scopes the view model to this activity.
     */
    private val viewModel: AgdExtAppListViewModel by lazy {
        ViewModelProvider(this)[AgdExtAppListViewModel::class.java]
    }

    /**
     * Built lazily on first use, which is in initView. This activity is passed in for all three
     * arguments.
     */
    private val adapter: AgdExtAppListAdapter by lazy {
        AgdExtAppListAdapter(this, this, this)
    }

    private var searchKeyWords: String? = null
    /**
     * Null when the caller passed no browser list. It is handed as-is to
     * AppUtils.handleBrowserJump.
     */
    private var webBrowsers: ArrayList<String>? = null

    /**
     * The extras come from getIntent(), not from the Bundle parameter.
     */
    override fun initIntent(intent: Bundle?): Boolean {
        // 获取Intent中的数据
        getIntent()?.let {
            searchKeyWords = it.getStringExtra(KEY_SEARCH_WORDS)
            webBrowsers = it.getStringArrayListExtra(KEY_WEB_BROWSERS)
        }
        return !AppLog.isBlank(searchKeyWords)
    }

    override fun initView() {
        super.initView()
        // The list always starts as a vertical list. Only onConfigurationChanged switches it to a
        // grid.
        binding.appListView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.appListView.adapter = adapter
        // The loading view stays until loadSearchResults reports success or failure.
        showLoadingView()
    }

    override fun initData() {
        super.initData()
        loadSearchResults()
    }

    override fun initDownload() = Unit

    override fun supportLoadAndRetry(): Boolean {
        return true
    }

    override fun customRetryLayoutId(): Int {
        return R.layout.layout_no_data_full
    }

    override fun onRetryViewCreated(retryView: View) {
        super.onRetryViewCreated(retryView)
        // A tap on the retry layout reruns the same keyword query.
        retryView.collectInLifecycle(800L) {
            loadSearchResults()
        }
    }

    override fun getActivityTitle(): String {
        return getString(R.string.zy_adg_ext2_app_list_title)
    }

    /**
     * Redrawing when focus returns lets rows pick up install or download changes made while
     * another window, such as a dialog, was in front.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            adapter.notifyDataSetChanged()
        }
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * A null keyword is sent as "". A null response or an empty app list shows the retry layout,
     * just as a request failure does.
     */
    private fun loadSearchResults() {
        viewModel.loadAgdExt2AppList(searchKeyWords ?: "", { rsp ->
            if (rsp?.appList.isNullOrEmpty()) {
                showRetryView()
            } else {
                // The isNullOrEmpty check above ensures both rsp and appList are non-null here.
                adapter.addAppInfos(rsp!!.appList!!)
                showContentView()
            }
        }, { reason, exception ->
            showRetryView()
        })
    }

    // 横竖屏切换时重新设置列表布局
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE, Configuration.ORIENTATION_PORTRAIT -> {
                // The orientation is read from resources, not from newConfig. A 2-column grid is
                // used only in landscape when screenType is not 1. For example, landscape with
                // screenType 0 gives the grid, while landscape with screenType 1 or portrait gives
                // a vertical list.
                binding.appListView.layoutManager = if (resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE && CoroutineScopeUtil.screenType != 1) {
                    GridLayoutManager(this, 2)
                } else {
                    LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                }
            }
        }
    }

    override fun startAppDownload(appInfo: AppInfo, sceneInfo: String, isUp: Boolean) {
    }

    /**
     * Checks run in order. An installed package is launched. An uninstalled ICP_WEBURL app gets
     * the jump-link dialog, and a WEBURL app gets the browser jump with the stored browsers. Any
     * other source does nothing.
     */
    override fun onClicked(appInfoBto: AppInfoBto) {
        if (PackageUtil.isPackageInstalled(this, appInfoBto.packageName)) {
            PackageUtil.launchApp(this, appInfoBto.packageName ?: "")
        } else if (appInfoBto.iAppSource == AppSource.ICP_WEBURL) {
            AppUtils.showJumpLinkDialog(this, appInfoBto)
        } else if (appInfoBto.iAppSource == AppSource.WEBURL) {
            AppUtils.handleBrowserJump(this, appInfoBto, webBrowsers)
        }
    }

    override fun processDialogCallbackEvent(dialogEvent: DialogEvent) {
        super.processDialogCallbackEvent(dialogEvent)
        when (dialogEvent) {
            is BrowserJumpEvent -> {
                // Kind 0 confirms. Ticking the box turns the prompt off for later opens, then the
                // page opens in the chosen browser.
                if (dialogEvent.kind == 0) {
                    // The hint preference is stored before the open attempt, so it is kept even if
                    // the browser cannot be started.
                    AppInitializer.setAppLoadingHint(!dialogEvent.hintDisabled)
                    try {
                        // Both the URL and the browser package must be non-blank, or nothing
                        // opens.
                        if (!AppLog.isBlank(dialogEvent.url) && !AppLog.isBlank(dialogEvent.browserPkg)) {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(dialogEvent.url))
                            // Pinning the package sends the page to that one browser. If it cannot
                            // handle the intent, startActivity throws, and the catch below logs
                            // the error.
                            intent.setPackage(dialogEvent.browserPkg)
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            startActivity(intent)
                        }
                    } catch (e: Throwable) {
                        AppLogger.error(TAG, "open web app exception>>>>>" + e.message)
                    }
                }
            }

            is InstallDialogEvent -> {
                // Only kind 0 acts. It stores the hint preference, then starts the jump-link
                // download for the app carried by the event.
                if (dialogEvent.kind == 0) {
                    AppInitializer.setAppLoadingHint(!dialogEvent.hintDisabled)
                    AppUtils.startJumpLinkDownload(this, dialogEvent.appInfo)
                }
            }

            is AppDialogEvent -> {
                // Only kind 1 of dialog code 10 is forwarded, with its scheme, to the detail page.
                if (dialogEvent.kind == 1 && dialogEvent.code == 10) {
                    AppUtils.openDetailsByScheme(this, dialogEvent.scheme)
                }
            }
        }
    }

    /**
     * Download state changes redraw every row, not just the affected app.
     */
    override fun onDownloadComplete(eventInfo: DownloadTask) {
        adapter.notifyDataSetChanged()
    }

    override fun onDownloadError(eventInfo: DownloadTask, errCode: Int) {
        adapter.notifyDataSetChanged()
    }

    override fun onDownloadFailed(eventInfo: DownloadTask, errCode: Int) {
        adapter.notifyDataSetChanged()
    }

    override fun onDownloadPause(eventInfo: DownloadTask) {
        adapter.notifyDataSetChanged()
    }

    override fun onDownloadProgress(eventInfo: DownloadTask) {
        adapter.notifyDataSetChanged()
    }

    override fun onDownloadStart(eventInfo: DownloadTask) {
        adapter.notifyDataSetChanged()
    }

    override fun onInstallError(eventInfo: DownloadTask, errCode: Int) {
        adapter.notifyDataSetChanged()
    }

    override fun onInstallFailed(eventInfo: DownloadTask, errCode: Int) {
        adapter.notifyDataSetChanged()
    }

    override fun onInstallSuccess(eventInfo: DownloadTask) {
        adapter.notifyDataSetChanged()
    }

    /**
     * The installing state is the one callback here that does not redraw the list.
     */
    override fun onInstalling(eventInfo: DownloadTask) {
    }

    override fun onResume() {
        super.onResume()
        // Redraws on each return to the foreground, so install state changed elsewhere shows up.
        adapter.notifyDataSetChanged()
    }

    /**
     * Every restore callback below redraws the list in the same way.
     */
    override fun onResetNotDownload(info: RestoreEventInfo) {
        adapter.notifyDataSetChanged()
    }

    override fun onRestoreContinue(info: RestoreEventInfo) {
        adapter.notifyDataSetChanged()
    }

    override fun onRestoreFailed(info: RestoreEventInfo) {
        adapter.notifyDataSetChanged()
    }

    override fun onRestoreInit(info: RestoreEventInfo) {
        adapter.notifyDataSetChanged()
    }

    override fun onRestoreRetry(info: RestoreEventInfo) {
        adapter.notifyDataSetChanged()
    }

    override fun onRestoreSuccess(info: RestoreEventInfo) {
        adapter.notifyDataSetChanged()
    }

    override fun onRestoreWaiting(info: RestoreEventInfo) {
        adapter.notifyDataSetChanged()
    }

    override fun onRestoring(info: RestoreEventInfo) {
        adapter.notifyDataSetChanged()
    }

    override fun addAppDownload(downloadInfoBean: DownloadInfoBean, isUp: Boolean) {
        try {
            // The list is redrawn only when addDownloadApk reports that the task was added.
            if (addDownloadApk(downloadInfoBean, isUp)) {
                adapter.notifyDataSetChanged()
            }
        } catch (e: RemoteException) {
            // A RemoteException is logged and the list is left as it was.
            AppLogger.error(TAG, "addAppDownload exception>>>>>" + e.message)
        }
    }

    /**
     * Returns the pause result, or false when the call throws RemoteException.
     */
    override fun pauseAppDownload(taskId: String): Boolean {
        try {
            return pauseDownloadApk(taskId);
        } catch (e: RemoteException) {
            AppLogger.error(TAG, "pauseAppDownload exception>>>>>" + e.message)
        }
        return false
    }

    override fun cancelAppDownload(appInfoList: List<AppInfo>) {
    }

    companion object {
        /**关键字*/
        const val KEY_SEARCH_WORDS = "search_key_words"

        /**浏览器key*/
        const val KEY_WEB_BROWSERS = "load_web_browser"

        /**
         * Any Throwable raised while starting the page is swallowed, so a failed launch leaves the
         * caller where it is. A null browser list is stored as a null extra and read back as null
         * by initIntent.
         */
        @JvmStatic
        fun startSearchList(
            activity: Activity,
            strs: String,
            browsers: java.util.ArrayList<String>?
        ) {
            try {
                val listIntent = Intent(activity, AgdExtAppListActivity::class.java)
                listIntent.putExtra(KEY_SEARCH_WORDS, strs)
                listIntent.putStringArrayListExtra(KEY_WEB_BROWSERS, browsers)
                activity.startActivity(listIntent)
            } catch (_: Throwable) {
            }
        }
    }
}
