/*
 * Handles a failed credentials fetch for the local log upload; the two arguments are only logged.
 * The state is written before updateReportLogView so that the refresh shows it.
 */
package app.feedback

import app.util2.AppLog
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.feedback.FeedbackEditActivity

/**
 * The OBS credentials for a feedback's local log upload could not be fetched (code, message): the
 * local log state shows the failure (6 without a network, else 5), the loading dialog goes, and a
 * submit (any type but the log-only 3) is told it failed.
 */
class UploadFailureNotifier(private val activity: FeedbackEditActivity, private val type: Int) : (Any?, Any?) -> Unit {
    override fun invoke(errorCode: Any?, errorMessage: Any?) {
        AppLog.logWarnWithTag(activity.TAG, "uploadLocalLogFile getHwObsClientInfo fail>>>>>errorCode=$errorCode, errorMessage=$errorMessage")
        // Connectivity is checked when the failure arrives, not when the fetch started.
        activity.localLogFileUploadType =
            if (CommonUtils.isNetworkConnected()) FeedbackEditActivity.TYPE_REPORT_LOG_FAILED else FeedbackEditActivity.TYPE_REPORT_LOG_NO_NET
        activity.dismissBottomDialog()
        activity.updateReportLogView()
        // Type 3 fails quietly: the log view shows the state and no toast appears.
        if (type != 3) {
            CommonUtils.showShortCenterToastById(R.string.zy_feedback_fail_toast)
        }
    }
}
