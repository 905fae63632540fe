/*
 * Handles the feedback screen's taps and its screenshot-upload steps, chosen by kind and passed
 * either the tapped view or a ScreenshotBean. Submit and the log report both start from network
 * checks: submit needs a connection, and the log report asks for confirmation on mobile data. The
 * other kinds change the selected app or refresh the screenshot list and the submit button.
 */
package app.feedback

import android.content.Intent
import app.dialog.event.ReportLogEvent
import app.feedback2.ScreenshotBean
import app.startup.AppInitializer
import app.util2.AppLog
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.dialog.BaseDialogFragment
import com.obtezo.appstore.lite.corelib.common.dialog.NonWifiReportLogDialog
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.feedback.FeedbackEditActivity
import com.obtezo.appstore.lite.setting.AppManageActivity

/**
 * The feedback screen's taps (kinds 2 to 6, given the tapped view) and screenshot upload steps
 * (kinds 7 and 8, given the ScreenshotBean): 2 submit, 3 report the log, 4 retry the log report,
 * 5 pick an app, 6 drop the picked app, 7 an upload started, 8 an upload finished.
 */
class FeedbackClickHandler(private val activity: FeedbackEditActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val tag = activity.TAG
        when (kind) {
            2 -> {
                // With no network only the toast is shown, and nothing is uploaded or sent.
                if (!CommonUtils.isNetworkConnected()) {
                    AppLog.logWarnWithTag(tag, "submit return>>>>>no net")
                    CommonUtils.showShortCenterToastById(R.string.zy_no_network_error)
                    return
                }
                val table = activity.binding.feedbackView
                // With no problem selected the type is 0, and with no app picked the package name
                // is empty.
                val type = activity.selectedProblem?.tagCode ?: 0
                val packageName = activity.selectedPackageInfo?.packageName ?: ""
                // The local logs go up first; the feedback itself is sent once they are stored.
                activity.uploadLocalLogFile(
                    type,
                    table.feedbackDescEdit.text.toString(),
                    table.feedbackContactEdit.text.toString(),
                    packageName,
                    true
                )
            }
            3, 4 -> {
                // On mobile data the user is asked first (while that hint is on); the dialog
                // answers with a ReportLogEvent.
                if (CommonUtils.isMobileNetwork() && AppInitializer.updateCheckEnabled) {
                    BaseDialogFragment.showInActivity(NonWifiReportLogDialog(), activity)
                } else {
                    // Both routes end in processDialogCallbackEvent with a ReportLogEvent, either
                    // straight away here or later from the dialog.
                    activity.processDialogCallbackEvent(ReportLogEvent(0))
                }
            }
            5 -> {
                // The app picker is the app-management list started for the activity log: it
                // answers request 1002 with the chosen PackageInfo.
                activity.startActivityForResult(
                    Intent(activity, AppManageActivity::class.java).putExtra("pageType", "ACTIVITY_LOG"), 1002
                )
            }
            6 -> {
                activity.selectedPackageInfo = null
                activity.updateSelectAppState()
                activity.updateSubmitButtonState()
            }
            7 -> {
                // Only the list is refreshed; unlike a finished upload, the submit button state is
                // left as it is.
                activity.screenshotAdapter?.notifyDataSetChanged()
            }
            else -> {
                // This branch also takes any kind other than 2 to 7; a value that is not a
                // ScreenshotBean throws here, and a null one logs "null".
                AppLog.logInfoWithTag(tag, "Upload Image Success>>>>>" + (value as ScreenshotBean?)?.url)
                activity.screenshotAdapter?.notifyDataSetChanged()
                activity.updateSubmitButtonState()
            }
        }
    }
}
