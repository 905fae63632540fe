/*
 * Shows a dialog with a captcha send button and cancel and sure buttons, placed and restyled the
 * same way as the login dialog. initView creates a countdown timer for the captcha button and
 * hands each button to an UnregisterDialogHandler, with codes 1, 2 and 4. Rotation re-applies
 * placement, style and the captcha layout, and onDestroy stops the timer and destroys the cached
 * captcha.
 */
package com.obtezo.appstore.lite.account

import android.content.res.Configuration
import android.view.Gravity
import account.CaptchaManager
import account.UnregisterDialogHandler
import com.netease.nis.captcha.Captcha
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.dialog.BaseVBDialogFragment
import com.obtezo.appstore.lite.corelib.utils.CaptchaCountDownTimer
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.databinding.DialogUnregisterBinding
import app.util2.AppLog
import app.log.UiUtils.collectInLifecycle

class UnregisterDialog : BaseVBDialogFragment<DialogUnregisterBinding>() {
    var captchaTimer: CaptchaCountDownTimer? = null

    override fun getGravity(): Int {
        return if (!CommonUtils.isSmallScreen()) Gravity.CENTER else Gravity.BOTTOM
    }

    override fun initData() {
    }

    override fun initView() {
        binding.dialogContainer.let {
            CommonUtils.setDialogStyle(context, it)
        }

        captchaTimer = CaptchaCountDownTimer(requireContext(), binding.tvSendCaptcha)
        binding.tvSendCaptcha.collectInLifecycle(800L, UnregisterDialogHandler(this, 1))
        binding.doubleOptionButtons.tvLeftButton.text = getString(R.string.zy_cancel)
        binding.doubleOptionButtons.tvLeftButton.collectInLifecycle(800L, UnregisterDialogHandler(this, 2))
        binding.doubleOptionButtons.tvRightButton.text = getString(R.string.zy_sure)
        binding.doubleOptionButtons.tvRightButton.collectInLifecycle(800L, UnregisterDialogHandler(this, 4))

    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(true)
        // This allows dismissal by back press or by tapping outside; the dialog exists by onStart,
        // so these settings apply each time it starts.
        dialog?.setCanceledOnTouchOutside(true);
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE, Configuration.ORIENTATION_PORTRAIT -> {
                dialog?.window?.run {
                    setGravity(if (!CommonUtils.isSmallScreen()) Gravity.CENTER else Gravity.BOTTOM)
                }
                binding.dialogContainer.let {
                    CommonUtils.setDialogStyle(context, it)
                }
                // Asks the NetEase captcha to lay out its own dialog again for the new
                // orientation.
                Captcha.getInstance().changeDialogLayout()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown before teardown so it no longer writes into tvSendCaptcha.
        captchaTimer?.cancel()
        val captchaManager = CaptchaManager.lock.getCacheStore()
        AppLog.logWarnWithTag(CaptchaManager.TAG, "YI_DUN>>> destroy>>>>>")
        captchaManager.captcha?.destroy()
    }
}
