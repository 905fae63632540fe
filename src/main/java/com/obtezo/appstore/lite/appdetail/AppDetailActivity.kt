package com.obtezo.appstore.lite.appdetail

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.appdetail.bean.CommonDetailBean
import com.obtezo.appstore.lite.corelib.base.activity.BaseDownloadVBActivity
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import com.obtezo.appstore.lite.databinding.ZyActivityAppDetailBinding
import com.obtezo.appstore.lite.download.service.DownloadInfoBean
import com.obtezo.appstore.lite.externalapi.transfer.DeeplinkBean
import com.obtezo.appstore.lite.network.data.AppDetailInfoBto
import com.obtezo.appstore.lite.network.request.GetApkDetailReq
import app.download.AgdDownloadManager
import app.livebus.LiveBus
import app.download.util.DownloadHelper
import app.appdetail.callbacks.AppBarOffsetListener
import app.appdetail.callbacks.AppDetailClickListener
import app.appdetail.callbacks.AppDetailObserver
import app.appdetail.callbacks.getAppDetailSuspend
import app.category.callbacks.CategoryResponseHandler
import app.category.callbacks.ErrorResponseHandler
import app.report.ReportUtils
import app.packages.RestoreManager
import app.util2.AppLog
import app.util2.PackageUtil
import callback.AppDownloadListener
import app.ui.nav.TitleStyle
import app.download3.DownloadTask
import app.download3.RestoreEventInfo
import app.appinfo.AppInfo
import org.json.JSONObject

/**
 * 应用详情页 - Activity
 *
 * 页面入口，负责：
 * - 解析 Intent 参数（DeepLink / CommonDetailBean / AutoDownload）
 * - 初始化 UI（底部下载按钮、状态栏、网络状态）
 * - 数据请求（ViewModel）
 * - 下载 / 恢复事件回调时刷新底部下载按钮
 * - 生命周期管理（onResume / onStop 的上报逻辑）
 */
open class AppDetailActivity :
    BaseDownloadVBActivity<ZyActivityAppDetailBinding>(),
    AppDownloadListener {

    companion object {
        const val BUNDLE_DATA_KEY = "dlinkData"
        @JvmField
        val INTENT_BUNDLE_KEY: String = BUNDLE_DATA_KEY + "_bundle"
        const val INTENT_KEY_DETAIL_PARAM = "detail_param"
        const val INTENT_KEY_DETAIL_PARAM_BUNDLE = INTENT_KEY_DETAIL_PARAM + "_bundle"
        const val INTENT_KEY_SEARCH_WORLD = INTENT_KEY_DETAIL_PARAM + "_searchWorld"
        const val INTENT_KEY_SEARCH_FROM = INTENT_KEY_DETAIL_PARAM + "_searchFrom"
        const val INTENT_KEY_LOGICAL_SOURCE = INTENT_KEY_DETAIL_PARAM + "_logicalSource"

        const val DOWNLOAD_TYPE_AUTO = "download"
        const val DOWNLOAD_TYPE_RESTORE = "restore"

        @JvmStatic
        fun commonStart(context: Context?, nameUnique: CommonDetailBean?) {
            commonStart(context, nameUnique, null, null, null)
        }

        @JvmStatic
        fun commonStart(context: Context?, nameUnique: CommonDetailBean?, searchWolrd: String?) {
            commonStart(context, nameUnique, searchWolrd, null, null)
        }

        @JvmStatic
        fun commonStart(context: Context?, nameUnique: CommonDetailBean?, searchWolrd: String?, searchFrom: String?, logicalSource: String?) {
            // A null context or bean is dropped silently; nothing is started.
            if (context == null || nameUnique == null) return
            try {
                val intent = Intent(context, AppDetailActivity::class.java)
                // NEW_TASK lets callers that are not Activities start the page; CLEAR_TOP reuses
                // an existing detail page in the task instead of stacking another one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                val bundle = Bundle()
                bundle.putParcelable(INTENT_KEY_DETAIL_PARAM, nameUnique)
                intent.putExtra(INTENT_KEY_DETAIL_PARAM_BUNDLE, bundle)
                // Empty strings are left out, so the receiver reads null for both missing and
                // empty values.
                if (!TextUtils.isEmpty(searchWolrd)) {
                    intent.putExtra(INTENT_KEY_SEARCH_WORLD, searchWolrd)
                }
                if (!TextUtils.isEmpty(searchFrom)) {
                    intent.putExtra(INTENT_KEY_SEARCH_FROM, searchFrom)
                }
                if (!TextUtils.isEmpty(logicalSource)) {
                    intent.putExtra(INTENT_KEY_LOGICAL_SOURCE, logicalSource)
                }
                context.startActivity(intent)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun commonStartAutoDownload(context: Context?, nameUnique: CommonDetailBean?, autoFlag: Boolean) {
            if (context == null || nameUnique == null) return
            try {
                val intent = Intent(context, AppDetailActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                val bundle = Bundle()
                bundle.putParcelable("param_download", nameUnique)
                bundle.putBoolean("param_auto_download", autoFlag)
                intent.putExtra("download_param_bundle", bundle)
                context.startActivity(intent)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    private var trackData: String? = null
    private var request: GetApkDetailReq? = null

    /** The loaded detail; set by CategoryResponseHandler when the detail request succeeds. */
    lateinit var detailInfo: AppDetailInfoBto

    /** The loaded detail, or null while nothing has loaded. */
    val appDetail: AppDetailInfoBto?
        get() = if (this::detailInfo.isInitialized) detailInfo else null

    @JvmField
    var appPackageName: String? = null

    var detailFragment: AppDetailFragment? = null

    private var viewModel: NewAppDetailsViewModel? = null

    var keyScene: String? = null
    var scene: String? = null
    var position: String? = null
    var isFromDeeplink = false
    var launchAction: String? = null
    var deeplinkData: String? = null
    var channelTag: String? = null
    var extraParam: String? = null

    override fun getTopBarStyle(): TitleStyle {
        return TitleStyle.TITLE_STYLE_FLOAT
    }

    override fun hasTitle(): Boolean {
        return false
    }

    override fun isDarkMode(): Boolean {
        return false
    }

    /**
     * Left empty and final, so subclasses cannot bring back the base download setup for this page.
     */
    final override fun initDownload() {
        return
    }

    override fun onInstalling(downloadTask: DownloadTask) {
        handleDownloadEvent(downloadTask, false, 0)
    }

    override fun onDownloadStart(downloadTask: DownloadTask) {
        handleDownloadEvent(downloadTask, false, 0)
    }

    /**
     * Unlike the other restore events, this one passes the file size, so the button can show the
     * size again once the restore is reset.
     */
    override fun onResetNotDownload(eventInfo: RestoreEventInfo) {
        appDetail?.let { info ->
            if (TextUtils.equals(eventInfo.packageName, info.iAppPackageName)) {
                binding.layoutBottomButton.btnDownload.updateState(
                    info.packageName, info.versionCode,
                    info.fileSize
                )
            }
        }
    }

    override fun onRestoring(eventInfo: RestoreEventInfo) {
        handleRestoreEvent(eventInfo)
    }

    override fun onRestoreContinue(eventInfo: RestoreEventInfo) {
        handleRestoreEvent(eventInfo)
    }

    override fun onRestoreFailed(eventInfo: RestoreEventInfo) {
        handleRestoreEvent(eventInfo)
    }

    override fun onRestoreInit(eventInfo: RestoreEventInfo) {
        handleRestoreEvent(eventInfo)
    }

    override fun onRestoreRetry(eventInfo: RestoreEventInfo) {
        handleRestoreEvent(eventInfo)
    }

    override fun onRestoreSuccess(eventInfo: RestoreEventInfo) {
        handleRestoreEvent(eventInfo)
    }

    override fun onRestoreWaiting(eventInfo: RestoreEventInfo) {
        handleRestoreEvent(eventInfo)
    }

    fun handleRestoreEvent(eventInfo: RestoreEventInfo) {
        appDetail?.let { info ->
            if (TextUtils.equals(eventInfo.packageName, info.iAppPackageName)) {
                // The file size is passed as null, so the button shows restore progress without a
                // size.
                binding.layoutBottomButton.btnDownload.updateState(eventInfo.packageName, info.versionCode, null)
            }
        }
    }

    override fun onDownloadProgress(downloadTask: DownloadTask) {
        handleDownloadEvent(downloadTask, false, 0)
    }

    override fun onDownloadPause(downloadTask: DownloadTask) {
        handleDownloadEvent(downloadTask, false, 0)
    }

    override fun onDownloadError(downloadTask: DownloadTask, networkError: Int) {
        handleDownloadEvent(downloadTask, true, networkError)
    }

    override fun onDownloadComplete(downloadTask: DownloadTask) {
        handleDownloadEvent(downloadTask, false, 0)
    }

    override fun onDownloadFailed(downloadTask: DownloadTask, reason: Int) {
        handleDownloadEvent(downloadTask, true, reason)
    }

    override fun onInstallError(downloadTask: DownloadTask, errorCode: Int) {
        handleDownloadEvent(downloadTask, true, errorCode)
    }

    override fun onInstallFailed(downloadTask: DownloadTask, reason: Int) {
        handleDownloadEvent(downloadTask, true, reason)
    }

    override fun onInstallSuccess(downloadTask: DownloadTask) {
        handleDownloadEvent(downloadTask, false, 0)
    }

    fun handleDownloadEvent(task: DownloadTask, showError: Boolean, networkError: Int) {
        // Events for any other package, or for another version of the same package, are ignored,
        // so a second build of this app downloading in the background never repaints this page's
        // button.
        val detailInfo = appDetail ?: return
        if (TextUtils.equals(task.packageName, detailInfo.iAppPackageName)
            && task.versionCode == detailInfo.versionCode
        ) {
            binding.layoutBottomButton.btnDownload.updateState(task.packageName, task.versionCode, task.fileSize)
            if (showError) {
                // Only codes 4, 5, 8 and 2 show a toast; any other failure code still updates the
                // button state but stays silent.
                when (networkError) {
                    4 -> CommonUtils.showShortCenterToastById(R.string.zy_signature_errors)
                    5 -> CommonUtils.showShortCenterToastById(R.string.zy_no_sd_card)
                    8 -> CommonUtils.showShortCenterToastById(R.string.zy_no_network_error)
                    2 -> CommonUtils.showShortCenterToastById(R.string.zy_out_of_memory_tip)
                }
            }
        }
    }

    override fun initIntent(savedInstanceState: Bundle?): Boolean {
        // Parsing comes first so that a rejected intent returns false before the base class's own
        // intent handling runs.
        if (!parseIntentExtras()) {
            AppLog.logWarnWithTag("AppDetailActivity", "initIntent return>>>>>!getIntents()")
            return false
        }
        return super.initIntent(savedInstanceState)
    }

    /**
     * 解析 Intent 参数
     *
     * - 支持 DeepLink 场景（BundleExtra: dlinkData）
     * - 支持 CommonDetailBean 场景
     * - 支持 AutoDownload 场景
     */
    private fun parseIntentExtras(): Boolean {
        return try {
            val intent = this.intent
            if (intent == null) {
                AppLog.logWarnWithTag("AppDetailActivity", "getIntents return>>>>>intent is null")
                return false
            }

            // DeepLink 场景：从 Bundle 中提取 dlinkData
            val deeplinkBundle = intent.getBundleExtra(INTENT_BUNDLE_KEY)
            if (deeplinkBundle != null) {
                // The class loader must be set before getParcelable, otherwise the Bundle cannot
                // find the DeeplinkBean class while unparcelling.
                deeplinkBundle.classLoader = DeeplinkBean::class.java.classLoader
                // The DeepLink bundle wins over every other extra: when it holds a bean, the
                // search fields and the other bundles are never read.
                val deeplinkBean = deeplinkBundle.getParcelable<DeeplinkBean>(BUNDLE_DATA_KEY)
                if (deeplinkBean != null) {
                    this.isFromDeeplink = true
                    launchAction = deeplinkBean.type
                    channelTag = deeplinkBean.dhSessionId
                    appPackageName = deeplinkBean.toPackageName
                    AppLog.logInfoWithTag("AppDetailActivity", "isDeepLinkOpen, mPackageName = $appPackageName")
                    // A DeepLink without a target package fails the whole parse, so initIntent
                    // returns false instead of loading an empty detail page.
                    if (TextUtils.isEmpty(appPackageName)) {
                        AppLog.logWarnWithTag("AppDetailActivity", "getIntents return>>>>>pkgName is null")
                        return false
                    }
                    // The tracking data for this entry is just the package name, for example
                    // {"pkgName":"x.y"}.
                    val jsonObject = JSONObject()
                    jsonObject.put("pkgName", appPackageName)
                    this.trackData = jsonObject.toString()
                    this.deeplinkData = this.trackData
                    return true
                }
            }

            // 读取参数：searchWord / searchFrom / logicalSource
            scene = intent.getStringExtra(INTENT_KEY_SEARCH_WORLD)
            position = intent.getStringExtra(INTENT_KEY_SEARCH_FROM)
            extraParam = intent.getStringExtra(INTENT_KEY_LOGICAL_SOURCE)

            // DetailsBean 场景（CommonDetailBean）
            val commonDetailBundle = intent.getBundleExtra(INTENT_KEY_DETAIL_PARAM_BUNDLE)
            if (commonDetailBundle != null) {
                commonDetailBundle.classLoader = CommonDetailBean::class.java.classLoader
                val commonDetailBean = commonDetailBundle.getParcelable<CommonDetailBean>(INTENT_KEY_DETAIL_PARAM)
                if (commonDetailBean != null) {
                    keyScene = "appdetails"
                    appPackageName = commonDetailBean.getPackageName()
                    // Unlike the other two entries, tracking data here comes from the bean as
                    // given rather than being built from the package name.
                    this.trackData = commonDetailBean.getTrackData()
                    AppLog.logInfoWithTag("AppDetailActivity", "mPackageName = $appPackageName")
                    return true
                }
            }

            // AutoDownload 场景
            val downloadBundle = intent.getBundleExtra("download_param_bundle")
            if (downloadBundle != null) {
                downloadBundle.classLoader = CommonDetailBean::class.java.classLoader
                val downloadBean = downloadBundle.getParcelable<CommonDetailBean>("param_download")
                if (downloadBean != null) {
                    // The flag defaults to false when missing; isDownloadInProgress relies on it
                    // to skip the AGD-connection requirement.
                    this.autoDownload = downloadBundle.getBoolean("param_auto_download", false)
                    keyScene = "appdetails"
                    appPackageName = downloadBean.getPackageName()
                    val dataJsonObject = JSONObject()
                    dataJsonObject.put("pkgName", appPackageName)
                    this.trackData = dataJsonObject.toString()
                    return true
                }
            }

            // No entry yielded a bean, so the page refuses to open.
            false
        } catch (t: Exception) {
            AppLog.logErrorWithTag("AppDetailActivity", "getIntents exception>>>>>" + t.message)
            false
        }
    }

    var autoDownload = false

    /** Set by CategoryResponseHandler once the first detail exposure is reported. */
    var hasReported: Boolean = false

    var reportTime = 0L
    val pageInfoList = ArrayList<Any>()

    // 安装成功事件观察者
    private val installSuccessObserver = object : Observer<Any?> {
        override fun onChanged(value: Any?) {
            refreshDownloadButton()
        }
    }

    override fun initStatusNavigationBar() {
        GlideUtils.updateStatusBarStyle(
            this,
            true,
            !((MarketApplication.getInstance()!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_YES)
                    != 0)
        )
    }

    override fun initView() {
        super.initView()
        binding.zyAppDetailToolbar.zyAppDetailToolbarFlBack.setOnClickListener(AppDetailClickListener(this, 0))
        // The toolbar starts fully transparent; AppBarOffsetListener is expected to set its alpha
        // as the page scrolls.
        setCollapseProgress(0f)
        // 小窗高度设置
        CommonUtils.setWidthAndHeight(binding.zyAppDetailToolbar.zyAppDetailToolbarMask, ViewGroup.LayoutParams.MATCH_PARENT,
            if (CommonUtils.isInMultiWindowMode2(this)) getToolBarHeight()
            else CommonUtils.getStatusBarHeight(this) + getToolBarHeight()
        )
        // 滑动监听
        binding.abl.addOnOffsetChangedListener(AppBarOffsetListener(this))

        val bottomButtonView = binding.layoutBottomButton.btnDownload
        bottomButtonView.hasFileSize = true
        CommonUtils.setBottomButtonStyle(this, bottomButtonView)
        // The ViewModel is created here, before initData calls requestData and dereferences it
        // with !!.
        viewModel = ViewModelProvider(this)[NewAppDetailsViewModel::class.java]
        // 重新加载
        binding.layoutNoNetFull.refreshView.setOnClickListener(AppDetailClickListener(this, 1))
        // 监听AGD下载管理器连接事件
        LiveBus.observeEvent(this, "AGD_Download_Manager_Connected", false, agdConnectedObserver)
        // 监听安装事件
        LiveBus.observeEvent(this, "APP_INSTALL_SUCCESS", false, installSuccessObserver)
    }

    /**
     * Declared after initView in the source, but property initializers run during construction, so
     * it is set before initView uses it.
     */
    private val agdConnectedObserver = object : Observer<Any?> {
        override fun onChanged(value: Any?) {
            refreshDownloadButton()
        }
    }

    override fun initData() {
        request = GetApkDetailReq()
        // trackData was set by parseIntentExtras, which runs before initData.
        request?.setTrackData(trackData)
        requestData(false)
    }

    open fun requestData(showToast: Boolean) {
        if (!CommonUtils.isNetworkConnected()) {
            AppLog.logWarnWithTag("AppDetailActivity", "requestData return>>>>>no net")
            // 2 is the no-network state; the toast shows only on a manual retry, so the first open
            // stays quiet.
            show(2)
            if (showToast) {
                CommonUtils.showShortCenterToastById(R.string.zy_no_network_error)
            }
            return
        }
        show(0)
        AppLog.logInfoWithTag("AppDetailActivity", "Get Detail Start>>>>>")
        val req = this.request!!
        // The handlers fill the page from the response (type 2 is this screen) or show the
        // no-data or no-network state.
        this.viewModel!!.launchRequest(
            { getAppDetailSuspend(req) },
            CategoryResponseHandler(this, 2),
            { e -> ErrorResponseHandler(this, 2).invoke(e.errCode, e.message) }
        )
    }

    fun setCollapseProgress(alpha: Float) {
        binding.zyAppDetailToolbar.zyAppDetailToolbarMask.alpha = alpha
        binding.zyAppDetailToolbar.zyAppDetailToolbarTitle.alpha = alpha
    }

    /**
     * Does nothing until details have loaded, so early install or connection events are safe to
     * ignore.
     */
    fun refreshDownloadButton() {
        val info = appDetail ?: return
        // The container is shown here because show(1) leaves it untouched; only a loaded page
        // reveals the button.
        binding.layoutBottomButton.root.visibility = View.VISIBLE
        binding.layoutBottomButton.btnDownload.visibility = View.VISIBLE
        binding.layoutBottomButton.btnDownload.updateState(info.iAppPackageName, info.versionCode, info.fileSize)
    }

    /** Shows the bottom button for the loaded detail; called once the detail page is filled. */
    fun initContentViews() {
        refreshDownloadButton()
    }

    override fun supportLoadAndRetry(): Boolean {
        return false
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        AppLog.logInfoWithTag("AppDetailActivity", "onMultiWindowModeChanged>>>>>")
        // 小窗高度设置
        CommonUtils.setWidthAndHeight(
            binding.zyAppDetailToolbar.zyAppDetailToolbarMask, ViewGroup.LayoutParams.MATCH_PARENT,
            if (CommonUtils.isInMultiWindowMode2(this)) getToolBarHeight()
            else CommonUtils.getStatusBarHeight(this) + getToolBarHeight()
        )

        //小窗适配
        CommonUtils.setViewMargins(binding.llScroll, 0,
            if (CommonUtils.isInMultiWindowMode2(this))
                getToolBarHeight()
            else
                CommonUtils.getStatusBarHeight(this) + getToolBarHeight(), 0, 0)

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Both orientations do the same work: restyle the button and rebind the screenshots for
        // the new size.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                CommonUtils.setBottomButtonStyle(this, binding.layoutBottomButton.btnDownload)
                detailFragment?.screenShotAdapter?.notifyDataSetChanged()
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                CommonUtils.setBottomButtonStyle(this, binding.layoutBottomButton.btnDownload)
                detailFragment?.screenShotAdapter?.notifyDataSetChanged()
            }
        }
    }

    final override fun onRestart() {
        super.onRestart()
        refreshDownloadButton()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Regaining focus, for example after the system install dialog, can mean the install state
        // changed.
        if (hasFocus) {
            refreshDownloadButton()
        }
    }

    final override fun onResume() {
        super.onResume()
        ReportUtils.reportPageShowSession(-1L, "appDetail", channelTag)
        setReportPageName("appDetail", channelTag)

        val info = appDetail ?: return
        // Detail exposure is reported only after a successful load; before that, only the page
        // session is reported above.
        if (!hasReported) return
        ReportUtils.reportAppShowDetail(info.packageName, info.versionCode, info.appSource, info.trackData, scene, pageInfoList, -1L, position, extraParam)
        // The start time is recorded only when the exposure was reported, so onStop can report a
        // duration only for a visit that was counted.
        reportTime = System.currentTimeMillis()
    }

    final override fun onStop() {
        super.onStop()
        val endTime = System.currentTimeMillis()
        val suration = endTime - reportTime
        // A stop with no matching reported resume (reportTime still 0, or a clock that went
        // backwards) sends nothing, so each duration report pairs with exactly one resume.
        if (reportTime <= 0 || suration <= 0) return
        val info = appDetail ?: return

        ReportUtils.reportAppShowDetail(info.packageName, info.versionCode, info.appSource, info.trackData, scene, pageInfoList, suration, position, extraParam)
        // Resetting the start time prevents a second onStop, without a new resume, from reporting
        // the same interval twice.
        reportTime = 0L
    }

    override fun pauseAppDownload(pkgName: String): Boolean {
        return try {
            pauseDownloadApk(pkgName)
        } catch (e: RemoteException) {
            AppLog.logErrorWithTag("AppDetailActivity", "downloadPause error")
            e.printStackTrace()
            false
        }
    }

    /**
     * Returns false when there is no package, when the app waits for a restore, when install state
     * is 2, or when AGD is not connected outside auto-download mode.
     */
    fun canAutoDownload(detailBean: AppDetailInfoBto?): Boolean {
        if (detailBean == null) {
            return false
        }
        val pkgName: String? = detailBean.packageName
        if (TextUtils.isEmpty(pkgName)) {
            return false
        }

        val versionCode: Long = detailBean.versionCode
        val installState = PackageUtil.getAppInstallState(versionCode, pkgName)
        // The limiter check runs after the install state lookup but before that state is used;
        // either one being set yields false.
        if (RestoreManager.limiter.getStatsInstance().isAppInRestoreList(pkgName)) {
            return false
        }

        if (installState == 2) {
            return false
        }
        if (!AgdDownloadManager.isConnected() && !autoDownload) {
            return false
        }
        val eventInfo = DownloadHelper.getDownloadEventInfo(pkgName + "_" + versionCode)
        // No recorded event for "pkg_version" (for example "a.b_12") counts as in progress.
        if (eventInfo == null) {
            return true
        }
        val status = eventInfo.status
        // Only statuses 2, 3, 4 and 5 count as in progress; every other status returns false.
        return status == 3 || status == 4
                || status == 5 || status == 2
    }

    /**
     * Left empty here, so starting a download through this entry does nothing unless a subclass
     * overrides it.
     */
    override fun startAppDownload(appInfo: AppInfo, source: String, isFloat: Boolean) {
    }

    override fun addAppDownload(task: DownloadInfoBean, isFloat: Boolean) {
        try {
            addDownloadApk(task, isFloat)
            // The button is refreshed only when adding succeeded; on RemoteException the error is
            // logged and the button is left as it was.
            refreshDownloadButton()
        } catch (e: RemoteException) {
            AppLog.logErrorWithTag("AppDetailActivity", "startDownloadApp error")
            e.printStackTrace()
        }
    }

    override fun cancelAppDownload(appList: List<AppInfo>) {
    }

    final override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 显示指定页面：0 加载中，1 加载成功，2 无网络，3 无数据
     */
    open fun show(requestType: Int) {
        when (requestType) {
            0 -> {
                // INVISIBLE rather than GONE keeps the coordinator laid out, so its size does not
                // change when content appears.
                binding.coordinatorLayout.visibility = View.INVISIBLE
                binding.layoutBottomButton.root.visibility = View.GONE
                binding.loadingView.visibility = View.VISIBLE
                binding.layoutNoNetFull.root.visibility = View.GONE
                binding.layoutNoData.root.visibility = View.GONE
            }
            1 -> {
                binding.coordinatorLayout.visibility = View.VISIBLE
                binding.loadingView.visibility = View.GONE
                binding.layoutNoNetFull.root.visibility = View.GONE
                binding.layoutNoData.root.visibility = View.GONE
            }
            2 -> {
                binding.coordinatorLayout.visibility = View.INVISIBLE
                binding.layoutBottomButton.root.visibility = View.GONE
                binding.loadingView.visibility = View.GONE
                binding.layoutNoNetFull.root.visibility = View.VISIBLE
                binding.layoutNoData.root.visibility = View.GONE
            }
            3 -> {
                binding.coordinatorLayout.visibility = View.INVISIBLE
                binding.layoutBottomButton.root.visibility = View.GONE
                binding.loadingView.visibility = View.GONE
                binding.layoutNoNetFull.root.visibility = View.GONE
                binding.layoutNoData.root.visibility = View.VISIBLE
            }
        }
    }
}
