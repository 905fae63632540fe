/*
 * Wraps a WebView with three overlays (a loading view, a no-network screen and a no-data screen)
 * and shows one at a time through switchState. The constructor inflates the layout, enters state 3
 * or 0 depending on the current connection, wires the two retry buttons and configures the WebView
 * settings. Inside this class only states 0 and 3 are entered; states 1 and 2 are reached only
 * through the public switchState.
 */
package com.obtezo.appstore.lite.corelib.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import app.log.UiUtils.setGone
import app.log.UiUtils.setInvisible
import app.log.UiUtils.collectInLifecycle
import app.log.UiUtils.setVisible

/**
 * 常规webView网页布局，包含加载中，无网络，无数据布局
 */
class CommonWebViewLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val webView: WebView
    val loadingView: PageLoadingLayout
    val noNetLayout: ViewGroup
    val noDataLayout: ViewGroup

    var currentUrl=""

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.zy_layout_common_web_view, this)
        // Each lookup uses !!, so a layout missing any of these ids throws during construction.
        webView = view.findViewById<WebView>(R.id.zy_webView)!!
        loadingView = view.findViewById<PageLoadingLayout>(R.id.loading_view)!!
        noNetLayout = view.findViewById<ViewGroup>(R.id.layout_no_net_full)!!
        noDataLayout = view.findViewById<ViewGroup>(R.id.layout_no_data_full)!!

        if (!CommonUtils.isNetworkConnected()) {
            switchState(3)
        } else {
            switchState(0)
        }

        // This retry button and the refresh button below run the same check. With a connection
        // they reload the page before switching back to the loading state; without one they show
        // the no-network state.
        noDataLayout.findViewById<View>(R.id.tv_retry)!!.collectInLifecycle(800L) {
            if (CommonUtils.isNetworkConnected()) {
                webView.reload()

                switchState(0)
            } else {
                switchState(3)

            }
        }

        noNetLayout.findViewById<View>(R.id.tv_refresh)!!.collectInLifecycle(800L) {
            if (CommonUtils.isNetworkConnected()) {
                webView.reload()
                switchState(0)

            } else  {
                switchState(3)

            }
        }


        // File and content URLs, mixed HTTP content on HTTPS pages, geolocation and databases are
        // all turned off, while JavaScript and DOM storage stay on.
        webView.settings.apply {
            allowFileAccess = false
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false

            mixedContentMode=WebSettings.MIXED_CONTENT_NEVER_ALLOW
            javaScriptEnabled = true
            setGeolocationEnabled(false)
            allowContentAccess = false
            domStorageEnabled = true
            // Pinch zoom works, but displayZoomControls false hides the on-screen zoom buttons.
            setSupportZoom(true)
            builtInZoomControls = true
            // A wide viewport together with overview mode opens pages zoomed out to fit the view
            // width.
            useWideViewPort = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            loadWithOverviewMode = true
            displayZoomControls = false
            pluginState = WebSettings.PluginState.ON_DEMAND
            setDatabaseEnabled(false)
            setAllowFileAccess(false)
            setAllowFileAccessFromFileURLs(false)
        }

    }

    /**
     * Values outside 0 to 3 match no branch and leave every view as it was.
     */
    fun switchState(webViewState: Int) {

        when (webViewState) {

            0 -> {//第一次加载...

                // Made invisible rather than gone, so the WebView keeps its size in the layout
                // while an overlay covers it.
                webView.setInvisible()
                loadingView.setVisible()

                noNetLayout.setGone()
                noDataLayout.setGone()

            }

            1 -> {//正常显示

                webView.setVisible()

                loadingView.setGone()
                noNetLayout.setGone()
                noDataLayout.setGone()
            }

            2 -> {//没有数据

                webView.setInvisible()

                loadingView.setGone()
                noDataLayout.setVisible()


                noNetLayout.setGone()
            }

            3 -> {//无网络

                webView.setInvisible()

                loadingView.setGone()
                noNetLayout.setVisible()

                noDataLayout.setGone()
            }

        }


    }




}
