/*
 * Bundles three no-argument actions for the complaint page, chosen by kind. Kind 0 returns the
 * AppComplaintViewModel scoped to the activity. Kind 1 refreshes the screenshot list and the
 * submit button after an image is deleted. Any other kind shows the success toast and closes the
 * page.
 */
package app.appdetail.callbacks

import androidx.lifecycle.ViewModelProvider
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.appdetail.AppComplaintActivity
import com.obtezo.appstore.lite.appdetail.AppComplaintViewModel
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import app.util2.AppLog

/**
 * No-argument actions of the complaint page: view model creation, image deletion refresh
 * and closing the page after a successful report.
 */
class ComplaintAction(
    val activity: AppComplaintActivity,
    val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            // ViewModelProvider keyed on the activity returns the same view model instance on
            // repeated calls while that activity lives.
            0 -> { ViewModelProvider(activity)[AppComplaintViewModel::class.java] }
            1 -> { activity.apply {
                                AppLog.logInfoWithTag(TAG, "delImage>>>>>deleteImage")
                                screenshotAdapter?.notifyDataSetChanged()
                                updateSubmitButtonState()
                            }
                            Unit }
            else -> { CommonUtils.showShortBottomToastById(R.string.zy_complaint_report_success)
                            activity.finish()
                            Unit }
        }
    }
}
