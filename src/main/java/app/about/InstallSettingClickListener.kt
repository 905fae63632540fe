/*
 * Handles a tap on one of three options for installing over mobile data, picked by branch. Each
 * tap stores the matching flow-install flag, sets whether downloads may run off Wi-Fi, and reports
 * the switch with the option list serialized to JSON by Gson. Only branch 0 allows non-Wi-Fi
 * download.
 */
package app.about

import android.view.View
import com.google.gson.Gson
import com.obtezo.appstore.lite.setting.MobileInstallSettingActivity
import app.download.AgdDownloadManager
import app.install.flow.FlowInstallFlag
import app.report.ReportUtils

class InstallSettingClickListener(
  private val activity: MobileInstallSettingActivity,
  private val list: ArrayList<*>, private val branch: Int) : (View) -> Unit {
  override fun invoke(it: View) {
    when (branch) {
      0 ->
        (activity as MobileInstallSettingActivity).run  {
          updateLatestConfig(FlowInstallFlag.FLOW_INSTALL_ON)
          AgdDownloadManager.setNonWifiDownload(true)
          ReportUtils.reportSwitchButton(1, 0, Gson().toJson(list))
        }
      1 ->
        (activity as MobileInstallSettingActivity).run  {
          updateLatestConfig(FlowInstallFlag.FLOW_INSTALL_HINT)
          AgdDownloadManager.setNonWifiDownload(false)
          // The report code is 0 for on, 2 for hint and 1 for off, so it does not follow branch
          // order.
          ReportUtils.reportSwitchButton(1, 2, Gson().toJson(list))
        }
      else ->
        (activity as MobileInstallSettingActivity).run {
          updateLatestConfig(FlowInstallFlag.FLOW_INSTALL_OFF)
          AgdDownloadManager.setNonWifiDownload(false)
          ReportUtils.reportSwitchButton(1, 1, Gson().toJson(list))
        }
    }
  }
}
