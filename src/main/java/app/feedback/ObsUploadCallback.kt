/*
 * Uploads a zipped report file to object storage once credentials arrive, and passes each step of
 * the upload to the feedback screen. invoke must come first: it builds the object key and starts
 * ObsClientFactory.uploadFile with this object as the listener, after which callBack is called
 * once per step. Each callBack moves to the UI thread, stores the step and the total on the
 * activity and refreshes the log view, so the activity's fields are only written from that thread.
 */
package app.feedback

import app.util2.AppLog
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.feedback.FeedbackEditActivity
import com.obtezo.appstore.lite.network.listener.ObsClientUploadListener
import com.obtezo.appstore.lite.network.obsclient.ObsClientFactory
import com.obtezo.appstore.lite.network.response.ObsClientInfoResp
import java.io.File

/**
 * The local log upload of a feedback (FeedbackLogUploadCoroutine): given the OBS credentials it
 * uploads the zipped logs, then follows the upload. The local log state takes each step
 * (3 uploading, 4 done, 5 failed, 6 no network); once done the object name is kept as the remote
 * log path and, when the submit asked for it, the feedback is sent.
 */
class ObsUploadCallback(
    private val type: Int,
    private val activity: FeedbackEditActivity,
    private val reportFile: File,
    private val desc: String?,
    private val contact: String?,
    private val packageName: String?,
) : (Any?) -> Unit, ObsClientUploadListener {

    override fun invoke(value: Any?) {
        // The key is objectname followed directly by the file name, with no separator added:
        // "logs/" and "a.zip" give "logs/a.zip".
        val response = value as ObsClientInfoResp?
        val objectKey = "${response?.objectname}${reportFile.name}"
        ObsClientFactory.uploadFile(
            response?.access, response?.secret, response?.endpoint, response?.securitytoken,
            response?.bucketname, objectKey, reportFile.path, this
        )
    }

    override fun callBack(transferredBytes: Int, totalBytes: Int, index: String?) {
        // ObsClientFactory reports (step, percent, object name once done).
        val step = transferredBytes
        activity.runOnUiThread {
            activity.localLogFileUploadType = step
            activity.uploadProgressMax = totalBytes
            // Any other step, such as uploading, only refreshes the view with the stored step and
            // total.
            when (step) {
                // remoteLogPath is set before the refresh and before submitFeedback, so both see
                // the new object name; the submit runs only when uploadLocalLog is set.
                FeedbackEditActivity.TYPE_REPORT_LOG_SUCCESS -> {
                    AppLog.logInfoWithTag(activity.TAG, "uploadLocalLogFile success>>>>>")
                    activity.remoteLogPath = index
                    activity.updateReportLogView()
                    if (activity.uploadLocalLog) {
                        // Null text fields reach submitFeedback as empty strings.
                        activity.submitFeedback(desc ?: "", type, contact ?: "", packageName ?: "")
                    }
                }
                // Both failure steps close the loading dialog; type 3 gets no toast.
                FeedbackEditActivity.TYPE_REPORT_LOG_FAILED, FeedbackEditActivity.TYPE_REPORT_LOG_NO_NET -> {
                    AppLog.logWarnWithTag(activity.TAG, "uploadLocalLogFile fail>>>>>$step")
                    activity.dismissBottomDialog()
                    activity.updateReportLogView()
                    if (type != 3) {
                        CommonUtils.showShortCenterToastById(R.string.zy_feedback_fail_toast)
                    }
                }
                else -> activity.updateReportLogView()
            }
        }
    }
}
