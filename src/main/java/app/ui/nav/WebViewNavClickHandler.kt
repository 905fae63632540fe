/*
 * Click handler for the web view screen's retry or reload controls: it checks connectivity and the
 * URL, sets a state view, and reloads the page. The action code only changes how the failures are
 * shown.
 */
package app.ui.nav

import android.view.View
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.activity.BaseWebViewActivity
import com.obtezo.appstore.lite.corelib.utils.CommonUtils

class WebViewNavClickHandler(
    private val webActivity: BaseWebViewActivity<*>,
    private val action: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (action) {
            // Action 0 shows only a toast when offline; the state view is left unchanged.
            0 -> {
                val isNetworkConnected = CommonUtils.isNetworkConnected()
                if (!isNetworkConnected) {
                    CommonUtils.showShortCenterToastById(R.string.zy_no_network_error)
                } else if (webActivity.url.isEmpty() || webActivity.url.isBlank()) {
                    webActivity.showStateView(2)
                } else {
                    // State 0 is set before initWebView starts the load.
                    webActivity.showStateView(0)
                    webActivity.initWebView(webActivity.url)
                }
            }
            else -> {
                val isNetworkConnected = CommonUtils.isNetworkConnected()
                if (!isNetworkConnected) {
                    CommonUtils.showShortCenterToastById(R.string.zy_no_network_error)
                    webActivity.showStateView(3)
                } else {
                    webActivity.showStateView(0)
                    webActivity.initWebView(webActivity.url)
                }
            }
        }
    }
}
