package com.obtezo.appstore.lite.setting

import app.startup.AppInitializer
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.activity.BaseTitleVBActivity
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.databinding.ActivityAutoReportBinding

/**
 * Turns the report of risky apps on or off (AppInitializer.restoreEnabled, kept as "reportAp"),
 * which the store provider reads when the risk scan hands in its results.
 */
class AutoReportAppSettingActivity : BaseTitleVBActivity<ActivityAutoReportBinding>() {
    override fun getActivityTitle(): String = getString(R.string.zy_auto_report_title)

    override fun initView() {
        super.initView()
        binding.cbAutoClean.isChecked = AppInitializer.restoreEnabled
        binding.cbAutoClean.setOnCheckedChangeListener { _, checked ->
            AppInitializer.restoreEnabled = checked
            PrefsHelper.getInstance("sp_name_app_config").putBoolean("reportAp", checked, false)
        }
    }

    override fun initData() {
    }
}
