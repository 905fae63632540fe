/*
 * Undoes the feedback screen's log-upload progress when building the report fails, and shows the
 * failure toast only for submits.
 */
package app.feedback

import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.feedback.FeedbackEditActivity

/**
 * Building a feedback's log report failed: the local log state goes back to state, the loading
 * dialog goes, and a submit (any type but the log-only 3) is told it failed.
 */
class DismissLogProgressRunnable(
    private val activity: FeedbackEditActivity,
    private val type: Int,
    private val state: Int,
) : Runnable {
    override fun run() {
        // The state is set before updateReportLogView runs, so the view is redrawn with the state
        // that was put back.
        activity.localLogFileUploadType = state
        activity.dismissBottomDialog()
        activity.updateReportLogView()
        if (type != 3) {
            CommonUtils.showShortCenterToastById(R.string.zy_feedback_fail_toast)
        }
    }
}
