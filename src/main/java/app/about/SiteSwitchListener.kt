/*
 * Reacts to the site switch being toggled: checked sets state 1 and unchecked sets state 2 through
 * CoroutineScopeUtil, then reports the toggle with the site list serialized to JSON.
 */
package app.about

import android.widget.CompoundButton
import com.google.gson.Gson
import com.obtezo.appstore.lite.setting.SettingVBActivity
import app.report.ReportUtils
import coroutine.CoroutineScopeUtil

class SiteSwitchListener(private val activity: SettingVBActivity, private val siteList: ArrayList<*>) :
  CompoundButton.OnCheckedChangeListener{
  override fun onCheckedChanged(buttonView: CompoundButton?, checked: Boolean) {
    (activity as SettingVBActivity).run {
      val isChecked = checked
      if (isChecked) {
        CoroutineScopeUtil.updateState(activity, 1)
        // The report's second argument is 0 when switched on and 1 when switched off.
        ReportUtils.reportSwitchButton(0, 0, Gson().toJson(siteList))
      } else {
        CoroutineScopeUtil.updateState(activity, 2)
        ReportUtils.reportSwitchButton(
          0,
          1,
          Gson().toJson(siteList)
        )
      }
    }
  }
}
