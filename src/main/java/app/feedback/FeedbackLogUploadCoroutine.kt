/*
 * Gets a log archive for a feedback report and passes it to the view model for upload. run reuses
 * activity.reportDir when it names an existing file; otherwise it zips the logs into a new
 * timestamped archive under LogPaths.basePath, or under a fixed fallback directory when that path
 * is empty. The chosen path is stored back into activity.reportDir, so later runs reuse the same
 * archive. Status updates are posted through runOnUiThread with codes 0, 1 or 2.
 */
package app.feedback

import android.text.TextUtils
import app.config.LogPaths
import app.util.AppUtils
import com.obtezo.appstore.lite.feedback.FeedbackEditActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FeedbackLogUploadCoroutine(
    private val activity: FeedbackEditActivity,
    private val type: Int,
    private val sourceTag: String?,
    private val content: String?,
    private val contact: String?
) {
    fun run() {
        runCatching {
            if (!TextUtils.isEmpty(activity.reportDir) && File(activity.reportDir!!).exists() && File(activity.reportDir!!).isFile) {
                activity.reportDir!!
            } else {
                activity.runOnUiThread(StatusUpdater(activity, 0))
                // The name is a 17-digit millisecond timestamp plus .zip, so archives made in
                // different milliseconds get distinct names.
                val dirDate = "${SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(Date(System.currentTimeMillis()))}.zip"
                val zipFilePath = "${
                    if (TextUtils.isEmpty(LogPaths.basePath)) "/data/data/com.obtezo.appstore.lite/files" else LogPaths.basePath
                }/$dirDate"
                AppUtils.zipLogFiles(zipFilePath)
                "${if (!TextUtils.isEmpty(LogPaths.basePath)) LogPaths.basePath else "/data/data/com.obtezo.appstore.lite/files"}/$dirDate"
            }
        }.onSuccess {
            activity.reportDir = it
            val reportFile = File(activity.reportDir!!)
            // Checked again because a new archive may not exist after zipping; in that case status
            // 2 is posted and nothing is sent.
            if (reportFile.exists() && reportFile.isFile) {
                activity.runOnUiThread(StatusUpdater(activity, 1))
                activity.viewModelValue.sendFeedback(ObsUploadCallback(type, activity, reportFile, sourceTag, content, contact),
                    UploadFailureNotifier(activity, type)
                )
            } else {
                activity.runOnUiThread(StatusUpdater(activity, 2))
            }
        }.onFailure {
            // Only exceptions from the path-building block land here; errors thrown inside
            // onSuccess are not caught.
            activity.runOnUiThread(DismissLogProgressRunnable(activity, type, 0))
        }
    }
}
