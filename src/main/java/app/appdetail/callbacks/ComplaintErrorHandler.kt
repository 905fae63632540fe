package app.appdetail.callbacks

import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.appdetail.AppComplaintActivity
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import app.util2.AppLog

/**
 * Failure callbacks for screenshot uploads and complaint submission: kinds 0 and 2 are the upload
 * failures of a screenshot (the view model hands over the exception and the screenshot), kind 1
 * the refused submit (error code and message).
 */
class ComplaintErrorHandler(
    val activity: AppComplaintActivity,
    val kind: Int
) : (Any?, Any?) -> Unit {
    /**
     * p1 is the error code or the exception; the message comes from p2 when it is a string, else
     * from the exception.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> { val code = (p1 as? Number)?.toInt() ?: -1; val msg = (p2 as? String) ?: (p1 as? Throwable)?.message
                            com.obs.services.internal.CommonHelper.logFailure(code, "Upload Image Again Fail>>>>>errorCode=", ", errorMessage=", msg, activity.TAG)
                            activity.screenshotAdapter?.notifyDataSetChanged()
                            activity.updateSubmitButtonState()
                            Unit }
            // The code and message are cast but not used; only the button state and the toast
            // matter for a failed submit.
            1 -> { (p1 as Number).toInt(); p2 as String?
                            activity.binding.btnSubmit.isEnabled = true
                            CommonUtils.showShortBottomToastById(R.string.zy_feedback_fail_toast)
                            Unit }
            else -> { val code = (p1 as? Number)?.toInt() ?: -1; val msg = (p2 as? String) ?: (p1 as? Throwable)?.message
                            AppLog.logInfoWithTag(activity.TAG, "Upload image failed: code=$code, message=$msg")
                            activity.screenshotAdapter?.notifyDataSetChanged()
                            activity.updateSubmitButtonState()
                            Unit }
        }
    }
}
