package com.obtezo.appstore.lite.setting

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.webkit.WebSettings
import android.webkit.WebView

import com.google.gson.Gson
import com.netease.nis.captcha.AppWebViewClient
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.base.activity.BaseTitleVBActivity
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.databinding.ZyLayoutActivityPrivacyagreementDetailBinding
import com.obtezo.appstore.lite.feedback.FeedbackEditActivity
import com.obtezo.appstore.lite.network.api.BaseUrlManage

import app.about.WebViewChromeClient
import app.config.json.Page1Bean
import app.log.UiUtils
import app.util2.AppLog
import app.report.ReportUtils

// Used to open web page
class WebViewCommonActivity : BaseTitleVBActivity<ZyLayoutActivityPrivacyagreementDetailBinding>() {

    /**
     * Stays empty unless initIntent receives a non-blank URL extra. initView may append the
     * darkMode parameter to it, and the refresh and retry handlers reload it.
     */
    var webUrl = ""
    var pageLoaded = false
    /**
     * Read from the FORCE_FINISH extra in initView. When true, back always closes the activity
     * instead of stepping back through the WebView history.
     */
    private var forceFinish = false

    // 主线程handler
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 数据显示模式
     */
    companion object {
        // 有网页内容
        const val DATA_VIEW = 1

        // 没有网页内容
        const val NO_DATA_VIEW = 2

        // 无网络模式
        const val NO_NET_VIEW = 3
    }

    override fun initIntent(bundle: Bundle?): Boolean {
        val url = intent.getStringExtra("URL") ?: ""
        // A missing or whitespace-only extra leaves webUrl empty, so initView later shows
        // NO_DATA_VIEW.
        if (url.isNotEmpty() && !url.isBlank()) {
            webUrl = url
        }
        return super.initIntent(bundle)
    }

    override fun initData() {
    }

    override fun supportLoadAndRetry(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()
        showBackNavBtn(true)
        setActivityTitle(intent.getStringExtra("TITLE_NAME") ?: "")

        // 帮助中心和联系客服-在url后面拼上暗夜模式参数
        if (intent.getStringExtra("TITLE_NAME") == getString(R.string.zy_hele_and_customer_service)) {
            // 0x20: 暗夜模式标志位
            webUrl = webUrl + "&darkMode=" +
                ((MarketApplication.getInstance()!!.resources.configuration.uiMode and 0x20) != 0)
        }

        // By this point a help-centre url such as one ending in ?id=1 has become
        // ?id=1&darkMode=true when the night bit is set. The network check comes first, so an
        // offline device never starts a load even with a valid url.
        if (!CommonUtils.isNetworkConnected()) {
            // 无网络的情况下网页不启动
            setViewState(NO_NET_VIEW)
        } else if (webUrl.isNotEmpty() && !webUrl.isBlank()) {
            // 初始化显示网页
            initWebView(webUrl)
        } else {
            setViewState(NO_DATA_VIEW)
        }

        // 获取是否强制关闭
        forceFinish = intent.getBooleanExtra("FORCE_FINISH", false)
        // forceFinish is read after the first load starts, but it only matters for later back
        // presses.
        AppLog.logInfoWithTag(TAG, "initView>>>>>forceFinish=$forceFinish")

        // 刷新
        UiUtils.collectInLifecycle(binding.noNetFull.refreshView, 800L) {
            // 获取到链接数据,加载网页
            if (webUrl.isNotEmpty() && !webUrl.isBlank()) {
                // 初始化显示网页
                initWebView(webUrl)
            }
        }

        // 重试
        UiUtils.collectInLifecycle(binding.noDataFull.retryView, 800L) {
            // 获取到链接数据,加载网页
            if (webUrl.isNotEmpty() && !webUrl.isBlank()) {
                // 初始化显示网页
                initWebView(webUrl)
            }
        }
    }

    /**
     * Each mode hides the loading view and shows exactly one of the WebView, the no-data panel or
     * the no-network panel. Any other value leaves every view as it was.
     */
    fun setViewState(state: Int) {
        when (state) {
            DATA_VIEW -> {
                UiUtils.setVisible(binding.webView)
                UiUtils.setGone(binding.loadingView)
                UiUtils.setGone(binding.noDataFull.root)
                UiUtils.setGone(binding.noNetFull.root)
            }

            NO_DATA_VIEW -> {
                // The WebView is made invisible rather than gone, so it keeps its place in the
                // layout while a panel is shown.
                UiUtils.setInvisible(binding.webView)
                UiUtils.setGone(binding.loadingView)
                UiUtils.setVisible(binding.noDataFull.root)
                UiUtils.setGone(binding.noNetFull.root)
            }

            NO_NET_VIEW -> {
                UiUtils.setInvisible(binding.webView)
                UiUtils.setGone(binding.loadingView)
                UiUtils.setGone(binding.noDataFull.root)
                UiUtils.setVisible(binding.noNetFull.root)
            }
        }
    }

    // 初始化WebView
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    fun initWebView(url: String) {
        // Called from initView and again on each refresh or retry click, so every retry reapplies
        // all settings and reloads the url.
        AppLog.logInfoWithTag(TAG, "initWebView...")
        // debug版本不允许webview debug模式-避免任何信息泄漏
        WebView.setWebContentsDebuggingEnabled(false)
        binding.webView.apply {
            settings.apply {
                // 禁用文件访问
                allowFileAccess = false
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
                // 混合内容禁止被加载
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                // 启用 JavaScript功能
                javaScriptEnabled = true
                // 禁用地理定位权限
                setGeolocationEnabled(false)
                // 禁用 content protocal to avoid to access any sensitive information
                allowContentAccess = false
                // 启用 Dom Storage
                domStorageEnabled = true
                // 支持视图缩放功能
                setSupportZoom(true)
                // 启用内置缩放机制
                builtInZoomControls = true
                // 使用宽视口
                useWideViewPort = true
                // 单列布局
                layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                // 缩小内容以适应屏幕宽度
                loadWithOverviewMode = true
                // 隐藏缩放控件
                displayZoomControls = false
                // 插件按需加载
                pluginState = WebSettings.PluginState.ON_DEMAND
                // 禁用数据库
                databaseEnabled = false
                // 禁用字体调整-防止老年机型放大1.3，导致字体或图标过大的情况
                textZoom = 100
            }
            // 需要暗夜模式时设置网页背景颜色
            if (intent.getBooleanExtra("IS_NEED_DARK", true)) {
                // IS_NEED_DARK defaults to true, so the background is set unless the caller passes
                // false.
                val colorBg = this@WebViewCommonActivity.resources.getColor(R.color.color_bg)
                setBackgroundColor(colorBg)
            }
            // 是否强制清空缓存
            if (intent.getBooleanExtra("force_clear", false)) {
                AppLog.logVerboseWithTag(TAG, "Clear webview cache!")
                // clearCache(true) also removes the on-disk cache, and clearHistory empties back
                // navigation, so the first back press after this load finishes the activity.
                clearCache(true)
                clearHistory()
            }
            // 加载网页
            loadUrl(url)
            // 设置WebChromeClient
            this.webChromeClient = WebViewChromeClient(this@WebViewCommonActivity, 1)
            // 禁用对文件的访问
            this.settings.allowFileAccess = false
            this.settings.allowFileAccessFromFileURLs = false
            // 设置WebViewClient
            this.webViewClient = AppWebViewClient(this@WebViewCommonActivity, 2)
        }
    }

    // 处理网页中droiplus://协议的跳转
    fun distributeUrl(url: String) {
        val action = url.substring(url.indexOf("droiplus://") + 11)
        if (action == "create_feedback") {
            AppLog.logInfoWithTag(TAG, "startFeedBackPage...")
            val list = ArrayList<Page1Bean>()
            list.add(Page1Bean(null, "webView", "webView"))
            // The entry into the feedback page is reported with the page it came from.
            ReportUtils.reportEntranceClick("webViewFeedback", Gson().toJson(list))
            startActivity(Intent(this, FeedbackEditActivity::class.java))
        } else if (action == "online_service") {
            AppLog.logInfoWithTag(TAG, "startFeedBackPage...")
            val title = resources.getString(R.string.zy_online_service)
            val onlineServiceUrl = BaseUrlManage.getOnlineServiceUrl()
            // Opening the online-service screen is wrapped so that a failed start is only logged
            // and this page stays open.
            try {
                val intent = Intent(this, CSWebViewCommonActivity::class.java)
                intent.putExtra("TITLE_NAME", title)
                intent.putExtra("URL", onlineServiceUrl)
                intent.putExtra("IS_NEED_DARK", true)
                intent.putExtra("force_clear", false)
                startActivity(intent)
            } catch (e: Throwable) {
                com.obs.services.internal.CommonHelper.logUntagged(
                    "Start activity failed: ",
                    CSWebViewCommonActivity::class.java.canonicalName
                )
            }
        }
    }

    // 监听后退键
    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Steps back inside the page history first, and finishes only when there is no history
            // or FORCE_FINISH was given.
            if (!forceFinish && binding.webView.canGoBack()) {
                // WebView回退到上一页
                binding.webView.goBack()
            } else {
                // 退出当前页面
                finish()
            }
            // Returning true consumes the back key, so super.onKeyDown cannot also finish the
            // activity.
            return true
        }
        return super.onKeyDown(keyCode, keyEvent)
    }

    override fun onBackPressed() {
        // Repeats the onKeyDown rule for back events that reach onBackPressed. It does not call
        // super, so the only exit is the explicit finish.
        if (!forceFinish && binding.webView.canGoBack()) {
            // WebView回退到上一页
            binding.webView.goBack()
        } else {
            // 退出当前页面
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The page name joins source and title. For example, REPORT_SOURCE "setting" and
        // TITLE_NAME "Help" give "H5_setting_Help", and missing extras give "H5__".
        val sourceStr = intent.getStringExtra("REPORT_SOURCE")
        ReportUtils.reportPageShowName(
            "H5_${sourceStr ?: ""}_${
                intent.getStringExtra(
                    "TITLE_NAME"
                ) ?: ""
            }"
        )
    }

    // 回收内存-释放WebView
    override fun onDestroy() {
        super.onDestroy()
        // Teardown runs after super.onDestroy, and any Throwable is swallowed so WebView cleanup
        // cannot crash the exit. The chrome client is cleared only after destroy.
        try {
            // 停止加载网页
            binding.webView.stopLoading()
            // 删除当前WebView
            binding.webView.removeAllViews()
            // 释放WebView
            binding.webView.destroy()
            // 移除先前设置的WebChromeClient
            binding.webView.webChromeClient = null
        } catch (e: Throwable) {

        }
    }
}
