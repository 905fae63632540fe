/*
 * Starts or resumes a single AGD download as a Runnable. The two public constructors differ only
 * in argument order: package name first selects resume (type 0), and task first selects start
 * (type 1). Both branches check the connection first; when disconnected, they update local task
 * state and reconnect without calling AGD. When connected, a Wi-Fi requirement with force false
 * and flow install not on only marks the task downloading and may toast. Otherwise the request is
 * sent, and its result goes to AgdResumeResultCallback or AgdTaskResultCallback, where a failed
 * resume falls back to a fresh start.
 */
package app.download

import app.download3.DownloadTask
import app.download.manage.DownloadEventManager
import app.util.AppUtils2
import app.util2.AppLog
import app.startup.AppInitializer
import com.huawei.appgallery.agd.api.AgdApi
import com.huawei.appmarket.service.externalservice.distribution.download.request.ResumeTaskIPCRequest
import com.huawei.appmarket.service.externalservice.distribution.download.request.StartDownloadV2IPCRequest
import com.obs.services.internal.CommonHelper
import com.obtezo.appstore.lite.corelib.base.api.AppSource
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.corelib.utils.ThreadUtils

/**
 * force skips the Wi-Fi hold, showHint gates toasts here and in the callbacks, and eventInfo may
 * be null.
 */
class AgdResumeOrStartTask private constructor(
    private val type: Int,
    private val eventInfo: DownloadTask?,
    private val force: Boolean,
    private val showHint: Boolean,
    private val pkgName: String
) : Runnable {

    /**
     * Package name first selects type 0, the resume path.
     */
    constructor(pkgName: String, force: Boolean, showHint: Boolean, eventInfo: DownloadTask?) : this(0, eventInfo, force, showHint, pkgName)

    /**
     * Task first selects type 1, the start path.
     */
    constructor(eventInfo: DownloadTask?, force: Boolean, showHint: Boolean, pkgName: String) : this(1, eventInfo, force, showHint, pkgName)

    override fun run() {
        when (type) {
            0 -> {
                if (AgdDownloadManager.getClient().isConnected()) {
                    // The resume path looks the task up by package in the holder rather than using
                    // eventInfo, and it passes that entry to the callback.
                    val entry = AgdDownloadManager.getHolder().getEventInfoByPackage(pkgName)
                    // This is the hold case: the task is marked downloading but no AGD request is
                    // made, so nothing resumes until a later call.
                    if (CommonUtils.isWifiRequired() && !force && !AppInitializer.isFlowInstallOn) {
                        AgdDownloadManager.getHolder().markDownloading(entry)
                        if (showHint) {
                            ThreadUtils.postImmediate(AgdTaskRunnable(4))
                        }
                        AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager resumeDownload return when need wifi")
                    } else {
                        val request = ResumeTaskIPCRequest()
                        request.setPackageName(pkgName)
                        // The support function is 2 when Wi-Fi is required. Otherwise it comes
                        // from the stored flowInstall value, which defaults to 2 when unset. A
                        // stored 0 gives 2 and any other value gives 4, so an unset value yields
                        // 4.
                        if (CommonUtils.isWifiRequired()) {
                            request.setSupportFunction(2)
                        } else {
                            val flag = PrefsHelper.getInstance("sp_name_app_config").preferences.getInt("flowInstall", 2)
                            request.setSupportFunction(if (flag != 0) 4 else 2)
                        }
                        AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager resumeDownload resumeTask pkgName = $pkgName")
                        val pending = AgdApi.resumeTask(AgdDownloadManager.getClient(), request)
                        // A non-zero status, or a result of -1, 1 or 4, makes the callback call
                        // startDownload with the same force and showHint.
                        pending.setResultCallback(AgdResumeResultCallback(entry, force, showHint))
                    }
                } else {
                    AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager resumeDownload retryConnect pkgName = $pkgName")
                    // The caller's eventInfo is marked ready before the reconnect; no resume
                    // request is sent on this path.
                    AgdDownloadManager.getHolder().readyToDownload(eventInfo, true)
                    AgdDownloadManager.reconnect()
                }
            }
            else -> {
                if (AgdDownloadManager.isConnected()) {
                    if (CommonUtils.isWifiRequired() && !force && !AppInitializer.isFlowInstallOn) {
                        AgdDownloadManager.getHolder().markDownloading(eventInfo)
                        if (showHint) {
                            // Toast codes 1 and 4 show the same wait-for-Wi-Fi message.
                            ThreadUtils.postImmediate(AgdTaskRunnable(1))
                        }
                        AppLog.logInfoWithTag("AGDDownloadManager", "startDownload return when need wifi")
                    } else {
                        val holder = AgdDownloadManager.getHolder()
                        try {
                            // This path requires eventInfo to be non-null. Before the request, the
                            // task gets status -2 and its package-version key moves out of the
                            // waiting and finished lists into the active list, and then listeners
                            // are notified.
                            eventInfo!!.status = -2
                            DownloadEventManager.removeFromList(AppUtils2.getPackageVersionKey(eventInfo), holder.waitingPackages)
                            DownloadEventManager.removeFromList(AppUtils2.getPackageVersionKey(eventInfo), holder.finishedPackages)
                            DownloadEventManager.addToListIfAbsent(AppUtils2.getPackageVersionKey(eventInfo), holder.activePackages)
                            holder.dispatcher.notifyDownInfoChanged(eventInfo, 1, 0)
                        } catch (e: Exception) {
                            CommonHelper.logError(e, StringBuilder("readyToDownload exception>>>>>"), "a")
                        }
                        val info = eventInfo!!
                        val start = StartDownloadV2IPCRequest()
                        start.setPackageName(info.packageName)
                        start.setInstallType("0110")
                        // This resume request only gets its package name set; only start is
                        // sent to AGD.
                        val resume = ResumeTaskIPCRequest()
                        val pkg = info.packageName
                        resume.setPackageName(pkg)
                        // The start request mirrors the resume mapping: support function 2 when
                        // Wi-Fi is required, otherwise stored flowInstall 0 gives 2 and anything
                        // else, including the default 2, gives 4.
                        start.setDownloadFlag(1)
                        if (CommonUtils.isWifiRequired()) {
                            start.setSupportFunction(2)
                            AppLog.logInfoWithTag(
                                "AGDDownloadManager",
                                "AGDDownloadManager startDownload startDownloadTaskV2 pkgName = $pkg    mSupportFunction = 2"
                            )
                        } else {
                            val flag = PrefsHelper.getInstance("sp_name_app_config").preferences.getInt("flowInstall", 2)
                            start.setSupportFunction(if (flag == 0) 2 else 4)
                            AppLog.logInfoWithTag(
                                "AGDDownloadManager",
                                "AGDDownloadManager startDownload startDownloadTaskV2 pkgName = $pkg    mSupportFunction = ${if (flag != 0) 4 else 2}"
                            )
                        }
                        val pending = AgdApi.startDownloadTaskV2(AgdDownloadManager.getClient(), start)
                        // Callback type 0 selects the start handling, and showHint acts as its
                        // needToast.
                        pending.setResultCallback(AgdTaskResultCallback(info, showHint, 0))
                    }
                } else {
                    AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager startDownload retryConnect pkgName = $pkgName")
                    val holder = AgdDownloadManager.getHolder()
                    val info = eventInfo
                    // A null eventInfo only logs a warning, but the reconnect below still runs.
                    if (info == null) {
                        AppLog.logWarnWithTag("a", "waitAgDown return>>>>>info is null")
                    } else {
                        // Only AGD-sourced tasks get status 18; other tasks keep their status but
                        // are still saved, added to the active list and announced.
                        if (info.source == AppSource.AGD) {
                            info.status = 18
                        }
                        DownloadEventManager.saveEventInfo(info)
                        DownloadEventManager.addToListIfAbsent(AppUtils2.getPackageVersionKey(info), holder.activePackages)
                        holder.dispatcher.notifyDownInfoChanged(info, 1, 0)
                    }
                    AgdDownloadManager.reconnect()
                }
            }
        }
    }
}
