/*
 * Listens for app-market download broadcasts and reacts to two actions. A network-change pause
 * only logs the affected package list as JSON. An app-status broadcast is logged field by field,
 * then two independent checks run on it. appStatus -1 with reason -202 shows an already-installed
 * toast when the download's scene is the current activity, and appStatus 5 reports a download
 * failure for the matching AgdDownloadManager task. Other actions are ignored.
 */
package com.obtezo.appstore.lite.download.service

import app.activitystack.ActivityStackTracker
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import app.download.AgdDownloadManager
import app.download.manage.DownloadEventManager
import app.util2.AppLog
import app.report.ReportUtils

class AGDDownloadBroadcast : BroadcastReceiver() {

    companion object {
        /**
         * Default for every missing integer extra; at 0 it never matches the -1, -202 or 5 values
         * tested below.
         */
        const val DEFAULT_STATUS = 0
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) {
            return
        }
        when (intent.action) {
            "com.huawei.appmarket.broadcast.action.NETWORK_CHANGE_PAUSE" -> {
                val stringArrayList: java.util.ArrayList<String>? =
                    intent.getStringArrayListExtra("task.pkglist")
                AppLog.logInfoWithTag("AGDDownloadBroadcast", "list=\t ${Gson().toJson(stringArrayList)}")
            }

            "com.huawei.appmarket.broadcast.action.APP_STATUS" -> {
                val packageName: String? = intent.getStringExtra("task.pkg")
                val media: String? = intent.getStringExtra("task.mediaPkg")
                val appType: Int = intent.getIntExtra("task.appType", DEFAULT_STATUS)
                val progress: Int = intent.getIntExtra("task.progress", DEFAULT_STATUS)
                val contentId: String? = intent.getStringExtra("task.contentId")
                val appStatus: Int = intent.getIntExtra("task.appStatus", DEFAULT_STATUS)
                val reason: Int = intent.getIntExtra("task.status.reason", DEFAULT_STATUS)
                AppLog.logInfoWithTag(
                    "AGDDownloadBroadcast",
                    "packageName=${packageName},media=${media},appType=${appType},progress=${progress},contentId=${contentId},appStatus=${appStatus},reason=${reason}"
                )
                // The log labels this case as already installed; the logs in this block reuse the
                // InstallResultReceiver tag.
                if (appStatus == -1 && reason == -202) {
                    AppLog.logInfoWithTag(
                        "InstallResultReceiver",
                        "installApp error  On installed"
                    )
                    val cusEvent = DownloadEventManager.getInstance().getEventInfoByPackage(packageName)
                    if (cusEvent != null) {
                        val scene = cusEvent.tagA
                        AppLog.logInfoWithTag(
                            "InstallResultReceiver",
                            "installApp onReceive return>>>>>   download scene      = $scene"
                        )
                        // A null scene is compared as "", and no toast is shown unless the scene
                        // matches the current activity.
                        if (ActivityStackTracker.getInstance().matchesCurrentActivity(scene ?: "")) {
                            AppLog.logInfoWithTag(
                                "InstallResultReceiver",
                                "show Toast"
                            )
                            // With a null context the toast is skipped; the text comes from
                            // resources rather than an inline string.
                            context?.resources?.getString(R.string.install_error_installed)
                                ?.let { CommonUtils.showBottomToast(it) }
                        }
                    } else {
                        AppLog.logInfo("cusEvent is null ")
                    }

                }
                if (appStatus == 5) {
                    try {
                        // The task comes from AgdDownloadManager's holder, not
                        // DownloadEventManager; a missing holder or task means nothing is
                        // reported.
                        var task = AgdDownloadManager.getHolder()?.getEventInfoByPackage(packageName)
                        var error = reason.toString()
                        if (task != null) {
                            // The reason is sent as a string with the fixed code -2001, so reason
                            // 7 becomes "7"; any exception from the lookup or report is only
                            // printed.
                            ReportUtils.reportDownloadFailed(task, -2001, error)
                        }
                    } catch (exception: java.lang.Exception) {
                        exception.printStackTrace()
                    }
                }
            }
        }
    }
}
