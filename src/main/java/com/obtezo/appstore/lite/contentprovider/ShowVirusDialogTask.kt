/*
 * Packs two unrelated jobs into one Runnable chosen by taskType: the provider constructor
 * (DEFAULT_CODE, 0) stores the context as payload and the provider as target for the risk-app
 * flow, and the download constructor (type 1) stores a DownloadTask and a DownloadDispatcher so
 * run just starts that download. In the risk-app flow run checks whether this app's main process
 * is in the foreground, refreshes an open VirusScanActivity through LiveBus, and otherwise calls
 * MarketContentProvider's two companion checks. payload and target are typed Any and cast back in
 * run, so they must match taskType.
 */
package com.obtezo.appstore.lite.contentprovider

import android.app.ActivityManager
import android.content.Context
import app.activitystack.ActivityStackTracker
import app.download.DownloadDispatcher
import app.download3.DownloadTask
import app.livebus.LiveBus
import app.util2.AppLog
import com.obtezo.appstore.lite.virusscan.VirusScanActivity

class ShowVirusDialogTask : Runnable {
    /**
     * The Context for type 0, the DownloadTask for type 1.
     */
    private val payload: Any
    /**
     * The MarketContentProvider for type 0, the DownloadDispatcher for type 1.
     */
    private val target: Any
    /**
     * For type 0 it is the value posted with virus_refresh_list; for type 1 it is passed to
     * startDownload.
     */
    private val isNeedReport: Boolean
    private val taskType: Int

    /**
     * Private, so only the two public constructors decide which payload and target types go with
     * each taskType; any other pairing would fail the casts in run.
     */
    private constructor(
        taskType: Int,
        payload: Any,
        target: Any,
        isNeedReport: Boolean
    ) {
        this.taskType = taskType
        this.payload = payload
        this.target = target
        this.isNeedReport = isNeedReport
    }

    constructor(
        provider: MarketContentProvider,
        context: Context,
        isNeedReport: Boolean,
        riskAppList: ArrayList<RiskInfo>
    ) : this(DEFAULT_CODE, context, provider, isNeedReport)

    constructor(
        downloadDispatcher: DownloadDispatcher,
        downloadTask: DownloadTask,
        isNeedReport: Boolean
    ) : this(1, downloadTask, downloadDispatcher, isNeedReport)

    override fun run() {

        // Any taskType other than DEFAULT_CODE takes the download branch; the constructors only
        // ever set 0 or 1.
        when (taskType) {
            DEFAULT_CODE -> {
                val context = payload as Context
                val activityManager = context
                    .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // runningAppProcesses can be null, in which case the app is treated as not in the
                // foreground.
                val processList = activityManager.runningAppProcesses
                val contentProvider = target as MarketContentProvider
                var appProcess: ActivityManager.RunningAppProcessInfo? = null
                if (processList != null) {
                    for (process in processList) {
                        // Only a process whose name equals the package name and whose importance
                        // is IMPORTANCE_FOREGROUND counts, so this app's other named processes are
                        // ignored.
                        if ((process.importance
                                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) && process.processName == context.packageName
                        ) {
                            appProcess = process
                        }
                    }
                }
                if (appProcess != null) {
                    // 应用进程处于前台
                    AppLog.logInfoWithTag(
                        TAG,
                        "===========show Info VIew=============="
                    )
                    val currentActivity = ActivityStackTracker.getInstance()
                        .getCurrentActivity()
                    // 当前打开的
                    if (currentActivity is VirusScanActivity) {
                        AppLog.logInfoWithTag(
                            TAG,
                            "===========Refresh activity=============="
                        )
                        // With the scan screen already current, no dialog check runs; the screen
                        // is told to reload its list and receives isNeedReport with the event.
                        LiveBus.postEvent(isNeedReport, "virus_refresh_list")
                    } else {
                        AppLog.logInfoWithTag(
                            TAG,
                            "===========show Dialog=============="
                        )
                        try {
                            // checkCanShowDialog runs only when checkRunningPackage returns true;
                            // the log below is written either way.
                            if (MarketContentProvider.checkRunningPackage(contentProvider)) {
                                MarketContentProvider.checkCanShowDialog(contentProvider)
                            }
                            AppLog.logInfoWithTag(
                                TAG,
                                "checkIsCanShow  is  false"
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    // The background branch performs the same two checks as the foreground one;
                    // only its log text differs.
                    AppLog.logInfoWithTag(
                        TAG,
                        "===========show Dialog==========activity is foreground===="
                    )
                    try {
                        if (MarketContentProvider.checkRunningPackage(contentProvider)) {
                            MarketContentProvider.checkCanShowDialog(contentProvider)
                        }
                        AppLog.logInfoWithTag(
                            TAG,
                            "checkRunningPackage  is  false"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            else ->
                (target as DownloadDispatcher).startDownload(payload as DownloadTask, isNeedReport)
        }
    }

    companion object {
        private const val TAG = "DispatcherContentProvider"
        /**
         * Type code of the risk-app branch; the download constructor uses the literal 1.
         */
        const val DEFAULT_CODE: Int = 0
    }
}
