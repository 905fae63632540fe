/*
 * Responds to screen broadcasts after an authorization check and a check for a null context, null
 * intent or blank action. When the screen turns on, any auto-updater present is disabled and its
 * listener is terminated. When the screen turns off, an app-list update is requested.
 */
package com.obtezo.appstore.lite.corelib.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.obtezo.appstore.lite.app.MarketApplication
import app.update.AppUpdateManager
import app.download.util.DownloadHelper
import app.util2.AppLog
import config.AuthorizationChecker

/**
 * 系统屏幕接收
 */
class ScreenReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (!AuthorizationChecker.isAuthorized()) {
            AppLog.logWarnWithTag("ScreenReceiver", "onReceive return>>>>>app is not authorized")
            return
        }

        if (context == null || intent == null || AppLog.isBlank(intent.action)) {
            AppLog.logWarnWithTag("ScreenReceiver", "onReceive return>>>>>context is null or intent is null or intent.action is null")
            return
        }

        val action = intent.action
        // Every action other than screen on and screen off is ignored.
        when (action) {
            Intent.ACTION_SCREEN_ON -> {
                AppLog.logInfoWithTag("ScreenReceiver", "onReceive ACTION_SCREEN_ON stopAutoUpdate")
                //停止自动更新服务
                val autoUpdateTask = AppUpdateManager.getInstance().autoUpdater
                // Locking on the auto-update manager keeps the flag, the task stop and the null reset
                // together with AppUpdateRefreshTask, which starts tasks under the same lock. The
                // task pauses the downloads of apps that are running.
                if (autoUpdateTask != null) {
                    synchronized(autoUpdateTask) {
                        AppLog.logInfoWithTag("AUTO_UPDATE", "Call auto update stop...")
                        // The updater is disabled before its listener is terminated and cleared. A
                        // null listener means no job is attached, so only the flag changes.
                        autoUpdateTask.enabled = false
                        val updateJob = autoUpdateTask.listener
                        updateJob?.terminate(true)
                        autoUpdateTask.listener = null
                    }
                }
            }

            Intent.ACTION_SCREEN_OFF -> {
                AppLog.logInfoWithTag("ScreenReceiver", "onReceive ACTION_SCREEN_OFF autoSoldeLin")

                // The request uses the application's root context, not the context passed to
                // onReceive.
                DownloadHelper.requestUpdateAppList(MarketApplication.getRootContext(), "app_update_req_from_action_screen_off")

            }
        }
    }
}
