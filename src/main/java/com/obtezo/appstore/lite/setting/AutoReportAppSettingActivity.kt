/*
 * Binds one checkbox to the risky-app report setting. The box starts from
 * AppInitializer.restoreEnabled, and each change sets that field and then writes it under
 * "reportAp" in the "sp_name_app_config" preferences.
 */
package com.obtezo.appstore.lite.setting

import app.startup.AppInitializer
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.activity.BaseTitleVBActivity
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.databinding.ActivityAutoReportBinding

/**
 * The switch for reporting risky apps found by the risk scan ("reportAp", read at start into
 * AppInitializer.restoreEnabled, which the store's provider answers getReportVirusState with).
 */
class AutoReportAppSettingActivity : BaseTitleVBActivity<ActivityAutoReportBinding>() {

    override fun getActivityTitle(): String = getString(R.string.zy_auto_report_setting)

    override fun initView() {
        super.initView()
        // The start state comes from the field held in memory, not from the preferences.
        binding.cbAutoClean.isChecked = AppInitializer.restoreEnabled
        binding.cbAutoClean.setOnCheckedChangeListener { _, isChecked ->
            AppInitializer.restoreEnabled = isChecked
            PrefsHelper.getInstance("sp_name_app_config").putBoolean("reportAp", isChecked, false)
        }
    }
}
