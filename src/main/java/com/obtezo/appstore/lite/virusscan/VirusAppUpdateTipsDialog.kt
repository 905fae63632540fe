/*
 * Shows a dialog about updating flagged apps, offering a cancel and a confirm button. Either
 * button records two choices and then dismisses: whether the "don't show" checkbox is ticked, and
 * whether confirm was pressed. Each choice goes both into a static field of AppInitializer and
 * into the "sp_name_app_config" preferences. Gravity is bottom on small screens and centred
 * otherwise, and it is applied again when the orientation changes. Back and outside taps are
 * disabled, so the two buttons are the only way to close it.
 */
package com.obtezo.appstore.lite.virusscan

import android.content.res.Configuration
import android.view.Gravity
import com.netease.nis.captcha.Captcha
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.dialog.BaseVBDialogFragment
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.databinding.DialogUpdateViruesTipsBinding
import app.log.UiUtils.collectInLifecycle
import app.startup.AppInitializer
import app.util2.AppLog

/**
 * 病毒应用升级提示弹框
 */
class VirusAppUpdateTipsDialog : BaseVBDialogFragment<DialogUpdateViruesTipsBinding>() {

    override fun initView() {
        AppLog.logWithTag(canonicalName, "initView>>>>>")
        CommonUtils.setDialogStyle(context, binding.dialogContainer)
        binding.doubleOptionButtons.leftButton.text = getString(R.string.zy_cancel)
        binding.doubleOptionButtons.leftButton.collectInLifecycle(800L) {
            saveSettings(false)
            dismiss()
        }

        binding.doubleOptionButtons.rightButton.text = getString(R.string.zy_report_log_sure)
        binding.doubleOptionButtons.rightButton.collectInLifecycle(800L) {
            saveSettings(true)
            dismiss()
        }
    }

    override fun getGravity(): Int {
        return if (CommonUtils.isSmallScreen()) {
            Gravity.BOTTOM
        } else {
            Gravity.CENTER
        }
    }

    override fun initData() {

    }

    /**
     * isRight is true only from the confirm button, so cancelling stores false as the update mode
     * while still saving the checkbox state.
     */
    fun saveSettings(isRight: Boolean) {
        saveDontShowReport()
        saveUpdateMode(isRight)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        // ORIENTATION_UNDEFINED is skipped, so only a real landscape or portrait change re-applies
        // the gravity and style.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_PORTRAIT) {
            dialog?.window?.setGravity(if (CommonUtils.isSmallScreen()) Gravity.BOTTOM else Gravity.CENTER)
            CommonUtils.setDialogStyle(context, binding.dialogContainer)
            Captcha.getInstance().changeDialogLayout()
        }
    }

    /**
     * 保存不在显示勾选项
     */
    private fun saveDontShowReport() {
        // The same checked value goes to the in-memory flag and to preferences, keeping the two in
        // step for this session.
        AppInitializer.pendingRestore = binding.cbDialogReport.isChecked
        PrefsHelper.getInstance("sp_name_app_config")
            .putBoolean("virusAppIsShow", AppInitializer.pendingRestore, false)
    }

    /**
     * 保存升级模式选择
     */
    private fun saveUpdateMode(updateMode: Boolean) {
        AppInitializer.splashEnabled = updateMode
        PrefsHelper.getInstance("sp_name_app_config")
            .putBoolean("virusAppIsUpdate", updateMode, false)
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart because the dialog object exists by then, and it is set again
        // whenever the fragment restarts.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onDestroy() {
        AppLog.logWithTag(canonicalName, "onDestroy>>>>>")
        super.onDestroy()
    }

    override fun dismiss() {
        super.dismiss()
        AppLog.logWithTag(canonicalName, "dismiss>>>>>")
    }

}
