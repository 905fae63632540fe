package app.callbacks

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.obtezo.appstore.lite.appdetail.AppDetailActivity
import com.obtezo.appstore.lite.appdetail.bean.CommonDetailBean
import com.obtezo.appstore.lite.network.data.AppInfoBto
import app.core.AppHelper

/**
 * Opens the detail page for appInfo and reports the click with appList; every mode value currently
 * takes the same path, and label is accepted but never stored.
 */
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
                AppHelper.reportClickAppDetail(appInfo,appList)
                AppDetailActivity.commonStart(activity, CommonDetailBean(appInfo.trackData, appInfo.packageName))
            }
            else -> {
                AppHelper.reportClickAppDetail(appInfo,appList)
                AppDetailActivity.commonStart(activity, CommonDetailBean(appInfo.trackData, appInfo.packageName))
            }
        }
    }
}
