package com.obtezo.appstore.lite.setting

import app.startup.AppInitializer
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.activity.BaseTitleVBActivity
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.databinding.ActivityAutoCleanBinding

/**
 * Turns the background junk clean on or off (AppInitializer.autoCleanEnabled, kept as
 * "sp_auto_clean").
 */
class AutoCleanSettingActivity : BaseTitleVBActivity<ActivityAutoCleanBinding>() {
    override fun getActivityTitle(): String = getString(R.string.zy_auto_clean_title)

    override fun initView() {
        super.initView()
        binding.cbAutoClean.isChecked = AppInitializer.autoCleanEnabled
        binding.cbAutoClean.setOnCheckedChangeListener { _, checked ->
            AppInitializer.autoCleanEnabled = checked
            PrefsHelper.getInstance("sp_name_app_config").putBoolean("sp_auto_clean", checked, false)
        }
    }

    override fun initData() {
    }
}
