/*
 * Connects the app's download list to the AppGallery download service through one lazily built
 * AgdApiClient. It registers itself both as that service's download callback and as its connection
 * listener. Start, pause and cancel requests are checked here and then posted as tasks through
 * ThreadUtils. Status pushes from the service come into refreshAppStatus and are applied to the
 * shared DownloadEventManager. A connection triggers callback registration, listener notification,
 * the mobile-data sync and then either a one-shot cancel-all or a resume of stored AGD tasks. A
 * suspension starts a bounded polling loop kept in reconnectJob.
 */
package app.download

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import app.download.manage.DownloadEventManager
import app.download3.DownloadTask
import app.livebus.LiveBus
import app.report.ReportUtils
import app.restore2.AgdConnectListener
import app.startup.AppInitializer
import app.util.AppUtils2
import app.util2.AppLog
import com.google.gson.Gson
import com.huawei.appgallery.agd.api.AgdApi
import com.huawei.appgallery.agd.api.AgdApiClient
import com.huawei.appgallery.agd.api.ConnectionResult
import com.huawei.appmarket.service.externalservice.distribution.download.IDownloadCallback
import com.huawei.appmarket.service.externalservice.distribution.download.request.QueryTaskIPCRequest
import com.huawei.appmarket.service.externalservice.distribution.download.request.RegisterDownloadCallbackIPCRequest
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.base.api.AppSource
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import app.download.getCurrentDownloadSize
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.corelib.utils.ThreadUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * As a Kotlin object it has one instance, so every caller shares one client, one listener map and
 * one reconnect job; the same instance is passed as the IPC callback stub and as the client's
 * connection callbacks.
 */
object AgdDownloadManager : IDownloadCallback.Stub(), AgdApiClient.ConnectionCallbacks {
    const val PRIVACY_PROTOCOL_KEY = "hmos_fusion_privacyprotocol_enable"
    private val appContext: Context = MarketApplication.getRootContext()
    private val holderLazy = lazy { DownloadEventManager.getInstance() }
    /**
     * Built on first access to client, isConnected or getClient, with this object as its
     * connection callbacks, so touching any of them creates the client.
     */
    private val clientLazy = lazy {
        AgdApiClient.Builder(appContext)
            .addApi(AgdApi.API)
            .addConnectionCallbacks(this)
            .build()
    }
    /**
     * Every listener in this map is told onAgdConnected on each successful connection; the keys
     * are never read here.
     */
    val callbackMap = HashMap<String, AgdConnectListener>()
    /**
     * Maps a package name to the wall-clock millis when an install status of 0 or 1 was last
     * pushed; read back by getLastSuccessTime.
     */
    private val lastSuccessTimes = LinkedHashMap<String, Long>()
    /**
     * Holds the running polling coroutine so a second reconnect call, or a connection failure, can
     * tell that a loop is already active.
     */
    private var reconnectJob: Job? = null

    /**
     * Turned on by the first reconnect call and never cleared in this object.
     */
    var connectRequested = false
        private set
    /**
     * One-shot flag: if set when onConnected runs, a cancel-all task is posted instead of resuming
     * tasks, and the flag is reset to false.
     */
    var cancelAllOnConnect = false
    /**
     * The JvmName renames the private getter, whose default JVM name would clash with the public
     * getHolder() below; client has the same clash with getClient().
     */
    @get:JvmName("holderValue")
    private val holder: DownloadEventManager
        get() = holderLazy.value

    @get:JvmName("clientValue")
    private val client: AgdApiClient
        get() = clientLazy.value

    @JvmStatic
    fun getAppContext(): Context = appContext

    fun getHolder(): DownloadEventManager = holderLazy.value

    @JvmStatic
    fun getClient(): AgdApiClient = clientLazy.value

    @JvmStatic
    fun startDownload(eventInfo: DownloadTask?, autoFlag: Boolean, flag: Boolean) {
        // Returns silently with no network, a null task or an empty package name; only past all
        // three checks is the resume-or-start task posted.
        if (!CommonUtils.isNetworkConnected()) {
            AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager startDownload  zy_no_network_error ")
            return
        }
        if (eventInfo == null) {
            AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager startDownload eventInfo is null")
            return
        }

        val pkgName = eventInfo.packageName
        AppLog.logInfoWithTag(
            "AGDDownloadManager",
            "AGDDownloadManager startDownload pkgName = $pkgName"
        )
        if (TextUtils.isEmpty(pkgName)) return
        ThreadUtils.postTask(AgdResumeOrStartTask(eventInfo, autoFlag, flag, pkgName))
    }

    fun pauseDownload(pkgName: String, autoFlag: Boolean) {
        AppLog.logInfoWithTag(
            "AGDDownloadManager",
            "AGDDownloadManager pauseDownload pkgName = $pkgName"
        )
        if (TextUtils.isEmpty(pkgName)) {
            return
        }
        // The event info may be null for an untracked package and is passed on to the posted task
        // as is.
        val eventInfo = holder.getEventInfoByPackage(pkgName)
        ThreadUtils.postTask(AgdPauseOrCleanTask(0, pkgName, eventInfo, autoFlag))
    }

    fun cancelDownload(packageName: String) {
        AppLog.logInfoWithTag(
            "AGDDownloadManager",
            "AGDDownloadManager cancelDownload pkgName = $packageName"
        )
        if (TextUtils.isEmpty(packageName)) {
            return
        }
        ThreadUtils.postTask(androidx.constraintlayout.helper.widget.PostedTask(packageName, 9))
    }

    @JvmStatic
    fun isConnected(): Boolean {
        // Calling this creates the client on first use.
        return client.isConnected()
    }

    /**
     * reconnect only launches a coroutine, so the logged duration covers the launch and not the
     * connection itself.
     */
    fun init() {
        val startTime = System.currentTimeMillis()
        AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager.init...start")
        reconnect()
        val duration = System.currentTimeMillis() - startTime
        AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager.init...end, duration=$duration")
    }

    fun registerDownloadCallback() {
        AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager registerDownloadCallback")
        val request = RegisterDownloadCallbackIPCRequest()
        request.setCallback(this)
        val result = AgdApi.registerDownloadCallback(client, request)
        result.setResultCallback(androidx.constraintlayout.core.state.KindResultCallback(12))
    }

    /**
     * AGD uses the app's own package name as the registration key for this callback.
     */
    override fun getDownloadRegisterKey(): String {
        return appContext.packageName
    }

    override fun onConnected() {
        AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager onConnected")
        // 注册Agd下载回调
        registerDownloadCallback()
        // 通知所有监听者已连接
        for (callback in callbackMap.values) {
            callback.onAgdConnected()
        }

        // The mobile-data setting is pushed on every connection; only a stored flowInstall of 0
        // enables it, so the default of 2 leaves it disabled.
        val flowInstallValue = PrefsHelper.getInstance("sp_name_app_config")
            .preferences.getInt("flowInstall", 2)
        val enabled = 0 == flowInstallValue
        setNonWifiDownload(enabled)

        // 取消所有任务
        if (cancelAllOnConnect) {
            AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager cancelAllDownTask ")
            ThreadUtils.postTask(AgdTaskRunnable(8))
            cancelAllOnConnect = false
        } else { // 未取消
            AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager queryAllTasks...")
            // 查询所有AGD已添加的下载任务
            val request = QueryTaskIPCRequest()
            val result = AgdApi.queryTasks(client, request)
            result.setResultCallback(androidx.constraintlayout.core.state.KindResultCallback(14))
            AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager queryAllTasks false")
            // Active AGD tasks are auto-resumed at most once per process, because forceUpdate is
            // set to true right after the loop.
            if (!AppInitializer.forceUpdate) {
                // 自动恢复任务
                AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager autoContinueTasks--------------------------------")
                for (eventInfo in holder.getActiveEventInfos()) {
                    if (eventInfo?.source === AppSource.AGD) {
                        startDownload(eventInfo, false, false)
                    }
                }
                AppInitializer.forceUpdate = true
            }
            AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager autoContinueTasks--------------------------------")

            // A second pass over all stored event infos: the collector fills infoArray, the list
            // is reported as JSON, and each AGD entry is started again.
            val infoArray = ArrayList<DownloadTask>()
            holder.getAllEventInfos().forEach(
                com.obs.services.internal.utils.RunningTaskCollector(infoArray, 1)
            )
            val listJson = Gson().toJson(infoArray)
            ReportUtils.reportAppRecoverDownList("appRecoverDown", listJson)
            infoArray.forEach { eventInfo ->
                if (eventInfo.source === AppSource.AGD) {
                    startDownload(eventInfo, false, false)
                }
            }
        }

        // Posted after both branches, so observers hear of the connection whether tasks were
        // cancelled or resumed.
        LiveBus.postEvent(true, "AGD_Download_Manager_Connected")

    }

    override fun onConnectionSuspended(cause: Int) {
        AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager onConnectionSuspended:$cause")
        // 进行一次重连
        reconnect()
    }

    /**
     * Only one polling loop runs at a time: if reconnectJob is still active the call just logs and
     * returns.
     */
    fun reconnect() {
        if (!connectRequested) {
            connectRequested = true
        }
        val localJob = reconnectJob
        if (localJob != null && localJob.isActive) {
            AppLog.logInfoWithTag("AGDDownloadManager", "reconnecting now...")
            return
        }
        // Checks the connection 11 times, for index 10 down to 0; between checks it waits 1 s and
        // posts AgdTaskRunnable(0).
        reconnectJob = GlobalScope.launch {
            // 最多检查11次连接状态，每次间隔1秒
            for (index in 10 downTo 0) {
                if (client.isConnected()) {
                    com.obs.services.internal.CommonHelper.logNumber(index, "reconnect success: index=", "AGDDownloadManager")
                    // The second argument is the number of waits before success, e.g. connected at
                    // index 7 reports 10 − 7 = 3; connected at the first check reports 0.
                    ReportUtils.reportAgConnectType(0, 10 - index)
                    return@launch
                }
                com.obs.services.internal.CommonHelper.logNumber(index, "reconnect now: index= ", "AGDDownloadManager")
                // There is no wait after the final check at index 0, so a full failed loop takes
                // about 10 s before it logs the failure.
                if (index != 0) {
                    delay(1000L)
                    AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager doAgdConnect connected=" + client.isConnected())
                    ThreadUtils.postTask(AgdTaskRunnable(0))
                }
            }
            AppLog.logInfoWithTag("AGDDownloadManager", "reconnect failed!")
        }
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult?) {
        try {
            val statusCode = connectionResult?.getStatusCode()
            val errorMessage = connectionResult?.getErrorMessage()
            AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager onConnectionFailed status code: $statusCode error message: $errorMessage")
            // Failures that arrive while the polling loop runs are only logged; outside it, the
            // failure is reported and every AGD task is failed.
            val localJob = reconnectJob
            if (localJob == null || !localJob.isActive) {
                ReportUtils.reportAgConnectType(1, 10)
                failAgdTasks()
            }
        } catch (e: Exception) {
            AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager onConnectionFailed: ${e.message}")
        }
    }

    /**
     * Walks the stored tasks that the collector puts into infoArray and, for each AGD task, either
     * moves status 18 to 20 or marks it failed with −3001. Every AGD task is then reported as
     * failed with −3001.
     */
    fun failAgdTasks() {
        val holder = holder
        val infoArray: ArrayList<DownloadTask?> = ArrayList()
        holder.getAllEventInfos().forEach(
            com.obs.services.internal.utils.RunningTaskCollector(infoArray, 1)
        )
        AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager pauseDownloadInfo availableArray.size = " + infoArray.size)
        for (eventInfo in infoArray) {
            // Entries must be non-null here; a null entry would throw at this assertion.
            if (eventInfo!!.source === AppSource.AGD) {
                // A task in status 18 is not failed: it is set to 20, saved, re-added to the
                // active package list and announced with change code 4.
                if (eventInfo.status == 18) {
                    if (eventInfo.source === AppSource.AGD) {
                        eventInfo.status = 20
                    }
                    DownloadEventManager.saveEventInfo(eventInfo)
                    DownloadEventManager.addToListIfAbsent(
                        AppUtils2.getPackageVersionKey(eventInfo), holder.activePackages
                    )
                    holder.dispatcher.notifyDownInfoChanged(eventInfo, 4, 0)
                } else {
                    holder.markDownloadFailed(eventInfo, -3001)
                }
                try {
                    // The JSON only carries the error code; a JSONException skips the report and
                    // leaves the status change in place.
                    val jsonObject = JSONObject()
                    jsonObject.put("e_msg", -3001)
                    val eMsg = jsonObject.toString()
                    ReportUtils.reportDownloadFailed(eventInfo, -3001, eMsg)
                } catch (e: JSONException) {
                }
            }
        }
    }

    override fun refreshAppStatus(packageName: String, apptype: Int, status: Int, progress: Int) {
        applyDownloadStatus(apptype, status, progress, packageName)
    }

    /**
     * Statuses without a case, and both codes for an unknown package, leave the task unchanged;
     * apptype values other than 1 and 2 are ignored.
     */
    fun applyDownloadStatus(apptype: Int, status: Int, progress: Int, packageName: String) {
        // apptype为1时处理安装状态，为2时处理下载状态
        AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager refreshAppStatus packageName;$packageName,appType:$apptype,status:$status,progress:$progress")
        if (TextUtils.isEmpty(packageName)) {
            AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager refreshAppStatus packageName is null")
            return
        }
        val eventInfo = holder.getEventInfoByPackage(packageName)
        if (eventInfo == null) {
            AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager refreshAppStatus eventInfo is null")
            return
        }
        val pkgName = eventInfo.packageName
        val random = eventInfo.random
        // Install statuses 0 and 1 set the task to 7 and record the time; −1 and −2 report install
        // errors −3001 and −3002.
        if (apptype == 1) {
            when (status) {
                0, 1 -> {
                    val eventManager = holder
                    eventInfo.status = 7
                    eventManager.dispatcher.notifyDownInfoChanged(eventInfo, 7, 0)
                    AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager setDownloadStatus readyToInstall packageName;$packageName")
                    lastSuccessTimes[pkgName] = System.currentTimeMillis()
                }
                -1 -> {
                    holder.reportInstallError(eventInfo, -3001)
                    AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager setDownloadStatus installError packageName;$packageName")
                }
                -2 -> {
                    holder.reportInstallError(eventInfo, -3002)
                    AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager setDownloadStatus installError packageName;$packageName")
                }
            }
        } else if (apptype == 2) {
            when (status) {
                0, 10 -> {
                    holder.readyToDownload(eventInfo, true)
                    AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager setDownloadStatus readyToDownload packageName;$packageName")
                }
                // Status 1 reports the download start and then updates size and speed exactly like
                // status 2.
                1 -> {
                    com.obs.services.internal.CommonHelper.logValue("PRE_DOWNLOAD----------", pkgName, "AGDDownloadManager")
                    ReportUtils.reportDownloadStart(eventInfo)
                    val currentTotalSize = CommonUtils.getCurrentDownloadSize(eventInfo, progress)
                    eventInfo.cachedSize = currentTotalSize
                    val curTime = SystemClock.uptimeMillis()
                    val interval = curTime - eventInfo.startTime
                    // Speed is recalculated at most once per 900 ms and averaged with the previous
                    // value. For example, with endTime 1,000,000, a new size of 1,900,000 and
                    // 1,000 ms elapsed, the sample is 900; a previous speed of 100 becomes (100 +
                    // 900) / 2 = 500.
                    if (interval >= 900) {
                        val currentSpeed =
                                if (eventInfo.endTime == 0L)
                                    random.nextFloat() * 100
                                else (currentTotalSize - eventInfo.endTime) * 1.0f / interval
                        eventInfo.speed = (eventInfo.speed + currentSpeed) / 2
                        eventInfo.progress = eventInfo.speed
                        // The time and size are stored as the base for the next sample.
                        eventInfo.startTime = curTime
                        eventInfo.endTime = currentTotalSize
                    }
                    holder.markDownloadQueued(eventInfo)
                    AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager setDownloadStatus downloadInProgress packageName;$packageName")
                }
                2 -> {
                    val currentTotalSize = CommonUtils.getCurrentDownloadSize(eventInfo, progress)
                    eventInfo.cachedSize = currentTotalSize
                    val curTime = SystemClock.uptimeMillis()
                    val interval = curTime - eventInfo.startTime
                    if (interval >= 900) {
                        val currentSpeed = if (eventInfo.endTime == 0L) random.nextFloat() * 100
                        else (currentTotalSize - eventInfo.endTime) * 1.0f / interval
                        eventInfo.speed = (eventInfo.speed + currentSpeed) / 2
                        eventInfo.progress = eventInfo.speed
                        eventInfo.startTime = curTime
                        eventInfo.endTime = currentTotalSize
                    }
                    holder.markDownloadQueued(eventInfo)
                    AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager setDownloadStatus downloadInProgress packageName;$packageName")
                }
                // Cancelling removes the event and also deletes its file.
                3 -> {
                    holder.cancelEvent(eventInfo)
                    eventInfo.deleteFile()
                    AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager setDownloadStatus eventCancel packageName;$packageName")
                }
                4 -> {
                    holder.markInstalled(eventInfo)
                    // The download still counts as installed for the app itself; only the success
                    // report is skipped.
                    if (!eventInfo.isSelfApp) {
                        ReportUtils.reportDownloadSuccess(eventInfo)
                    }
                    com.obs.services.internal.CommonHelper.logValue("AGDDownloadManager setDownloadStatus agdDownloadComplete packageName;", packageName, "AGDDownloadManager")
                }
                5 -> {
                    holder.markDownloadFailed(eventInfo, -2001)
                    AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager setDownloadStatus downloadFailed packageName;$packageName")
                }
                6 -> {
                    val size = CommonUtils.getCurrentDownloadSize(eventInfo, progress)
                    // A size of −2 clears the cached size before queueing; either way the task is
                    // then marked paused.
                    if (size == -2L) {
                        eventInfo.cachedSize = 0L
                        holder.markDownloadQueued(eventInfo)
                    } else {
                        holder.markDownloadQueued(eventInfo)
                    }
                    holder.markDownloadPaused(eventInfo)
                    AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager setDownloadStatus downloadPaused packageName;$packageName")
                }
                8 -> {
                    holder.markDownloadFailed(eventInfo, -2002)
                    AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager setDownloadStatus downloadFailed packageName;$packageName")
                }
            }
        }
    }

    /** What setNonWifiDownload last told AppGallery: downloads over mobile data allowed. */
    var isNonWifiDownloadEnabled = false
        private set

    /**
     * The flag is stored before the provider call, so it reflects the request even if the call
     * throws; any Throwable is caught and only printed.
     */
    fun setNonWifiDownload(enabled: Boolean) {
        AppLog.logInfoWithTag("AGDDownloadManager", "setAgdNonWifiDownload.enable=" + enabled)
        isNonWifiDownloadEnabled = enabled
        try {
            val contentResolver = appContext.contentResolver
            val providerBoxUrl = Uri.parse("content://com.huawei.appmarket.dhProvider/")
            val bundle = Bundle()
            bundle.putBoolean("allowMobileDownload", enabled)
            // The provider method receives allowMobileDownload in the extras; its result code is
            // only logged.
            val resultBundle = contentResolver.call(providerBoxUrl, "syncAllowMobileDownload", "", bundle)
            AppLog.logInfoWithTag("AGDDownloadManager", "changeAGDConfig.result=" + resultBundle?.getInt("PERMISSION_CONFIG_RESULT"))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Returns −1 for a package that has never received install status 0 or 1.
     */
    fun getLastSuccessTime(pkgName: String): Long {
        return try {
            val time = lastSuccessTimes[pkgName]
            time ?: -1
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }
}
