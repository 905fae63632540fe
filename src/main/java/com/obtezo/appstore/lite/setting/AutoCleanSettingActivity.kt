/*
 * Binds one checkbox to the auto-clean setting. The box starts from
 * AppInitializer.autoCleanEnabled, and each change sets that field and then writes it under the
 * "sp_name_app_config" preferences.
 */
package com.obtezo.appstore.lite.setting

import app.startup.AppInitializer
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.activity.BaseTitleVBActivity
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.databinding.ActivityAutoCleanBinding

/**
 * The auto-clean switch: whether junk is cleaned by itself when the app goes to the background
 * ("sp_auto_clean", read at start into AppInitializer.autoCleanEnabled).
 */
class AutoCleanSettingActivity : BaseTitleVBActivity<ActivityAutoCleanBinding>() {

    override fun getActivityTitle(): String = getString(R.string.zy_auto_clean_setting)

    override fun initView() {
        super.initView()
        binding.cbAutoClean.isChecked = AppInitializer.autoCleanEnabled
        binding.cbAutoClean.setOnCheckedChangeListener { _, isChecked ->
            AppInitializer.autoCleanEnabled = isChecked
            PrefsHelper.getInstance("sp_name_app_config").putBoolean("sp_auto_clean", isChecked, false)
        }
    }
}
