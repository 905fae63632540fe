/*
 * Retry-button handlers for the web view screen, picked by index. Both show a toast and stop when
 * offline; otherwise they set view state 1 and reload activity.webUrl.
 */
package app.about

import android.view.View
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.setting.WebViewCommonActivity

class WebViewRetryListener(private val activity: WebViewCommonActivity, private val index: Int) : (View) -> Unit {
    override fun invoke(view : View) {
        when (index) {
            0 -> {
                if (!CommonUtils.isNetworkConnected()) {
                    CommonUtils.showShortCenterToastById(R.string.zy_no_network_error)
                } else if (activity.webUrl.isEmpty() || activity.webUrl.isBlank()) {
                    activity.setViewState(2)
                } else {
                    activity.setViewState(1)
                    activity.initWebView(activity.webUrl)
                }
            }
            else -> {
                val isNetworkConnected = CommonUtils.isNetworkConnected()
                if (!isNetworkConnected) {
                    CommonUtils.showShortCenterToastById(R.string.zy_no_network_error)
                    // Unlike index 0, this offline path also switches the screen to view state 3.
                    activity.setViewState(3)
                } else {
                    activity.setViewState(1)
                    activity.initWebView(activity.webUrl)
                }
            }
        }
    }
}
