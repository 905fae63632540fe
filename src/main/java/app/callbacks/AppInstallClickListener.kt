/*
 * Click callback for an app entry: in every mode, each click first reports the detail-page click
 * for appInfo together with appList, and then opens appInfo's detail page in activity.
 */
package app.callbacks

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.openAppDetail
import com.obtezo.appstore.lite.network.data.AppInfoBto
import app.core.AppHelper

class AppInstallClickListener(
    val appInfo: AppInfoBto,
    val appList: List<Any?>,
    val activity: FragmentActivity,
    label: String,
    val mode: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (mode) {
            0 -> {
                // The report is sent before navigation starts.
                AppHelper.reportClickAppDetail(appInfo,appList)
                CommonUtils.openAppDetail(activity, appInfo)
            }
            else -> {
                AppHelper.reportClickAppDetail(appInfo,appList)
                CommonUtils.openAppDetail(activity, appInfo)
            }
        }
    }
}
