/*
 * Retries loading the web view layout's current url after checking network connectivity; type
 * picks between two retry behaviours.
 */
package app.widget.click

import android.view.View
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.widgets.CommonWebViewLayout

class WebRetryClickHandler(
    val layout: CommonWebViewLayout,
    val type: Int,
) : (View) -> Unit {
    override fun invoke(it: View) {
        when (type) {
            // Type 0 shows a no-network toast and switches to state 3 when offline; otherwise it
            // switches to state 0 and reloads the url.
            0 -> {
                if (!CommonUtils.isNetworkConnected()) {
                    CommonUtils.showShortCenterToastById(R.string.zy_no_network_error)
                    layout.switchState(3)
                    return
                }
                layout.switchState(0)
                val url = layout.currentUrl
                layout.currentUrl = url
                layout.webView.loadUrl(url)
            }
            else -> {
                // Other types only show the toast when offline and leave the state as is; a blank
                // url, empty included, switches to state 2 instead of loading.
                if (!CommonUtils.isNetworkConnected()) {
                    CommonUtils.showShortCenterToastById(R.string.zy_no_network_error)
                    return
                }
                if (layout.currentUrl.isEmpty() || layout.currentUrl.isBlank()) {
                    layout.switchState(2)
                } else {
                    layout.switchState(0)
                    val url = layout.currentUrl
                    layout.currentUrl = url
                    layout.webView.loadUrl(url)
                }
            }
        }
    }
}
