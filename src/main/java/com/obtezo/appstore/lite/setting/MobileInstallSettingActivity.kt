/*
 * Lets the user pick one of three flow-install options, shows that pick as the one enabled icon
 * among three, and stores it through AppInitializer. The installConfig field holds the current
 * pick: initIntent loads it from AppInitializer.installFlowState, initView draws the icons from
 * it, and updateLatestConfig replaces it, redraws the icons and stores the new value. Each of the
 * three containers gets its own InstallSettingClickListener, told apart by an index of 0, 1 or 2.
 */
package com.obtezo.appstore.lite.setting

import android.os.Bundle
import app.config.json.Page1Bean
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.activity.BaseTitleVBActivity
import com.obtezo.appstore.lite.databinding.ZyLayoutActivityMobileInstallSettingBinding
import app.startup.AppInitializer
import app.install.flow.FlowInstallFlag
import app.util2.AppLog
import app.report.ReportUtils
import app.about.InstallSettingClickListener
import app.log.UiUtils

class MobileInstallSettingActivity : BaseTitleVBActivity<ZyLayoutActivityMobileInstallSettingBinding>() {

    /**
     * This default holds only until initIntent overwrites it with the stored state.
     */
    private var installConfig: FlowInstallFlag = FlowInstallFlag.FLOW_INSTALL_HINT

    /**
     * The field is changed before updateButtonStates runs, because the icons are drawn from the
     * field. A repeated pick is only logged, so neither the icons nor the stored setting are
     * touched.
     */
    fun updateLatestConfig(newConfig: FlowInstallFlag) {
        if (installConfig == newConfig) {
            AppLog.logInfoWithTag(TAG, "updateLatestConfig return>>>>>mMobileInstallConfig == newConfig")
        } else {
            installConfig = newConfig
            updateButtonStates()
            AppInitializer.setFlowInstall(newConfig)
        }
    }

    override fun getActivityTitle(): String {
        return getString(R.string.zy_setting_mobile_install_title)
    }

    override fun initIntent(bundle: Bundle?): Boolean {
        installConfig = AppInitializer.installFlowState
        return super.initIntent(bundle)
    }

    override fun initListener() {
        super.initListener()
        // This one Page1Bean, named mobileInstallSetting, is shared by all three listeners.
        val pageBeans = ArrayList<Page1Bean>()
        pageBeans.add(Page1Bean(null, "mobileInstallSetting", "mobileInstallSetting"))
        // The last argument selects which option the listener applies
        UiUtils.collectInLifecycle(binding.onContainer, 800L,
            InstallSettingClickListener(this, pageBeans, 0))
        UiUtils.collectInLifecycle(binding.hintContainer, 800L,
            InstallSettingClickListener(this, pageBeans, 1))
        UiUtils.collectInLifecycle(binding.offContainer, 800L,
            InstallSettingClickListener(this, pageBeans, 2))
    }
    fun updateButtonStates() {
        // Only the icon matching the current config's position is enabled
        when (installConfig.ordinal) {
            0 -> {
                binding.onIcon.isEnabled = true
                binding.hintIcon.isEnabled = false
                binding.offIcon.isEnabled = false
            }
            1 -> {
                binding.onIcon.isEnabled = false
                binding.hintIcon.isEnabled = false
                binding.offIcon.isEnabled = true
            }
            2 -> {
                binding.onIcon.isEnabled = false
                binding.hintIcon.isEnabled = true
                binding.offIcon.isEnabled = false
            }
        }
    }

    override fun initView() {
        super.initView()
        updateButtonStates()
    }
    override fun onResume() {
        super.onResume()
        // Both report calls run on every resume, not only when the page is first shown.
        ReportUtils.reportPageShowName("mobileInstallSetting")
        setReportPageName("mobileInstallSetting")
    }

    override fun initData() {
    }
}
