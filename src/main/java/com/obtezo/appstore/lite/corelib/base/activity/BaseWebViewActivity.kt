/*
 * Hosts a single web page in a WebView inside a titled screen. The URL and display options come
 * from intent extras. initIntent stores the URL, and initView chooses between loading it and
 * showing an empty or offline panel. initWebView configures the WebView, loads the page and
 * installs clients that switch panels through showStateView. The back key and onBackPressed walk
 * the WebView history unless FORCE_FINISH was set, and onDestroy tears the WebView down.
 */
package com.obtezo.appstore.lite.corelib.base.activity

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util2.AppLog
import app.log.UiUtils
import app.ui.nav.WebViewNavClickHandler
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.databinding.ZyLayoutActivityPrivacyagreementDetailBinding
import java.util.Arrays

open class BaseWebViewActivity<VB : ZyLayoutActivityPrivacyagreementDetailBinding> : BaseTitleVBActivity<VB>() {

    /**
     * Becomes true once the first onPageFinished has switched to the data view, so later page
     * loads do not switch panels again.
     */
    private var pageLoaded = false
    /**
     * When true, back always closes the screen instead of stepping back through WebView history.
     */
    private var forceFinish = false
    var url = ""
    /**
     * Panel changes from WebView callbacks are posted through this handler so they run on the main
     * looper.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * These allow-lists are read only by check(); Arrays.binarySearch needs each array sorted in
     * natural String order.
     */
    var schemasAllow = arrayOf("https")
    var hostAllow = arrayOf("hostX.ddu.com")
    var pathAllow = arrayOf("XXX/xxx/a.html")


    /**
     * 校验网址：scheme、host、path 均在允许列表中时返回 true，否则返回 false
     */
    fun check(): Boolean{
        val u = Uri.parse(url)
        val schema = u.scheme
        val host = u.host
        val path = u.path
        // Each list is searched only if the previous one matched. For example, scheme "http" gives
        // a negative index against ["https"], so check() returns false without looking at host or
        // path.
        var r = Arrays.binarySearch(schemasAllow, schema)
        r = if(r >= 0) Arrays.binarySearch(hostAllow, host) else return false
        r = if(r >= 0) Arrays.binarySearch(pathAllow, path) else return false
        return r >= 0
    }


    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView(url: String) {
        AppLog.logInfoWithTag(TAG, "initWebView...")
        // This is a static switch, so it turns off remote content debugging for every WebView in
        // the process.
        WebView.setWebContentsDebuggingEnabled(false)
        binding.webView.settings.apply {
            allowFileAccess = false//禁止访问文件
            allowFileAccessFromFileURLs = false//js命令允许访问file://url//禁止文件是allow
            allowUniversalAccessFromFileURLs = false//使Js能跨源读取数据，开启后可以通过http://读取到 file://文件
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW//不允许Https、Http混合内容
            // JavaScript stays on because onPageFinished injects a script and the page can call
            // the object registered by addJavascriptInterface.
            javaScriptEnabled = true
            setGeolocationEnabled(false);
            //对存储的内容进行控制
            allowContentAccess = false
            domStorageEnabled = true
            setSupportZoom(true)
            //触摸有放大缩小的按钮
            builtInZoomControls = true
            //设置内置放大缩小随当前页面的宽度
            useWideViewPort = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            // 缩放至屏幕的大小
            loadWithOverviewMode = true
            //隐藏原生的缩放控件
            displayZoomControls = false
            pluginState = WebSettings.PluginState.ON_DEMAND
            setDatabaseEnabled(false)
            textZoom = 100;
        }
        // The extra defaults to true, so the background colour is applied unless the caller passes
        // false.
        if (intent.getBooleanExtra(KEY_DARK_MODE, true)) {
            binding.webView.setBackgroundColor(resources.getColor(R.color.color_bg))
        }
        // 要清楚webview的缓存
        if (intent.getBooleanExtra(FORCE_CLEAR, false)) {
            AppLog.logVerboseWithTag(TAG, "Clear webview cache!")
            // clearCache(true) also removes disk-cached files, and clearHistory runs before
            // loadUrl so the back stack starts empty.
            binding.webView.clearCache(true)
            binding.webView.clearHistory()
        }
        binding.webView.loadUrl(url)
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: WebChromeClient.FileChooserParams
            ): Boolean {
                // onShowFileChooser always returns true, so an override of onFileChooser must
                // eventually call filePathCallback.onReceiveValue, with null on cancel, as WebView
                // requires.
                onFileChooser(
                    binding.webView,
                    filePathCallback,
                    fileChooserParams
                )
                return true
            }
        }
        // Methods of this activity annotated with @JavascriptInterface become callable from page
        // script as window.droi_appstore_lite.
        binding.webView.addJavascriptInterface(this, "droi_appstore_lite")

        binding.webView.settings.allowFileAccess = false
        binding.webView.settings.allowFileAccessFromFileURLs = false
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(webView: WebView, url: String) {
                AppLog.logInfoWithTag(
                    TAG,
                    "initWebView, onPageFinished: $url, pageLoaded: $pageLoaded"
                )
                if (!pageLoaded) { //避免 onPageFinished 被执行多次
                    // pageLoaded is only set inside the posted block, so the check and the flag
                    // update both take effect on the main looper.
                    mainHandler.post {
                        showStateView(DATA_VIEW)
                        pageLoaded = true
                    }
                }
                // Runs after every finished page. It turns off the long-press callout and text
                // selection on the body, and sets pointer-events to none on images.
                binding.webView.evaluateJavascript("const body = document.body\n" +
                        "body.style.webkitTouchCallout = 'none'\n" +
                        "body.style.webkitUserSelect = 'none'\n" +
                        "const style = document.createElement('style')\n" +
                        "style.type = 'text/css'\n" +
                        "style.innerHTML = 'img {pointer-events: none;}'\n" +
                        "document.head.appendChild(style);"  // 禁用长按弹出窗
                    , { s -> AppLog.logInfoWithTag(TAG, "禁用长按弹出窗:${s}") })
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                val failingUrl = request.url.toString()
                AppLog.logInfoWithTag(
                    TAG, "initWebView, onReceivedError: " + error.description
                            + ", failingUrl: " + failingUrl
                )
                // Only main-frame failures replace the page with the offline panel; failed
                // sub-resources such as images are only logged.
                if (request.isForMainFrame) mainHandler.post { showStateView(NO_NET_VIEW) }
            }

            override fun onReceivedHttpError(
                view: WebView,
                request: WebResourceRequest,
                errorResponse: WebResourceResponse
            ) {
                val url = request.url.toString()
                AppLog.logInfoWithTag(
                    TAG, "initWebView, onReceivedHttpError: " + errorResponse.reasonPhrase
                            + ", statusCode: " + errorResponse.statusCode
                            + ", url: " + url
                )
                if (request.isForMainFrame) mainHandler.post { showStateView(NO_NET_VIEW) }
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                AppLog.logInfoWithTag(TAG, "initWebView, shouldOverrideUrlLoading: $url")
                // Every link is loaded in this same WebView, and returning true stops any other
                // app from handling it.
                view.loadUrl(url)
                return true
            }
        }
    }

    override fun initView() {
        super.initView()
        showBackNavBtn(true)
        val title = intent.getStringExtra(KEY_WEB_TITLE)
        setActivityTitle(title ?: "")
        // Only the help and customer-service page gets this flag. It is appended with "&", so that
        // URL is expected to already carry a query string; in night mode this adds
        // "&darkMode=true".
        if (intent.getStringExtra(KEY_WEB_TITLE) == getString(R.string.zy_hele_and_customer_service)) {  //帮我 - 客服
            val b = MarketApplication.getInstance()!!.resources.configuration.uiMode and  Configuration.UI_MODE_NIGHT_YES != 0
            url += "&darkMode=$b"
        }
        // When offline, initWebView is never called, so the WebView keeps its default settings and
        // loads nothing.
        if (!CommonUtils.isNetworkConnected()) {
            showStateView(NO_NET_VIEW)
        } else if (url.isNotEmpty() && !url.isBlank()) {
            initWebView(url)
        } else {
            showStateView(NO_DATA_VIEW)
        }
        // Read after the WebView setup; it only affects later back handling.
        forceFinish = intent.getBooleanExtra(FORCE_FINISH, false)
        AppLog.logInfoWithTag(TAG, "initView>>>>>forceFinish=$forceFinish")
        // Clicks on the refresh and retry views are passed to separate handler instances, told
        // apart by 0 and 1, with an 800 ms value passed along.
        UiUtils.collectInLifecycle(binding.noNetFull.refreshView, 800L, WebViewNavClickHandler(this, 0))
        UiUtils.collectInLifecycle(binding.noDataFull.retryView, 800L, WebViewNavClickHandler(this, 1))
    }

    override fun initIntent(bundle: Bundle?): Boolean {
        var u = intent.getStringExtra(KEY_WEB_URL)
        // A missing extra becomes "", and a blank one leaves url at its previous value.
        u = if(u==null) "" else u

        if(u.isNotEmpty().and(!u.isBlank())) url = u
        return super.initIntent(bundle)
    }


    override fun initData() {}
    override fun supportLoadAndRetry(): Boolean {
        return false
    }

    override fun onBackPressed() {
        // This mirrors the KEYCODE_BACK branch in onKeyDown.
        if (!forceFinish && binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            finish()
        }
    }

    /**
     * The default does nothing, so the chooser request is left unanswered unless a subclass
     * overrides this.
     */
    open fun onFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams) {}
    /**
     * Being final, subclasses cannot skip this teardown. Any Throwable from a WebView call is
     * printed rather than thrown, so a failing teardown does not crash the screen.
     */
    final override fun onDestroy() {
        super.onDestroy()
        try {
            binding.webView.stopLoading()
            binding.webView.removeAllViews()
            binding.webView.destroy()
            binding.webView.webChromeClient = null
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming KEYCODE_BACK here returns true before the default key handling runs.
            if (!forceFinish && binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, keyEvent)
    }

    /**
     * Shows exactly one of the four panels. The WebView is made invisible rather than gone, so it
     * keeps its layout size; an unknown value changes nothing.
     */
    fun showStateView(dataView: Int) {
        when (dataView) {
            LOADING_VIEW -> {
                UiUtils.setInvisible(binding.webView)
                UiUtils.setVisible(binding.loadingView)
                UiUtils.setGone(binding.noDataFull.root)
                UiUtils.setGone(binding.noNetFull.root)
            }
            DATA_VIEW -> {
                UiUtils.setVisible(binding.webView)
                UiUtils.setGone(binding.loadingView)
                UiUtils.setGone(binding.noDataFull.root)
                UiUtils.setGone(binding.noNetFull.root)
            }
            NO_DATA_VIEW -> {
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

    companion object {
        const val KEY_WEB_URL = "URL"
        const val KEY_WEB_TITLE = "TITLE_NAME"
        const val KEY_DARK_MODE = "IS_NEED_DARK"
        const val FORCE_FINISH = "FORCE_FINISH"
        const val FORCE_CLEAR = "force_clear"
        const val LOADING_VIEW = 0
        const val DATA_VIEW = 1
        const val NO_DATA_VIEW = 2
        const val NO_NET_VIEW = 3
    }
}
