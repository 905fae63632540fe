/*
 * Prompt shown when an update's signature does not match, with a fixed title and message and
 * cancel and confirm buttons. Unlike the delete dialogs it is always showable and cannot be
 * dismissed by touching outside it. isShowable copies the "pkgName" argument into packageName for
 * later use. Each button gets an UpdateSignMismatchDialogAction built from this dialog and 0 for
 * the left button or 1 for the right. Layout is centered on larger screens and bottom-aligned on
 * small ones, and is recomputed on rotation.
 */
package com.obtezo.appstore.lite.download.dialog

import app.download.dialog.UpdateSignMismatchDialogAction
import android.content.res.Configuration
import android.view.Gravity
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.dialog.BaseVBDialogFragment
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.databinding.ZyLayoutDialogCommonPromptBinding
import app.log.UiUtils.collectInLifecycle

class UpdateSignMismatchDialog : BaseVBDialogFragment<ZyLayoutDialogCommonPromptBinding>() {
    /**
     * Becomes null when arguments exist without "pkgName"; stays unchanged when there are no
     * arguments at all.
     */
    var packageName: String? = null

    override fun getGravity(): Int = if (!CommonUtils.isSmallScreen())
            Gravity.CENTER
        else
            Gravity.BOTTOM

    /**
     * Forces a choice between the two buttons instead of dismissal by an outside tap.
     */
    override fun isCanceledOnTouchOutside(): Boolean = false

    override fun isShowable(): Boolean {
        arguments?.run {
            packageName = getString("pkgName")
        }
        // Returns true whatever the arguments hold, so a missing package name does not block
        // showing.
        return true
    }

    override fun initView() {
        CommonUtils.setDialogStyle(context, binding.dialogContainer)
        binding.run {
            tvTitle.text = getString(R.string.zy_update_sign_mismatch_title)
            tvContent.text = getString(R.string.zy_update_sign_mismatch_content)
            doubleOptionButtons.leftButton.text = getString(R.string.zy_cancel)
            doubleOptionButtons.leftButton.collectInLifecycle(
                800L, UpdateSignMismatchDialogAction(this@UpdateSignMismatchDialog, 0))
            doubleOptionButtons.rightButton.text = getString(R.string.zy_report_log_sure)
            doubleOptionButtons.rightButton.collectInLifecycle(
                800L, UpdateSignMismatchDialogAction(this@UpdateSignMismatchDialog, 1))
        }
    }

    override fun initData() {}

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE,
            Configuration.ORIENTATION_PORTRAIT -> {
                // Applies the getGravity rule to the live window and restyles the container for
                // the new orientation.
                dialog?.window?.setGravity(if (!CommonUtils.isSmallScreen()) Gravity.CENTER else Gravity.BOTTOM)
                CommonUtils.setDialogStyle(context, binding.dialogContainer)
            }

            else -> Unit
        }
    }
}
