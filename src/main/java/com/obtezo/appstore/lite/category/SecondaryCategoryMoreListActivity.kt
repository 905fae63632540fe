/*
 * Shows a paged list of apps for one category and keeps each row's download and install state
 * current. initIntent reads the category id and name and returns false unless the id is positive.
 * initView sets up the layout manager, adapter and load-more footer, and initData then starts the
 * first load. loadData is guarded by the loadRequested flag, and its success and failure callbacks
 * pick the visible state: loading, content, empty, retry or footer end. Every download and restore
 * callback goes through refreshItemState, which redraws only the rows whose package name matches.
 */
package com.obtezo.appstore.lite.category

import android.content.res.Configuration
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.category.adapter.SecondaryCategoryMoreListAdapter
import com.obtezo.appstore.lite.corelib.base.activity.BaseDownloadVBActivity
import com.obtezo.appstore.lite.databinding.ZyActivitySecondaryCategoryMoreAppListBinding
import com.obtezo.appstore.lite.download.service.DownloadInfoBean
import com.obtezo.appstore.lite.network.data.AppInfoBto
import ipc.migrate.StringUtils2
import android.text.TextUtils
import app.ui.listeners.LoadMoreViewProvider
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import app.category.callbacks.ActivityComponentFactory
import coroutine.CoroutineScopeUtil
import app.log.UiUtils.collectInLifecycle
import recycler.RecyclerFeatureAttacher
import recycler.RecyclerItemHelper
import app.util2.AppLog
import app.report.ReportUtils
import app.config.json.Page1Bean
import callback.AppDownloadListener
import app.download3.DownloadTask
import app.download3.RestoreEventInfo
import app.appinfo.AppInfo

/**
 * 列表
 */
class SecondaryCategoryMoreListActivity :
    BaseDownloadVBActivity<ZyActivitySecondaryCategoryMoreAppListBinding>(), AppDownloadListener {

    companion object {
        private val LOG_TAG = "SecondaryCategoryMoreListActivity"
    }

    /**
     * -1 is the fallback when the intent carries no id, and initIntent accepts only values above
     * 0.
     */
    private var cateId: Long = -1L
    private var cateName: String? = null
    var pageNum = 1

    /**
     * Set while a request is in flight so that repeated load-more or retry triggers don't start a
     * second request; both callbacks in loadData clear it.
     */
    var loadRequested = false
    private var layoutManager: LinearLayoutManager? = null
    private var loadMoreHelper: BaseLoadMoreModule? = null

    override fun customEmptyLayoutId() = R.layout.zy_view_load_no_data


    /**
     * 设置标题
     */
    override fun getActivityTitle(): String {
        // The title comes from the same "cateName" extra, with an empty string when it is absent.
        return intent.getStringExtra("cateName") ?: ""
    }

    /**
     * Queues the download, then redraws only the rows for this package so their button state
     * changes at once.
     */
    override fun addAppDownload(
        downloadInfoBean: DownloadInfoBean,
        requestInstall: Boolean,
    ) {
        addDownloadApk(downloadInfoBean, requestInstall)
        refreshItemState(downloadInfoBean.packageName)
    }

    override fun startAppDownload(
        appInfo: AppInfo,
        sceneInfo: String,
        requestInstall: Boolean,
    ) {
    }

    /**
     * Returns what pauseDownloadApk returns; a RemoteException is logged and reported as false
     * instead of being thrown.
     */
    override fun pauseAppDownload(taskId: String): Boolean {
        return try {
            pauseDownloadApk(taskId)
        } catch (e: RemoteException) {
            val tag = TAG
            StringUtils2.logError("pauseAppDownload exception>>>>>", e.message, tag)
            false
        }
    }


    /**
     * The page source and context are put on the view model before loadData so they are already
     * set when the first request starts.
     */
    override fun initData() {
        super.initData()
        viewModel.pageSource = intent.getStringExtra("dataSource")
        viewModel.pageContext = intent.getStringExtra("pageContext")
        loadData()
    }

    /**
     * 获取入参
     */
    override fun initIntent(bundle: Bundle?): Boolean {
        intent?.run {
            cateId = getLongExtra("cateId", -1L)
            cateName = getStringExtra("cateName")
        }
        // Example: an intent without "cateId" gives -1, so this returns false even when the base
        // check passes.
        return super.initIntent(bundle) && cateId > 0L
    }

    // RecyclerView的一些配置
    override fun initView() {
        super.initView()
        updateLayoutManager()
        RecyclerFeatureAttacher(RecyclerItemHelper(binding.rv))
        binding.rv.run {
            this.clipToPadding = false
            overScrollMode = View.OVER_SCROLL_NEVER
        }

        // 关闭RecyclerView默认item动画
        val recyclerView = binding.rv
        // The cast assumes the animator is a SimpleItemAnimator. Turning off change animations
        // keeps rows from flashing on each notifyItemChanged that download progress triggers.
        if (recyclerView.itemAnimator != null) {
            (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        binding.rv.adapter = adapter
        // setMoreItems receives a single Page1Bean built from the category id, the name and
        // "categoryMore"; the app rows are added later by onLoadSuccess.
        val rightList = mutableListOf<Page1Bean>()
        rightList.add(Page1Bean(cateId, cateName, "categoryMore"))

        adapter.setMoreItems(rightList) // 加入列表数据
        loadMoreHelper = adapter.loadMoreModule
        loadMoreHelper?.loadMoreView = LoadMoreViewProvider(0)
        // Reaching the end of the list calls loadData, and the loadRequested guard keeps this to
        // one request at a time.
        loadMoreHelper?.setOnLoadMoreListener { loadData() }
        loadMoreHelper?.isEnableLoadMore = true
    }

    /**
     * 加载数据
     */
    fun loadData() {
        if (loadRequested) {
            return
        }
        loadRequested = true
        // With no rows yet, the full-screen loading view is shown; otherwise only the load-more
        // footer is reset.
        if (adapter.data.isNullOrEmpty()) {
            showLoadingView()
        } else {
            loadMoreHelper?.loadMoreComplete()
        }
        // Each request is made for cateId alone.
        viewModel.getLabelAppList(
            cateId,
            { list ->
                loadRequested = false
                onLoadSuccess(list)
            },
            {
                loadRequested = false
                onLoadFailed()
            },
        )
    }

    /**
     * Three cases: a non-empty list is appended and content is shown; an empty list with no rows
     * shows the empty view; an empty list after earlier pages calls loadMoreEnd so the footer
     * shows the end of the list.
     */
    fun onLoadSuccess(list: List<AppInfoBto>?) {
        if (!list.isNullOrEmpty()) {
            adapter.addData(list)
            loadMoreHelper?.loadMoreComplete()
            showContentView()
        } else if (adapter.data.isEmpty()) {
            showEmptyView()
        } else {
            loadMoreHelper?.loadMoreEnd()
        }
    }

    /**
     * When rows are already on screen, a failure only marks the footer as failed so scrolling can
     * retry; with no rows the full-screen retry view appears.
     */
    fun onLoadFailed() {
        if (!adapter.data.isNullOrEmpty()) {
            loadMoreHelper?.loadMoreFail()
            showContentView()
        } else {
            showRetryView()
        }
    }

    /**
     * 刷新列表
     * @param pkgNameStr 传null会全刷
     */
    private fun refreshItemState(pkgNameStr: String?) {
        // A null or empty package name redraws the whole list. Otherwise every matching index is
        // notified, so duplicates all update: for rows [a, b, a] and "a", indices 0 and 2 are
        // notified.
        if (adapter.data.isNullOrEmpty()) return
        // 同步下载状态到界面
        if (TextUtils.isEmpty(pkgNameStr)) {
            adapter.notifyDataSetChanged()
        } else {
            adapter.data.forEachIndexed { index, appInfo ->
                if (appInfo == null || TextUtils.isEmpty(appInfo.packageName)) return@forEachIndexed
                if (appInfo.packageName == pkgNameStr) adapter.notifyItemChanged(index)
            }
        }
    }

    private fun updateLayoutManager() {
        // Two columns are used only in landscape when CoroutineScopeUtil.layoutMode is not 1;
        // every other case gets a vertical single-column list.
        layoutManager = if (resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE &&
            CoroutineScopeUtil.layoutMode != 1
        ) {
            GridLayoutManager(this, 2)
        } else {
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        }
        binding.rv.layoutManager = layoutManager
    }

    /**
     * 屏幕旋转时处理View大小
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The layout manager is rebuilt after rotation so the column count follows the new
        // orientation.
        updateLayoutManager()
    }

    override fun supportLoadAndRetry() = true

    override fun onResume() {
        super.onResume()
        ReportUtils.reportPageShowName("categoryMore")
        setReportPageName("categoryMore")
    }

    /**
     * On regaining focus the whole list is redrawn, which picks up state changes that arrived
     * while another window had focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // 已获取焦点
        if (hasFocus) {
            // 同步下载状态到界面
            refreshItemState(null)
        }
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onRetryViewCreated(retryView: View) {
        super.onRetryViewCreated(retryView)
        // 两次点击间隔频率
        retryView.collectInLifecycle(800L) { loadData() }
    }

    // 下载之后监听开始

    override fun onDownloadStart(eventInfo: DownloadTask) {
        // Each download event redraws only the rows for its package, which avoids a full
        // notifyDataSetChanged for every progress tick.
        refreshItemState(eventInfo.packageName)
    }

    override fun onDownloadProgress(eventInfo: DownloadTask) {
        refreshItemState(eventInfo.packageName)
    }

    /**
     * 下载完成
     */
    override fun onDownloadComplete(eventInfo: DownloadTask) {
        refreshItemState(eventInfo.packageName)
    }

    override fun onDownloadPause(eventInfo: DownloadTask) {
        refreshItemState(eventInfo.packageName)
    }

    override fun onInstalling(eventInfo: DownloadTask) {
        refreshItemState(eventInfo.packageName)
    }

    override fun onDownloadError(eventInfo: DownloadTask, errCode: Int) {
        refreshItemState(eventInfo.packageName)
    }

    override fun onDownloadFailed(eventInfo: DownloadTask, errCode: Int) {
        refreshItemState(eventInfo.packageName)
    }

    override fun onInstallSuccess(eventInfo: DownloadTask) {
        refreshItemState(eventInfo.packageName)
    }

    override fun onInstallFailed(eventInfo: DownloadTask, errCode: Int) {
        refreshItemState(eventInfo.packageName)
    }

    override fun onInstallError(eventInfo: DownloadTask, errCode: Int) {
        refreshItemState(eventInfo.packageName)
    }

    override fun cancelAppDownload(appInfoList: List<AppInfo>) {
    }

    override fun initDownload() {
    }

    // 下载之后监听结束

    override fun onResetNotDownload(info: RestoreEventInfo) {
        // Restore events use the same per-package refresh as the download events.
        refreshItemState(info.packageName)
    }

    override fun onRestoreInit(info: RestoreEventInfo) {
        refreshItemState(info.packageName)
    }

    override fun onRestoreContinue(info: RestoreEventInfo) {
        refreshItemState(info.packageName)
    }

    override fun onRestoreSuccess(info: RestoreEventInfo) {
        refreshItemState(info.packageName)
    }

    override fun onRestoreFailed(info: RestoreEventInfo) {
        refreshItemState(info.packageName)
    }

    override fun onRestoreRetry(info: RestoreEventInfo) {
        refreshItemState(info.packageName)
    }

    override fun onRestoreWaiting(info: RestoreEventInfo) {
        refreshItemState(info.packageName)
    }

    override fun onRestoring(info: RestoreEventInfo) {
        refreshItemState(info.packageName)
    }

    /**
     * Both are created on first use through ActivityComponentFactory with selectors 1 and 0 and
     * then cast, so a factory result of another type raises ClassCastException at that first
     * access.
     */
    private val viewModel: ClassDetailViewModel by lazy { ActivityComponentFactory(this, 1)() as ClassDetailViewModel }
    private val adapter: SecondaryCategoryMoreListAdapter by lazy { ActivityComponentFactory(this, 0)() as SecondaryCategoryMoreListAdapter }
}
