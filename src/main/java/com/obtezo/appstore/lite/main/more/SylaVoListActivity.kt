/*
 * Runs a paged list of hot apps. initView sets up the RecyclerView with a layout manager that
 * follows orientation. loadData asks the view model for the next page, and SylaVoLoadCallback
 * routes the outcome to onLoadSuccess or onLoadFailed. These two append rows and switch the
 * load-more footer and the loading, empty, retry or content views. While loadingStarted is set,
 * loadData starts no further request. Download, install and restore events, and regaining window
 * focus, all end in refreshPackageItems.
 */
package com.obtezo.appstore.lite.main.more

import android.content.res.Configuration
import android.os.RemoteException
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.appinfo.AppInfo
import app.config.json.Page1Bean
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.category.adapter.SecondaryCategoryMoreListAdapter
import com.obtezo.appstore.lite.contentprovider.ViewActionLambda
import com.obtezo.appstore.lite.corelib.base.activity.BaseDownloadVBActivity
import com.obtezo.appstore.lite.databinding.ZyActivitySecondaryCategoryMoreAppListBinding
import com.obtezo.appstore.lite.download.service.DownloadInfoBean
import com.obtezo.appstore.lite.network.data.AppInfoBto
import coroutine.CoroutineScopeUtil
import app.download3.DownloadTask
import app.download3.RestoreEventInfo
import callback.AppDownloadListener
import ipc.migrate.StringUtils2
import app.sylavo.SylaVoLoadCallback
import app.ui.listeners.LoadMoreViewProvider
import app.util2.AppLog
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import app.sylavo.SylaVoAdapterProvider
import recycler.RecyclerFeatureAttacher
import recycler.RecyclerItemHelper
import app.report.ReportUtils
import app.log.UiUtils

/**
 * Paged list of hot apps. It also implements AppDownloadListener, so each download, install or
 * restore event redraws the rows of that package.
 */
class SylaVoListActivity : BaseDownloadVBActivity<ZyActivitySecondaryCategoryMoreAppListBinding>(),
    AppDownloadListener {
    /**
     * Built on first use by SylaVoAdapterProvider with selector 0 and then cast; a provider result
     * of another type would throw ClassCastException here.
     */
    val adapter: SecondaryCategoryMoreListAdapter by lazy {
        SylaVoAdapterProvider(0, this)() as SecondaryCategoryMoreListAdapter
    }
    /**
     * The same provider with selector 1 supplies the view model that holds the paging state:
     * pageNo, hotItems, sourceTag and keyword.
     */
    val viewModel: SylaVoViewModel by lazy { SylaVoAdapterProvider(1, this)() as SylaVoViewModel }
    var layoutManager: LinearLayoutManager? = null
    /**
     * Set when a request starts; loadData returns at once while it is true, so a scroll-triggered
     * or retry load does not start a second request.
     */
    var loadingStarted = false
    var loadMoreHelper: BaseLoadMoreModule? = null

    override fun customEmptyLayoutId(): Int = R.layout.zy_view_load_no_data

    override fun initDownload() {
    }

    override fun getActivityTitle(): String? = getString(R.string.hot_apps)

    override fun supportLoadAndRetry(): Boolean = true

    override fun initData() {
        super.initData()
        // Both extras may be null; they are copied into the view model before the first loadData.
        viewModel.sourceTag = intent.getStringExtra("dataSource")
        viewModel.keyword = intent.getStringExtra("pageContext")
        loadData()
    }

    override fun initView() {
        super.initView()
        Log.i(LOG_TAG, "initView------")
        updateLayoutManager()
        RecyclerFeatureAttacher(RecyclerItemHelper(binding.rv))
        binding.rv.apply {
            clipToPadding = false
            overScrollMode = View.OVER_SCROLL_NEVER
            // Turning off change animations lets the many notifyItemChanged calls from download
            // events redraw rows without the cross-fade RecyclerView plays for changed items.
            if (itemAnimator != null) {
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }
        }
        binding.rv.adapter = adapter
        val items = ArrayList<Page1Bean>()
        // The adapter gets one page entry with id -1 and the "sylaVo" key, used for this screen's
        // list.
        items.add(Page1Bean(-1L, getString(R.string.hot_apps), "sylaVo"))
        adapter.setMoreItems(items)
        this.loadMoreHelper = adapter.loadMoreModule
        loadMoreHelper?.loadMoreView = LoadMoreViewProvider(0)
        // Reaching the footer calls loadData again, which the loadingStarted guard turns into a
        // no-op while a page is pending.
        loadMoreHelper?.setOnLoadMoreListener { loadData() }
        loadMoreHelper?.isEnableLoadMore = true
        // Paging restarts at page 1 with an empty hot list each time the view is built.
        viewModel.pageNo = 1
        viewModel.hotItems.clear()
    }

    override fun onRetryViewCreated(retryView: View) {
        super.onRetryViewCreated(retryView)
        UiUtils.collectInLifecycle(
            retryView,
            800L,
            ViewActionLambda(this, 3)
        )
    }

    fun loadData() {
        if (loadingStarted) {
            return
        }
        loadingStarted = true
        // With no rows yet, the full-screen loading view is shown; otherwise only the footer
        // switches to its loading state.
        if (adapter.data.isNullOrEmpty()) {
            showLoadingView()
        } else {
            loadMoreHelper?.loadMoreToLoading()
        }
        // Both outcomes are routed through SylaVoLoadCallback. Action 0 is used for success and
        // action 1 for error.
        viewModel.loadMore(
            onSuccess = SylaVoLoadCallback(0, this),
            onError = SylaVoLoadCallback(1, this)
        )
    }

    fun onLoadFailed() {
        // Rows already shown stay visible with a failed footer; only an empty list falls back to
        // the full retry view.
        if (!adapter.data.isNullOrEmpty()) {
            loadMoreHelper?.loadMoreFail()
            showContentView()
        } else {
            showRetryView()
        }
    }

    fun onLoadSuccess(list: List<AppInfoBto>?, hasMore: Boolean) {
        // Example: 20 apps with hasMore true are appended and the footer is marked complete; 20
        // with hasMore false are appended and the footer ends; an empty page ends the footer if
        // rows exist and otherwise shows the empty view.
        loadMoreHelper?.isEnableLoadMore = hasMore
        if (!list.isNullOrEmpty()) {
            if (!hasMore) {
                loadMoreHelper?.loadMoreEnd()
            } else {
                loadMoreHelper?.loadMoreComplete()
            }
            adapter.addData(list)
            showContentView()
        } else if (!adapter.data.isNullOrEmpty()) {
            loadMoreHelper?.loadMoreEnd()
        } else {
            showEmptyView()
        }
    }

    override fun startAppDownload(appInfo: AppInfo, sceneInfo: String, isAutoDownload: Boolean) {
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            // A null package makes refreshPackageItems redraw every row, which picks up state that
            // changed while the window lacked focus.
            refreshPackageItems(null)
        }
        super.onWindowFocusChanged(hasFocus)
    }

    // Refreshes the rows of the given package, or the whole list when no package is given
    fun refreshPackageItems(pkgName: String?) {
        if (adapter.data.isNullOrEmpty()) {
            return
        }
        // A blank name counts the same as null. With a name, each row whose packageName matches is
        // notified separately, so duplicate rows all refresh and an absent package changes
        // nothing.
        if (AppLog.isBlank(pkgName)) {
            adapter.notifyDataSetChanged()
            return
        }
        adapter.data.forEachIndexed { index, appInfoBto ->
            if (appInfoBto != null && !AppLog.isBlank(appInfoBto.packageName)
                && appInfoBto.packageName == pkgName
            ) {
                adapter.notifyItemChanged(index)
            }
        }
    }

    override fun addAppDownload(downloadInfoBean: DownloadInfoBean, showDialog: Boolean) {
        // Delegates to addDownloadApk, then redraws the rows of that package.
        addDownloadApk(downloadInfoBean, showDialog)
        refreshPackageItems(downloadInfoBean.packageName)
    }

    override fun cancelAppDownload(appInfoList: List<AppInfo>) {
    }

    override fun pauseAppDownload(taskId: String): Boolean {
        return try {
            // A RemoteException is logged with its message and reported as false instead of
            // propagating.
            pauseDownloadApk(taskId)
        } catch (e: RemoteException) {
            val tag = TAG
            StringUtils2.logMessage("pauseAppDownload exception>>>>>", e.message, tag)
            false
        }
    }

    override fun onDownloadProgress(eventInfo: DownloadTask) {
        refreshPackageItems(eventInfo.packageName)
    }

    override fun onDownloadStart(eventInfo: DownloadTask) {
        refreshPackageItems(eventInfo.packageName)
    }

    override fun onDownloadComplete(eventInfo: DownloadTask) {
        refreshPackageItems(eventInfo.packageName)
    }

    override fun onDownloadError(eventInfo: DownloadTask, errorCode: Int) {
        refreshPackageItems(eventInfo.packageName)
    }

    override fun onDownloadPause(eventInfo: DownloadTask) {
        refreshPackageItems(eventInfo.packageName)
    }

    override fun onDownloadFailed(eventInfo: DownloadTask, errorCode: Int) {
        refreshPackageItems(eventInfo.packageName)
    }

    override fun onInstallSuccess(eventInfo: DownloadTask) {
        refreshPackageItems(eventInfo.packageName)
    }

    override fun onInstallError(eventInfo: DownloadTask, errorCode: Int) {
        refreshPackageItems(eventInfo.packageName)
    }

    override fun onInstalling(eventInfo: DownloadTask) {
        refreshPackageItems(eventInfo.packageName)
    }

    override fun onInstallFailed(eventInfo: DownloadTask, errorCode: Int) {
        refreshPackageItems(eventInfo.packageName)
    }

    override fun onRestoreInit(info: RestoreEventInfo) {
        refreshPackageItems(info.packageName)
    }

    override fun onRestoring(info: RestoreEventInfo) {
        refreshPackageItems(info.packageName)
    }

    override fun onRestoreWaiting(info: RestoreEventInfo) {
        refreshPackageItems(info.packageName)
    }

    override fun onRestoreSuccess(info: RestoreEventInfo) {
        refreshPackageItems(info.packageName)
    }

    override fun onRestoreFailed(info: RestoreEventInfo) {
        refreshPackageItems(info.packageName)
    }

    override fun onRestoreContinue(info: RestoreEventInfo) {
        refreshPackageItems(info.packageName)
    }

    override fun onRestoreRetry(info: RestoreEventInfo) {
        refreshPackageItems(info.packageName)
    }

    override fun onResetNotDownload(info: RestoreEventInfo) {
        refreshPackageItems(info.packageName)
    }

    fun updateLayoutManager() {
        val configuration = resources?.configuration
        // Landscape on a screenType other than 1 gets a two-column grid, and every other case,
        // including an undefined orientation, gets a vertical list. Each call creates a new
        // manager.
        layoutManager =
            if (configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE && CoroutineScopeUtil.screenType != 1) GridLayoutManager(
                this,
                2
            ) else LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rv.layoutManager = layoutManager
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebuilds the layout manager so a rotation switches between grid and list.
        updateLayoutManager()
    }

    override fun onResume() {
        super.onResume()
        // Reports the page under the same sylaVo key that the adapter's page entry uses.
        ReportUtils.reportPageShowName("sylaVo")
        setReportPageName("sylaVo")
    }

    companion object {
        val LOG_TAG = "SylaVoListActivity"
    }
}
