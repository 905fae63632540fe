/*
 * Confirmation dialog for leaving a page while log reporting is in progress. isShowable copies
 * uploadType from the fragment arguments, and initView then uses it to choose the message text.
 * initView also wires the two buttons to ExitDialogClickHandler with indices 0 (leave page) and 1
 * (continue feedback). Gravity is centered on larger screens and at the bottom on small ones, and
 * it is set again with the dialog style on each orientation change.
 */
package com.obtezo.appstore.lite.corelib.common.dialog.events

import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.dialog.BaseVBDialogFragment
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.databinding.ZyLayoutDialogNonWifiDownloadBinding
import app.dialog.event.ExitDialogClickHandler
import app.log.UiUtils.collectInLifecycle

/**
 *  离开页面操作Dialog
 */
class ExitReportingLogConfirmDialog : BaseVBDialogFragment<ZyLayoutDialogNonWifiDownloadBinding>() {

    // 3 shows the reporting hint, any other value the report-success hint
    var uploadType = 3

    /**
     * Returning false asks the base dialog not to cancel on an outside tap, so the user has to
     * pick one of the two buttons.
     */
    override fun isCanceledOnTouchOutside(): Boolean {
        return false
    }


    override fun getGravity(): Int {
        return if (!CommonUtils.isSmallScreen()) {
            Gravity.CENTER
        } else {
            Gravity.BOTTOM
        }
    }

    override fun isShowable(): Boolean {
        val arguments = arguments
        if (null != arguments) {
            // If the arguments bundle exists but has no "uploadType" key, getInt returns 0. That
            // replaces the default 3, so the report-success text is chosen.
            uploadType = arguments.getInt("uploadType")
        }
        // Always returns true; initView relies on uploadType having been read here first.
        return true
    }

    override fun initView() {

        CommonUtils.setDialogStyle(context, binding.dialogContainer)
        val titleStr = getString(R.string.zy_load_app_in_browser_hint_title)
        binding.titleText.text = titleStr
        val contentStr = if (uploadType == 3) {
            getString(R.string.zy_operation_reporting_log_hint)
        } else {
            getString(R.string.zy_operation_report_success_log_hint)
        }
        binding.contentText.text = contentStr

        // The shared layout's ignore checkbox has no role in this dialog, so it is removed from
        // layout.
        binding.checkBoxTipIgnore.visibility = View.GONE

        binding.doubleButtons.tvLeftButton.text = getString(R.string.zy_leave_page)
        // Index 0 marks the leave button for the handler and index 1 marks the continue button.
        binding.doubleButtons.tvLeftButton.collectInLifecycle(800L, ExitDialogClickHandler(this, 0))
        binding.doubleButtons.tvRightButton.text = getString(R.string.zy_continue_feedback)
        binding.doubleButtons.tvRightButton.collectInLifecycle(800L, ExitDialogClickHandler(this, 1))
    }

    override fun initData() {

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        // Only a landscape or portrait orientation reapplies gravity and style; an undefined
        // orientation leaves the dialog as it is.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (dialog != null && dialog!!.window != null) {
                dialog?.window?.setGravity(if (!CommonUtils.isSmallScreen()) Gravity.CENTER else Gravity.BOTTOM)
            }
            CommonUtils.setDialogStyle(context, binding.dialogContainer)
        }
    }
}
