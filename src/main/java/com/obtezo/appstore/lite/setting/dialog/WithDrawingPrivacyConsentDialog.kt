/*
 * Asks whether to withdraw privacy consent. Each of the two texts gets its own
 * WithDrawingPrivacyConsentClickHandler, built with this dialog and a choice code: 0 for withdraw
 * and 1 for keep. A back press does not close the dialog, but a touch outside it does. It uses the
 * same placement as the other dialogs, bottom on small screens and centred otherwise, and
 * reapplies it when the orientation changes.
 */
package com.obtezo.appstore.lite.setting.dialog

import android.content.res.Configuration
import android.view.Gravity
import com.netease.nis.captcha.Captcha
import com.obtezo.appstore.lite.corelib.base.dialog.BaseVBDialogFragment
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.databinding.ZyLayoutDialogWithdrawingPrivacyConsentBinding
import app.log.UiUtils
import dialogaction.WithDrawingPrivacyConsentClickHandler

class WithDrawingPrivacyConsentDialog :
    BaseVBDialogFragment<ZyLayoutDialogWithdrawingPrivacyConsentBinding>() {

    override fun isBackPressCancelable(): Boolean {
        return false
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun getGravity() = if (CommonUtils.isSmallScreen()) Gravity.BOTTOM else Gravity.CENTER

    override fun initView() {
        CommonUtils.setDialogStyle(context, binding.dialogContainer)

        // Withdrawing closes the dialog and tells the screen (event 13); not withdrawing only
        // closes it.
        UiUtils.collectInLifecycle(binding.withdrawingExitText, 800L, WithDrawingPrivacyConsentClickHandler(this, 0))
        UiUtils.collectInLifecycle(binding.notWithdrawingText, 800L, WithDrawingPrivacyConsentClickHandler(this, 1))
    }

    override fun initData() {

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        // Only landscape and portrait trigger the refresh; an undefined orientation leaves the
        // layout as it is.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_PORTRAIT) {
            dialog?.window?.setGravity(if (CommonUtils.isSmallScreen()) Gravity.BOTTOM else Gravity.CENTER)
            CommonUtils.setDialogStyle(context, binding.dialogContainer)
            Captcha.getInstance().changeDialogLayout()
        }
    }
}
