/*
 * Confirmation dialog that shows a caller-supplied string resource above a cancel button and a red
 * delete button. isShowable reads the content resource id from the "key_dialog_content" argument
 * and returns false unless a positive id is set, which initView then depends on. Each button gets
 * a DeleteApkDialogAction built from this dialog and 0 for the left button or 1 for the right. The
 * dialog is centered on larger screens and bottom-aligned on small ones.
 */
package com.obtezo.appstore.lite.download.dialog

import app.download.dialog.DeleteApkDialogAction
import android.content.res.Configuration
import android.view.Gravity
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.dialog.BaseVBDialogFragment
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.databinding.ZyLayoutDialogDeleteApkBinding
import app.log.UiUtils.collectInLifecycle
import app.log.UiUtils.setTextColorRes

class DeleteApkDialog : BaseVBDialogFragment<ZyLayoutDialogDeleteApkBinding>() {
    /**
     * May be set directly before showing; a positive argument value replaces it, while a missing
     * or non-positive one leaves it as is.
     */
    var contentResId: Int? = null

    override fun getGravity(): Int = if (!CommonUtils.isSmallScreen())
            Gravity.CENTER
        else
            Gravity.BOTTOM

    override fun isShowable(): Boolean {
        arguments?.run {
            // Falls back to -1 when the key is absent, which fails the positive check.
            val contentResId = getInt("key_dialog_content", -1)
            if (contentResId > 0) {
                this@DeleteApkDialog.contentResId = contentResId
            }
        }
        val contentResId = this.contentResId
        return contentResId != null && contentResId > 0
    }

    override fun initView() {
        CommonUtils.setDialogStyle(context, binding.dialogContainer)
        binding.run {
            // Throws if contentResId is null; isShowable returns true only when it is set and
            // positive.
            tvContent.text = getString(contentResId!!)
            doubleOptionButtons.leftButton.text = getString(R.string.zy_cancel)
            doubleOptionButtons.leftButton.collectInLifecycle(800L, DeleteApkDialogAction(this@DeleteApkDialog, 0))
            doubleOptionButtons.rightButton.setTextColorRes(context, R.color.color_red)
            doubleOptionButtons.rightButton.text = getString(R.string.zy_download_item_delete_uppercase)
            doubleOptionButtons.rightButton.collectInLifecycle(800L, DeleteApkDialogAction(this@DeleteApkDialog, 1))
        }
    }

    override fun initData() {}

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE,
            Configuration.ORIENTATION_PORTRAIT -> {
                // Applies the same center-or-bottom rule as getGravity to the live window, then
                // reapplies the container style for the new configuration.
                dialog?.window?.setGravity(if (!CommonUtils.isSmallScreen()) Gravity.CENTER else Gravity.BOTTOM)
                CommonUtils.setDialogStyle(context, binding.dialogContainer)
            }

            else -> Unit
        }
    }
}
