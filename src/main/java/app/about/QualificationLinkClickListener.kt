/*
 * Opens one of two web pages from the qualification screen, picked by branch: 0 and 2 open the
 * qualification protocol page, while 1 and any other value open the ICP query page. Branches 0 and
 * 1 report as Qualification_apk and the rest as Qualification_hap; only the ICP page passes true
 * as the fourth argument.
 */
package app.about

import android.view.View
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.network.api.BaseUrlManage
import com.obtezo.appstore.lite.setting.QualificationActivity

class QualificationLinkClickListener(
  private val activity: QualificationActivity,
  private val branch: Int
) : (View) -> Unit {

  override fun invoke(it: View) {
    when (branch) {
      0 -> {
        WebViewLauncher.openWebView(
          activity,
          activity.getString(R.string.qualification),
          BaseUrlManage.getProtocolUrl(6),
          false,
          "Qualification_apk"
        )
      }
      1 -> {
        WebViewLauncher.openWebView(activity,
          activity.getString(R.string.icp_query_manage_url_title),
          BaseUrlManage.getIpcUrl(),
          true,
          "Qualification_apk")
      }
      2 -> (activity as QualificationActivity).run {
        // droiTongVerCode must be set before this branch runs, because !! throws on null.
        WebViewLauncher.openWebView(
          this,
          getString(R.string.qualification),
          BaseUrlManage.getDroiTongProtocolUrl(6, droiTongVerCode!!),
          false,
          "Qualification_hap"
        )
      }
      else -> (activity as QualificationActivity).run {
        WebViewLauncher.openWebView(
          this,
          getString(R.string.icp_query_manage_url_title),
          BaseUrlManage.getIpcUrl(),
          true,
          "Qualification_hap"
        )
      }
    }
  }
}
