/*
 * Passes a WebView's callbacks to the activity given as target, choosing the behaviour by kind;
 * only kind 2 has any. Every view-state change is posted to the activity's mainHandler rather than
 * made inside the callback. The activity's pageLoaded flag is read and written here.
 */
package com.netease.nis.captcha

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util2.AppLog
import com.obtezo.appstore.lite.setting.WebViewCommonActivity

/**
 * The web view client of the app's web pages, by [kind]. Kind 2 is the common web page
 * ([target] its WebViewCommonActivity): the page shows once loaded, a load error shows the
 * no-network state, and "droiplus://" links go to the page's own actions.
 */
class AppWebViewClient(private val target: Any, private val kind: Int) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        when (kind) {
            2 -> {
                val activity = target as WebViewCommonActivity
                AppLog.logInfoWithTag(activity.TAG, "initWebView, onPageFinished: $url, pageLoaded: ${activity.pageLoaded}")
                // onPageFinished may come more than once for a page; the state is set once.
                if (!activity.pageLoaded) {
                    activity.mainHandler.post {
                        activity.setViewState(WebViewCommonActivity.DATA_VIEW)
                        activity.pageLoaded = true
                    }
                }
            }
        }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        when (kind) {
            2 -> {
                val activity = target as WebViewCommonActivity
                AppLog.logInfoWithTag(activity.TAG, "initWebView, onReceivedError: ${error.description}, failingUrl: ${request.url}")
                // Only a failing main-frame load switches to the no-network view; a failed image
                // or script is just logged.
                if (request.isForMainFrame) activity.mainHandler.post { activity.setViewState(WebViewCommonActivity.NO_NET_VIEW) }
            }
        }
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        when (kind) {
            2 -> {
                val activity = target as WebViewCommonActivity
                AppLog.logInfoWithTag(activity.TAG, "initWebView, onReceivedHttpError: ${errorResponse.statusCode}, url: ${request.url}")
                // HTTP errors follow the same rule: a 404 for the page shows the no-network view,
                // while a 404 for a stylesheet is only logged.
                if (request.isForMainFrame) activity.mainHandler.post { activity.setViewState(WebViewCommonActivity.NO_NET_VIEW) }
            }
        }
    }

    /**
     * In kind 2 every link is handled here, and returning true tells the WebView not to load it
     * itself; links that are not the app's own scheme are loaded into the same view with loadUrl.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        when (kind) {
            2 -> {
                val activity = target as WebViewCommonActivity
                val url = request.url.toString()
                AppLog.logInfoWithTag(activity.TAG, "initWebView, shouldOverrideUrlLoading: $url")
                if (url.startsWith("droiplus://")) {
                    activity.distributeUrl(url)
                } else {
                    view.loadUrl(url)
                }
                return true
            }
        }
        // Any other kind gets WebViewClient's default decision, and its other callbacks do nothing
        // at all for such kinds.
        return super.shouldOverrideUrlLoading(view, request)
    }
}
