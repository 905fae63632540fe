/*
 * Chrome client shared by several web-view activities, choosing its behaviour from type. It turns
 * page progress into state-view updates and focus, and routes file-chooser requests to the hosting
 * activity. Each branch casts activity to a fixed class, so type must match the real activity or
 * the cast throws ClassCastException.
 */
package app.about

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.google.gson.Gson
import com.obtezo.appstore.lite.corelib.base.activity.BaseTitleVBActivity
import com.obtezo.appstore.lite.databinding.ZyLayoutActivityPrivacyagreementDetailBinding
import com.obtezo.appstore.lite.download.baseActivity.JumpLinkDownloadActivity
import com.obtezo.appstore.lite.corelib.base.activity.BaseWebViewActivity
import com.obtezo.appstore.lite.setting.WebViewCommonActivity
import app.util2.AppLog

// type selects the hosting activity: 0 settings web view, 1 common web view,
// 2 privacy agreement web view, anything else jump-link download page
class WebViewChromeClient(
    private val activity: BaseTitleVBActivity<*>,
    private val type: Int,
) : WebChromeClient() {
    /**
     * This override and the next one only delegate to WebChromeClient and change nothing.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onHideCustomView() {
        super.onHideCustomView()
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        when (type) {
            0 -> {
                val bwa = activity as BaseWebViewActivity<*>
                // At full progress, a task is posted on the activity's main handler after 300 ms
                // and the web view takes focus. Below 100, each progress call re-shows state view
                // 0.
                if (newProgress >= 100) {
                    bwa.mainHandler.postDelayed(androidx.constraintlayout.helper.widget.PostedTask(bwa, 5), 300L)
                    bwa.binding.webView.requestFocus()
                } else {
                    bwa.showStateView(0)
                }
            }
            1 -> {
                val bwa = activity as WebViewCommonActivity
                if (newProgress >= 100) {
                    bwa.mainHandler.postDelayed(androidx.constraintlayout.helper.widget.PostedTask(bwa, 7), 300L)
                    bwa.binding.webView.requestFocus()
                } else {
                    // The common activity uses its own setViewState with value 1 while loading.
                    bwa.setViewState(1)
                }
            }
            2 -> {
                val bwa = activity as com.obtezo.appstore.lite.corelib.base.activity.BaseWebViewActivity<*>
                if (newProgress >= 100) {
                    bwa.mainHandler.postDelayed(androidx.constraintlayout.helper.widget.PostedTask(bwa, 18), 300L)
                    bwa.binding.webView.requestFocus()
                } else {
                    bwa.showStateView(0)
                }
            }
            else -> {
                val jump = activity as JumpLinkDownloadActivity
                // Progress is logged at error level on every change; below 100 this branch does
                // nothing else.
                AppLog.logErrorWithTag(jump.TAG, newProgress.toString())
                if (newProgress >= 100) {
                    // Same 300 ms delay, but through the activity's handler and the web view
                    // inside webLayout.
                    jump.handler.postDelayed(androidx.constraintlayout.helper.widget.PostedTask(jump, 19), 300L)
                    jump.binding.webLayout.webView.requestFocus()
                }
            }
        }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        when (type) {
            0 -> {
                val bwa = activity as BaseWebViewActivity<*>
                // Returning true tells WebView the request is handled here, so the activity's
                // onFileChooser is then responsible for the filePathCallback.
                bwa.onFileChooser(webView!!, filePathCallback!!, fileChooserParams!!)
                // The chooser parameters are serialized with Gson only for the debug log.
                AppLog.logDebugWithTag(bwa.TAG, "CS Type   " + Gson().toJson(fileChooserParams))
                return true
            }
            2 -> {
                val bwa = activity as com.obtezo.appstore.lite.corelib.base.activity.BaseWebViewActivity<*>
                bwa.onFileChooser(webView!!, filePathCallback!!, fileChooserParams!!)
                AppLog.logDebugWithTag(bwa.TAG, "CS Type   " + Gson().toJson(fileChooserParams))
                return true
            }
            else -> return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        }
    }

    override fun onReceivedIcon(view: WebView, icon: Bitmap) {
        super.onReceivedIcon(view, icon)
    }
}
