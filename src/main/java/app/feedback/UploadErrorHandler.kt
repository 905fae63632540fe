/*
 * Turns a failure callback into screen updates. The kind fixed at construction decides what the
 * two arguments mean and which path runs. Any kind other than 0 and 2, not only 3, takes the
 * submit-failure path.
 */
package app.feedback

import app.util2.AppLog
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.feedback.FeedbackEditActivity

/**
 * The feedback screen's failures: kind 0 the log upload's credentials could not be fetched
 * (code, message), 2 a screenshot upload failed (exception, bean), 3 the feedback was not
 * accepted (code, message).
 */
class UploadErrorHandler(private val activity: FeedbackEditActivity, private val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        val tag = activity.TAG
        when (kind) {
            0 -> {
                AppLog.logErrorWithTag(tag, "getHwObsClientInfo Fail>>>>>errorCode=$first, errorMessage=$second")
                // The log upload is marked failed through setUploadState rather than by setting
                // the field directly.
                activity.setUploadState(FeedbackEditActivity.TYPE_REPORT_LOG_FAILED, 0)
            }
            2 -> {
                // first must be an Exception or null, or the cast throws ClassCastException.
                AppLog.logErrorWithTag(tag, "Upload Image Fail>>>>>" + (first as Exception?)?.message)
                activity.screenshotAdapter?.notifyDataSetChanged()
                activity.updateSubmitButtonState()
            }
            else -> {
                AppLog.logErrorWithTag(tag, "Submit Feedback Fail>>>>>errorCode=$first, errorMessage=$second")
                activity.dismissBottomDialog()
                CommonUtils.showShortCenterToastById(R.string.zy_feedback_fail_toast)
            }
        }
    }
}
