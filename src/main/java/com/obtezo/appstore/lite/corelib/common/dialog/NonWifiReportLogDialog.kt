/*
 * A confirmation dialog that reuses the non-WLAN download layout, replacing its title and message
 * with report-log texts. It reads no arguments. Its cancel and confirm buttons go to
 * NonWifiReportLogClickHandler with indices 0 and 1.
 */
package com.obtezo.appstore.lite.corelib.common.dialog

import android.content.res.Configuration
import android.view.Gravity
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.dialog.BaseVBDialogFragment
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.databinding.ZyLayoutDialogNonWifiDownloadBinding
import app.dialog.action.NonWifiReportLogClickHandler
import app.log.UiUtils.collectInLifecycle

class NonWifiReportLogDialog : BaseVBDialogFragment<ZyLayoutDialogNonWifiDownloadBinding>() {

    /**
     * Touching outside the dialog never cancels it.
     */
    override fun isCanceledOnTouchOutside(): Boolean = false

    override fun getGravity(): Int = if (CommonUtils.isSmallScreen()) {
        Gravity.BOTTOM
    } else {
        Gravity.CENTER
    }

    override fun initData() {

    }

    override fun initView() {
        CommonUtils.setDialogStyle(context, binding.dialogContainer)
        // The title and message are set here, so the layout's own download texts are not shown.
        binding.titleText.text = getString(R.string.zy_traffic_reminder)
        binding.contentText.text = getString(R.string.zy_report_log_not_tip_content)
        binding.doubleButtons.tvLeftButton.text =
            getString(R.string.zy_cancel)
        binding.doubleButtons.tvLeftButton.collectInLifecycle(
            800L,
            NonWifiReportLogClickHandler(this, 0)
        )
        // The right button confirms with index 1, and the left button cancels with index 0.
        binding.doubleButtons.tvRightButton.text =
            getString(R.string.zy_report_log_sure)
        binding.doubleButtons.tvRightButton.collectInLifecycle(
            800L,
            NonWifiReportLogClickHandler(this, 1)
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // On rotation to landscape or portrait, the same small-screen gravity rule and style are
        // applied again.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE,
            Configuration.ORIENTATION_PORTRAIT -> {
                dialog?.window?.setGravity(
                    if (CommonUtils.isSmallScreen()) {
                        Gravity.BOTTOM
                    } else {
                        Gravity.CENTER
                    }
                )
                CommonUtils.setDialogStyle(context, binding.dialogContainer)
            }
        }
    }
}
