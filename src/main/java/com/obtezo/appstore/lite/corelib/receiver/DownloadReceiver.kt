/*
 * Handles three app broadcasts about downloads and installs, after an authorization check and a
 * null-intent check. A completed download is found by taskId and reported as a success unless it
 * is the app's own update. A failed download is found by package name and reported with its code
 * and message. A failed install sets the matching event's status to 6. tryRegisterAgd runs apart
 * from onReceive.
 */
package com.obtezo.appstore.lite.corelib.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.text.TextUtils
import app.download.AgdDownloadManager
import app.report.ReportUtils
import app.util2.AppLog
import app.download.manage.DownloadEventManager
import config.AuthorizationChecker

/**
 * 下载模块接收
 *
 */
open class DownloadReceiver : BroadcastReceiver() {

    /** Connects the AppGallery download service when it isn't, so that AGD items can be handed on. */
    fun tryRegisterAgd() {
        if (!AgdDownloadManager.isConnected()) {
            AgdDownloadManager.init()
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (!AuthorizationChecker.isAuthorized()) {
            AppLog.logWarnWithTag("DownloadReceiver", "onReceive return>>>>>app is not authorized")
            return
        }

        if (intent == null) {
            AppLog.logWarnWithTag("DownloadReceiver", "onReceive return>>>>>intent is null")
            return
        }

        val action = intent.action
        if ("com.obtezo.appstore.lite.action.DOWNLOAD_COMPLETE" == action) {
            val taskId = intent.getStringExtra("taskId")
            // Both a missing and an empty taskId stop processing.
            if (TextUtils.isEmpty(taskId)) {
                AppLog.logWarnWithTag("DownloadReceiver", "onReceive return>>>>>taskId is null")
                return
            }
            val tempEvent = DownloadEventManager.getInstance().getEventInfo(taskId)
            if (null != tempEvent) {
                //自升级不上报
                if (!tempEvent.isSelfApp) {
                    ReportUtils.reportDownloadSuccess(tempEvent)
                }
            }
        } else if ("com.obtezo.appstore.lite.action.DOWNLOAD_FAIL" == action) {
            intent.getStringExtra("event_id")
            val errorMsg = intent.getStringExtra("event_info")
            val appPackageName = intent.getStringExtra("p_name")
            // A broadcast without "e_code" is reported with code 0.
            val errorCode = intent.getIntExtra("e_code", 0)
            val tempEvent = DownloadEventManager.getInstance().getEventInfoByPackage(appPackageName)
            // The failure is reported only when the message is non-empty and an event matches the
            // package; otherwise the broadcast is dropped silently.
            if (!TextUtils.isEmpty(errorMsg) && null != tempEvent) {
                ReportUtils.reportDownloadFailed(tempEvent, errorCode, errorMsg!!)
            }
        } else if ("com.obtezo.appstore.lite.action.PACKAGE_INSTALLER_COMPLETE" == action) {
            // A missing status extra counts as STATUS_FAILURE. Any value other than STATUS_SUCCESS
            // takes the else branch below.
            val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
            val packageName = intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME)
            val tempEvent = DownloadEventManager.getInstance().getEventInfoByPackage(packageName)
            if (status == PackageInstaller.STATUS_SUCCESS) {
                AppLog.logInfoWithTag("DownloadReceiver", "packageInstall onReceive $packageName  APP Install Success!")
            } else {
                val status_massage = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE)
                AppLog.logWarnWithTag("DownloadReceiver", "packageInstall onReceive Install FAILURE status_massage$status_massage")

                // With no event matching the package, the failure is only logged and no status
                // changes.
                if (null != tempEvent) {
                    tempEvent.status = 6
                }
            }
        }
    }
}
