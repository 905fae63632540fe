/*
 * Logs the event with the task's package, sends the success report, then sets installReportState
 * to 1; report itself never checks that state.
 */
package app.stats

import app.core.AppHelper
import app.download3.DownloadTask
import app.util2.AppLog

/**
 * Reports an install event of a download task once; the task's installReportState marks it as
 * reported.
 */
object InstallEventReporter {
    @JvmStatic
    fun report(task: DownloadTask, event: String) {
        AppLog.logInfoWithTag("g", "report $event>>>>>packageName=${task.packageName}")
        AppHelper.reportInstallSuccess(task)
        task.installReportState = 1
    }
}
