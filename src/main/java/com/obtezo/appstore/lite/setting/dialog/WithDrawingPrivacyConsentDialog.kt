package com.obtezo.appstore.lite.setting.dialog

import android.content.res.Configuration
import android.view.Gravity
import com.netease.nis.captcha.Captcha
import com.obtezo.appstore.lite.corelib.base.dialog.BaseVBDialogFragment
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.databinding.ZyLayoutDialogWithdrawingPrivacyConsentBinding
import ext.setOnOnceClickListener

class WithDrawingPrivacyConsentDialog :
    BaseVBDialogFragment<ZyLayoutDialogWithdrawingPrivacyConsentBinding>() {

    /**
     * Back is ignored, but an outside tap still closes the dialog.
     */
    override fun isCancelableByBack(): Boolean {
        return false
    }

    override fun isCancelableOnTouchOutside(): Boolean {
        return true
    }

    override fun getGravity() = if (CommonUtils.isSmallScreen()) Gravity.BOTTOM else Gravity.CENTER

    override fun initView() {
        CommonUtils.setDialogStyle(context, binding.dialogContainer)

        binding.tvWithdrawingExit.setOnOnceClickListener(800) {
            dismiss()
        }
        binding.tvNotWithdrawing.setOnOnceClickListener(800) {
            // Runs through the exit button's handler, so both buttons end the same way. Any action
            // added there also runs for this one.
            binding.tvWithdrawingExit.performClick()
        }
    }

    override fun initData() {

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Worked out again on rotation because the small-screen check may change with it.
            dialog?.window?.setGravity(if (CommonUtils.isSmallScreen()) Gravity.BOTTOM else Gravity.CENTER)
            CommonUtils.setDialogStyle(context, binding.dialogContainer)
            Captcha.getInstance().changeDialogLayout()
        }
    }
}
