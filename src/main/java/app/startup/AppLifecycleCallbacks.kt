/*
 * Follows the activity lifecycle across the whole application. It keeps a weak-reference list of
 * live activities in `ActivityStackTracker` and counts starts, resumes and pauses to detect moves
 * to the foreground and background. The first start after none enables reporting, deletes leftover
 * APK files and refreshes restore state. The last stop, while a non-finishing `MainActivity` is
 * still tracked, triggers the update-list request, a config fetch, the self-update install, a
 * scheduled trash scan and the operation-log check. Most of this work is skipped when
 * `AuthorizationChecker.isAuthorized()` is false.
 */
package app.startup

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils

import androidx.core.content.PermissionChecker

import app.activitystack.ActivityStackTracker
import app.clean.CleanScanCallback
import app.clean.ConfigHolder
import app.clean.TrashCleanManager
import app.download.util.DownloadHelper
import app.eventlog.EventDispatch
import app.packages.TaskCenter
import report.ReportCoroutine
import app.report.ReportUtils
import app.restore2.RestoreManager
import app.selfupdate.ActionDelegate
import app.storage.StoragePaths
import app.util2.AppLog

import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.main.MainActivity

import ipc.migrate.StringUtils2

import app.logging.OperationLogManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import app.update2.DebugLogUtil

import config.launchConfigFetch
import config.AuthorizationChecker


import java.lang.ref.WeakReference

class AppLifecycleCallbacks(val application: Application) : Application.ActivityLifecycleCallbacks {

    /**
     * Counts activities that are started but not yet stopped; a change from 0 to 1 marks the
     * foreground and from 1 to 0 the background. For example, A starts (1), B starts (2), then A
     * stops (1): no background event fires, because the next activity starts before the previous
     * one stops.
     */
    var startedCount = 0
    /**
     * `resumedCount` and `pausedCount` only ever increase; `onActivityStopped` compares them to
     * tell whether any activity is still resumed.
     */
    var resumedCount = 0
    var pausedCount = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        AppLog.logInfoWithTag("f", "Application : ${activity.localClassName} onActivityCreated")
        val tracker = ActivityStackTracker.getInstance()
        // `WeakReference` uses identity equality, so `contains` never matches this fresh reference
        // and every created activity is appended.
        val reference = WeakReference(activity)
        @Suppress("UNCHECKED_CAST")
        val activities = tracker.target as ArrayList<WeakReference<Activity>>
        if (!activities.contains(reference)) {
            activities.add(reference)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        val tracker = ActivityStackTracker.getInstance()
        val reference = WeakReference(activity)
        @Suppress("UNCHECKED_CAST")
        val activities = tracker.target as ArrayList<WeakReference<Activity>>
        // A fresh reference can never equal a stored one, so the referents are compared by
        // identity instead; stored references whose referent has been cleared are skipped, not
        // removed.
        for (weakRef in activities) {
            if (weakRef == null) {
                continue
            }
            val trackedActivity = weakRef.get()
            // The parameter strongly holds the activity, so `get()` returns it here and is not
            // null.
            val targetActivity = reference.get()
            if (targetActivity != null && targetActivity === trackedActivity) {
                activities.remove(weakRef)
                // Stopping right after the removal avoids continuing the iteration after a
                // structural change, which would throw `ConcurrentModificationException`.
                break
            }
        }
        AppLog.logInfoWithTag("f", "Application : ${activity.localClassName} onActivityDestroyed")
    }

    override fun onActivityPaused(activity: Activity) {
        AppLog.logInfoWithTag("f", "Application : ${activity.localClassName} onActivityPaused")
        pausedCount++
    }

    override fun onActivityResumed(activity: Activity) {
        // The counter is incremented before the authorization check, so it stays in step with
        // `pausedCount` even when the method returns early.
        resumedCount++
        if (!AuthorizationChecker.isAuthorized()) {
            AppLog.logWarnWithTag("f", "onActivityResumed return>>>>>app is not authorized")
            return
        }
        DebugLogUtil.getSessionId()
        EventDispatch.flushPendingLogs()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        // The increment happens before the authorization return, so `onActivityStopped`'s
        // decrement still balances it.
        startedCount++
        if (startedCount == 1) {
            if (!AuthorizationChecker.isAuthorized()) {
                AppLog.logWarnWithTag("f", "onActivityStarted return>>>>>app is not authorized")
                return
            }
            AppLog.logInfoWithTag("f", "app cut to the foreground...")
            // `ReportUtils.enabled` acts as a guard: the report coroutine is launched only on a
            // foreground move made while the flag is still false.
            if (!ReportUtils.enabled) {
                System.currentTimeMillis()
                ReportUtils.enabled = true
                GlobalScope.launch(block = ReportCoroutine(2, null) as suspend CoroutineScope.() -> Unit)
            }

            DownloadHelper.terminalDeleteApkFile()

            // The restore state is refreshed only when the activity that brought the app to the
            // foreground is `MainActivity` or `AppRestoreListActivity`, matched against
            // `localClassName`.
            if (StringUtils2.matches("MainActivity", activity.localClassName) ||
                StringUtils2.matches("AppRestoreListActivity", activity.localClassName)
            ) {
                // While offline, the restore lists held by `TaskCenter` and
                // `app.packages.RestoreManager` are emptied, and restore listeners are notified
                // with `true`.
                if (!CommonUtils.isNetworkConnected()) {
                    RestoreManager.getInstance()
                    AppLog.logInfoWithTag("g", "RESTORE>>> clearRestoreAppData>>>")
                    CommonUtils.clearList(TaskCenter.cache.getConfigInstance().allOsRestoreAppInfoList)
                    val manager = app.packages.RestoreManager.limiter
                    CommonUtils.clearList(manager.getStatsInstance().restoreAppList)
                    manager.getStatsInstance()
                    app.packages.RestoreManager.notifyRestoreChanged(true)
                }
                // The flag is reset before `refreshRestoreState` runs.
                RestoreManager.autoMigrationNeedCallback = false
                RestoreManager.getInstance().refreshRestoreState()
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // The current toast is cancelled only when pauses have caught up with resumes, for example
        // 3 resumed and 3 paused, meaning no activity remains resumed.
        if (pausedCount >= resumedCount) {
            CommonUtils.currentToast?.cancel()
        }
        startedCount--
        if (startedCount == 0) {
            // The app counts as backgrounded only while a live MainActivity is tracked
            var mainActivityAlive = false
            for (weakRef in ActivityStackTracker.getInstance().target as ArrayList<WeakReference<Activity>?>) {
                val activityObj = weakRef?.get()
                // An exact class-name comparison is used, so a subclass of `MainActivity` does not
                // count as alive.
                if (activityObj != null && !TextUtils.isEmpty(activityObj.javaClass.name) &&
                    activityObj.javaClass.name == MainActivity::class.java.name &&
                    !activityObj.isFinishing
                ) {
                    mainActivityAlive = true
                    break
                }
            }

            if (mainActivityAlive) {
                AppLog.logInfoWithTag("f", "app cut to the background...")
                if (!AuthorizationChecker.isAuthorized()) {
                    AppLog.logWarnWithTag("f", "onHomePressed return>>>>>app is not authorized")
                } else {
                    AppLog.logWarnWithTag("f", "onHomePressed requestUpdateApps")
                    DownloadHelper.requestUpdateAppList(application, "app_update_req_from_home")

                    val prefValue = PrefsHelper.getInstance("sp_name_app_config")
                        .preferences
                        .getLong("home_splash_configuration_req", -1L)
                    // The stored value is a time threshold in milliseconds; the default of -1
                    // means the first move to the background always starts a fetch.
                    if (System.currentTimeMillis() > prefValue) {
                        GlobalScope.launch { launchConfigFetch() }
                    }

                    val localSettingPrefs = PrefsHelper.getInstance("sp_name_local_setting").preferences
                    // The self-update install runs only when "is_update_market" is set and
                    // `INSTALL_PACKAGES` is granted for this process's pid and uid.
                    if (localSettingPrefs.getBoolean("is_update_market", false)) {
                        val context = MarketApplication.getRootContext()
                        var permissionGranted = false
                        try {
                            val permissionResult = PermissionChecker.checkPermission(
                                context,
                                Manifest.permission.INSTALL_PACKAGES,
                                android.os.Process.myPid(),
                                android.os.Process.myUid(),
                                context.packageName
                            )
                            permissionGranted = permissionResult == PackageManager.PERMISSION_GRANTED
                        } catch (e: Exception) {
                            // a failed check skips the self-update install
                        }
                        if (permissionGranted) {
                            StoragePaths.enabled
                            ActionDelegate.getInstance().startInstallSelfUpdateApk()
                        }
                    }

                    // The lazy value is obtained outside the `try`, so an exception during its
                    // initialization is not caught by the handler below.
                    val soldeLinManager = ConfigHolder.lazyCleanManager.value
                    AppLog.logInfoWithTag("SoldeLinManager", "autoSoldeLin...")
                    try {
                        if (!AppInitializer.autoCleanEnabled) {
                            AppLog.logInfoWithTag("SoldeLinManager", "autoSoldeLin mAutoClean is close")
                        } else {
                            val terminalCleanTime = PrefsHelper.getInstance("sp_name_app_config")
                                .preferences
                                .getLong("key_terminal_auto_clean", -1L)
                            // "key_terminal_auto_clean" holds the next due time. When it is
                            // missing (-1), it is only scheduled 14 days ahead (1000 × 60 × 60 ×
                            // 24 × 14 = 1,209,600,000 ms) and no scan runs.
                            if (terminalCleanTime < 0) {
                                val newTime = System.currentTimeMillis() + 1000L * 60 * 60 * 24 * 14
                                PrefsHelper.getInstance("sp_name_app_config")
                                    .putLong("key_terminal_auto_clean", newTime, true)
                                AppLog.logInfoWithTag("SoldeLinManager", "autoSoldeLin !KEY_TERMINAL_AUTO_CLEAN < 0 ")
                            } else if (!TrashCleanManager.isAutoCleanDue()) {
                                AppLog.logInfoWithTag("SoldeLinManager", "autoSoldeLin !isTimeTerminalAutoSoldeLin")
                            } else {
                                // The next due time is written before the scan starts, so a scan
                                // that fails still waits another 14 days.
                                val newTime = System.currentTimeMillis() + 1000L * 60 * 60 * 24 * 14
                                PrefsHelper.getInstance("sp_name_app_config")
                                    .putLong("key_terminal_auto_clean", newTime, true)
                                AppLog.logInfoWithTag("SoldeLinManager", "autoSoldeLin startSdcardScan")
                                val scanTime = System.currentTimeMillis()
                                // The same timestamp serves as the scan's identifier string and
                                // its start time, and is also handed to the scan callback.
                                ReportUtils.reportTrashScan(scanTime.toString(), 1, "", scanTime, 0)
                                soldeLinManager.startSdcardScan(
                                    application,
                                    CleanScanCallback(scanTime, soldeLinManager),
                                    true
                                )
                            }
                        }
                    } catch (e: Exception) {
                        StringUtils2.logException("autoSoldeLin exception = ", e.message, "SoldeLinManager")
                    }

                    val operationLogManager = OperationLogManager.cache
                    operationLogManager.getCacheManager()
                    // The operation-log open-time check is repeated on every move to the
                    // background.
                    OperationLogManager.checkOpenLogTime()
                }

                // Pending logs are flushed whenever a live `MainActivity` is found, whether or not
                // the app is authorized.
                EventDispatch.flushPendingLogs()
            }
        }
    }
}
