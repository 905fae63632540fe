/*
 * Holds the report queue as two shared lists in a singleton. onReportFinished moves the head of
 * reportList into pendingReports and starts its report, but does nothing while pendingReports
 * holds an entry. An entry must therefore leave pendingReports before the next report can start.
 * Network calls run through LoadWithRetryCoroutine launched on the main dispatcher, while hashing
 * runs on the IO dispatcher.
 */
package app.virusscan

import android.content.Context
import app.category.callbacks.CallbackDispatcher2
import com.obtezo.appstore.lite.contentprovider.RiskInfo
import com.obtezo.appstore.lite.virusscan.VirusSituationBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The risk apps' report: hashes the flagged apps' APKs, asks the server which of them it wants
 * (101122), and reports those one at a time (the APK to OBS, then 101123).
 */
object VirusSituationUtils {
    /** The apps the server asked to have reported, not yet started. */
    val reportList = mutableListOf<VirusSituationBean>()

    /** The app whose report is under way. */
    val pendingReports = mutableListOf<VirusSituationBean>()

    /** What a failed query hands on: no app needs a report. */
    val errorResult: List<VirusSituationBean> = emptyList()

    /**
     * Hashes the APKs of riskInfos off the main thread, then asks the server which of them need a
     * report; callback gets the list of those.
     */
    fun getAppHashKey(riskInfos: MutableList<RiskInfo>, context: Context, callback: (Any?) -> Any?) {
        // GlobalScope ties the work to no screen, so it runs to its end even after the caller goes
        // away.
        GlobalScope.launch(Dispatchers.IO) {
            ApkHashScanner(riskInfos, context) { CallbackDispatcher2(3, callback).invoke(it) }.run()
        }
    }

    fun reportSituations(request: ReportAppsCoroutine, onSuccess: (Any?) -> Any?, onFailure: (Any?) -> Any?) {
        start({ request.run() }, onSuccess, onFailure)
    }

    fun launchReportTask(
        utils: VirusSituationUtils,
        request: UpdateVirusAppCoroutine,
        onSuccess: (Any?) -> Any?,
        onFailure: (Any?) -> Any?
    ) {
        utils.start({ request.run() }, onSuccess, onFailure)
    }

    /** Starts the next report when none is under way. */
    fun onReportFinished() {
        // Example: with reportList [A, B] and pendingReports empty, A moves over and starts. A
        // second call returns at once while A is still in pendingReports.
        if (pendingReports.isNotEmpty() || reportList.isEmpty()) {
            return
        }
        val bean = reportList.removeAt(0)
        pendingReports.add(bean)
        // The same bean goes to both reporters, built with 0 for the success path and 1 for the
        // failure path.
        start({ ObsClientInfoFetcher().fetch() }, VirusSituationReporter(bean, 0), VirusSituationReporter(bean, 1))
    }

    fun clear() {
        // Only the lists are emptied, so a report already launched keeps running.
        reportList.clear()
        pendingReports.clear()
    }

    private fun start(request: suspend () -> Any?, onSuccess: (Any?) -> Any?, onFailure: (Any?) -> Any?) {
        GlobalScope.launch(Dispatchers.Main) {
            LoadWithRetryCoroutine(IgnoreLoadingCallback.NO_OP_LOADING, 0L, request, onSuccess, onFailure).run()
        }
    }
}
