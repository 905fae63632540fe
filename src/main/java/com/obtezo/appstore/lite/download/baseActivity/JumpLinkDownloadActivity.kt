/*
 * Shows a web page in a download screen tied to one DownloadInfoBean, with a download button that
 * follows that app's download, install and restore state. start packs the bean, page URL and
 * dark-background flag into an Intent. initIntent unpacks them, and initView then loads the page,
 * sets up the WebView clients and attaches a click processor to the button, so initIntent must run
 * before initView. Every download, install and restore callback, onResume and a successful
 * addAppDownload all lead to refreshDownloadState, which redraws the button and decides whether it
 * is shown. Back presses move back through the web history before leaving.
 */
package com.obtezo.appstore.lite.download.baseActivity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.view.View
import app.appinfo.AppInfo
import app.util.AppUtils2
import com.netease.nis.captcha.AppWebViewClient
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.activity.BaseDownloadVBActivity
import com.obtezo.appstore.lite.databinding.ZyLayoutActivityJumpLinkDownloadBinding
import com.obtezo.appstore.lite.download.service.DownloadInfoBean
import callback.AppDownloadListener
import app.download.click.AppDownloadClickProcessor
import app.download3.DownloadTask
import app.download3.RestoreEventInfo
import app.download.util.DownloadHelper
import app.download2.JumpLinkDownloadListener
import ipc.migrate.StringUtils2
import app.report.ReportUtils
import app.config.json.AppBean
import app.config.json.Page1Bean
import app.ui.nav.TitleStyle
import app.log.UiUtils.collectInLifecycle
import app.util2.AppLog
import app.about.WebViewChromeClient
import java.lang.ref.WeakReference

class JumpLinkDownloadActivity : BaseDownloadVBActivity<ZyLayoutActivityJumpLinkDownloadBinding>(),
    AppDownloadListener {
    private var isNeedRefresh = false
    /**
     * Set in initIntent from the bundle. initView, refreshDownloadState and the report names all
     * read it, so it must be set before any of them runs.
     */
    lateinit var mDownloadInfoBean: DownloadInfoBean
    var sourceTag: String? = null
    private var pageUrl = ""
    private var jumpLinkId = ""
    private var autoResume = true
    val handler = Handler(Looper.getMainLooper())
    /**
     * Filled in initIntent with a page entry and an app entry, then handed to the download click
     * processor in initView.
     */
    val siteList = ArrayList<Any>()

    override fun initView() {
        super.initView()
        // The layout's back control goes through onBackPressed, so the web history is walked
        // first.
        binding.flLeft.collectInLifecycle(800L) {
            onBackPressed()
        }
        binding.tvTitle.setText(jumpLinkId)

        val webView = binding.zyWebLayout.webView
        webView.setWebChromeClient(WebViewChromeClient(this, 3))
        // Download links triggered inside the page are handed to this listener.
        webView.setDownloadListener(JumpLinkDownloadListener(this))
        webView.setWebViewClient(AppWebViewClient(this, 4))
        // A missing extra counts as true, so the themed background color is applied unless the
        // caller passed false.
        if (getIntent().getBooleanExtra("IS_NEED_DARK", true)) {
            @SuppressLint("ResourceType", "UseCompatLoadingForResources") val bgColor =
                webView.resources.getColor(R.color.color_bg, theme)
            webView.setBackgroundColor(bgColor)
        }
        // pageUrl is still empty when no usable URL came with the intent.
        binding.zyWebLayout.webView.loadUrl(pageUrl)
        refreshDownloadState()
        binding.btnDownload.setOnClickListener(
            AppDownloadClickProcessor(this, mDownloadInfoBean, WeakReference(this), siteList)
        )
    }

    override fun initIntent(savedInstanceState: Bundle?): Boolean {
        val intent = intent
        // The key, trailing space included, must match the one start writes.
        val bundle = intent.getBundleExtra("DOWNLOAD_INFO_BUNDLE ")
        if (bundle != null) {
            bundle.setClassLoader(DownloadInfoBean::class.java.classLoader)
            // A bundle with no bean, for example after start was called with a null jumpLinkInfo,
            // stops here with false and super.initIntent is not reached.
            mDownloadInfoBean = bundle.getParcelable<DownloadInfoBean>("DOWNLOAD_INFO") ?: return false
        }
        // The app name serves as both the title and the suffix of the reported page name.
        jumpLinkId = mDownloadInfoBean.appName
        var downloadUrl: String? = intent.getStringExtra("PARAM_URL")
        if (downloadUrl == null) downloadUrl = ""
        // Only a non-empty, non-blank URL replaces the empty default.
        if (downloadUrl.isNotEmpty() && !AppLog.isBlank(downloadUrl)) {
            pageUrl = downloadUrl
        }
        siteList.add(Page1Bean(null, "jumpLinkDetail", "jumpLinkDetail"))
        siteList.add(AppBean(mDownloadInfoBean.appName, 0))
        return super.initIntent(savedInstanceState)
    }

    override fun initDownload() {}

    /** 刷新下载按钮状态 */
    fun refreshDownloadState() {
        binding.btnDownload.updateState(
            mDownloadInfoBean.iAppPackageName,
            mDownloadInfoBean.iAppVersionCode,
            mDownloadInfoBean.iAppFileSize
        )
        // The button stays hidden until a download record exists for this package and version key;
        // once one exists it is shown with the file size.
        val downloadEventInfo =
            DownloadHelper.getDownloadEventInfo(AppUtils2.getPackageVersionKey(mDownloadInfoBean))
        if (downloadEventInfo == null) {
            binding.btnDownload.visibility = View.GONE
        } else {
            binding.btnDownload.visibility = View.VISIBLE
            binding.btnDownload.hasFileSize = true
        }
    }

    override fun addAppDownload(
        downloadInfoBean: DownloadInfoBean,
        autoStart: Boolean
    ) {
        // A RemoteException is logged and not rethrown, and the button is refreshed only when
        // adding succeeded.
        try {
            addDownloadApk(downloadInfoBean, autoStart)
            refreshDownloadState()
        } catch (e: RemoteException) {
            StringUtils2.log("addAppDownload exception>>>>>", e.message, TAG)
        }
    }

    override fun cancelAppDownload(appInfoList: List<AppInfo>) {
    }

    override fun hasTitle(): Boolean {
        return false
    }

    override fun getTopBarStyle(): TitleStyle {
        return TitleStyle.TITLE_STYLE_NONE
    }


    /**
     * Each download, install and restore event below only redraws the button; the event payload is
     * not read.
     */
    override fun onDownloadStart(eventInfo: DownloadTask) {
        refreshDownloadState()
    }

    override fun onDownloadProgress(eventInfo: DownloadTask) {
        refreshDownloadState()
    }

    override fun onDownloadPause(eventInfo: DownloadTask) {
        refreshDownloadState()
    }

    override fun onDownloadComplete(eventInfo: DownloadTask) {
        refreshDownloadState()
    }

    override fun onDownloadFailed(eventInfo: DownloadTask, errorCode: Int) {
        refreshDownloadState()
    }

    override fun onDownloadError(eventInfo: DownloadTask, errorCode: Int) {
        refreshDownloadState()
    }

    /**
     * Returns what pauseDownloadApk reports, or false when that call throws RemoteException.
     */
    override fun pauseAppDownload(taskId: String): Boolean {
        try {
            return pauseDownloadApk(taskId)
        } catch (e: RemoteException) {
            StringUtils2.log("pauseAppDownload exception>>>>>", e.message, TAG)
        }
        return false
    }

    override fun startAppDownload(appInfo: AppInfo, sceneInfo: String, autoStart: Boolean) {
    }

    override fun onInstalling(eventInfo: DownloadTask) {
        refreshDownloadState()
    }

    override fun onInstallSuccess(eventInfo: DownloadTask) {
        refreshDownloadState()
    }

    override fun onInstallFailed(eventInfo: DownloadTask, errorCode: Int) {
        refreshDownloadState()
    }

    override fun onInstallError(eventInfo: DownloadTask, errorCode: Int) {
        refreshDownloadState()
    }

    override fun onResetNotDownload(info: RestoreEventInfo) {
        refreshDownloadState()
    }

    override fun onRestoreWaiting(info: RestoreEventInfo) {
        refreshDownloadState()
    }

    override fun onRestoreInit(info: RestoreEventInfo) {
        refreshDownloadState()
    }

    override fun onRestoring(info: RestoreEventInfo) {
        refreshDownloadState()
    }

    override fun onRestoreSuccess(info: RestoreEventInfo) {
        refreshDownloadState()
    }

    override fun onRestoreFailed(info: RestoreEventInfo) {
        refreshDownloadState()
    }

    override fun onRestoreContinue(info: RestoreEventInfo) {
        refreshDownloadState()
    }

    override fun onRestoreRetry(info: RestoreEventInfo) {
        refreshDownloadState()
    }

    override fun onBackPressed() {
        // The activity closes only when the WebView has no earlier page to go back to.
        if (binding.zyWebLayout.webView.canGoBack()) {
            binding.zyWebLayout.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on return because the download state may have changed while paused, then
        // reports the page as jumpLinkDetail_ plus the app name, for example jumpLinkDetail_Demo.
        refreshDownloadState()
        ReportUtils.reportPageShowName("jumpLinkDetail_$jumpLinkId")
        setReportPageName("jumpLinkDetail_$jumpLinkId")
    }

    companion object {
        /**
         * @param context
         * @param jumpLinkInfo  跳转落地页数据 appName=标题
         * @param downloadUrl 跳转落地页URL
         */
        @JvmOverloads
        fun start(
            context: Context?,
            jumpLinkInfo: DownloadInfoBean?,
            downloadUrl: String?,
            isNeedDark: Boolean = true,
            fromTag: String? = ""
        ) {
            // A null context starts nothing. The bean is stored even when null, which makes
            // initIntent return false. @JvmOverloads gives Java callers overloads that leave out
            // the trailing defaulted arguments.
            context?.let {
                val intent = Intent(it, JumpLinkDownloadActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("DOWNLOAD_INFO", jumpLinkInfo)
                intent.putExtra("DOWNLOAD_INFO_BUNDLE ", bundle)
                intent.putExtra("PARAM_URL", downloadUrl)
                intent.putExtra("IS_NEED_DARK", isNeedDark)
                it.startActivity(intent)
            }

        }
    }
}
