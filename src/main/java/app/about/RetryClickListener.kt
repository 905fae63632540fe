/*
 * Handles a retry tap on a web-view page. With no network it shows a toast; otherwise it shows
 * state view 0 and reloads the activity's current url.
 */
package app.about

import android.view.View
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.base.activity.BaseWebViewActivity

class RetryClickListener(
    private val activity: BaseWebViewActivity<*>,
    private val type: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (type) {
            0 -> {
                val networkConnected = CommonUtils.isNetworkConnected()
                if (!networkConnected) {
                    CommonUtils.showShortCenterToastById(R.string.zy_no_network_error)
                } else {
                    val url = activity.url
                    // Type 0 refuses to load a blank url and shows state view 2 instead; isBlank
                    // already covers the empty case.
                    if (url.length == 0 || url.isBlank()) {
                        activity.showStateView(2)
                    } else {
                        activity.showStateView(0)
                        activity.initWebView(activity.url)
                    }
                }
            }
            else -> {
                val networkConnected = CommonUtils.isNetworkConnected()
                if (!networkConnected) {
                    CommonUtils.showShortCenterToastById(R.string.zy_no_network_error)
                    // Other types also switch to state view 3 when offline, and they reload
                    // without checking the url.
                    activity.showStateView(3)
                } else {
                    activity.showStateView(0)
                    activity.initWebView(activity.url)
                }
            }
        }
    }
}
