/*
 * Sets up process-wide state when the app starts and releases it when the app terminates.
 * attachBaseContext records the process start time and, while LogPaths.initialized is false,
 * builds an xlog pipeline with a logcat printer and a rotating file printer, stores it in
 * DownloadHelper.logSink, and then calls super and MultiDex.install. onCreate sets up AppLog and
 * the crash handler, and gives a per-process WebView data directory to secondary processes or to a
 * duplicated main process name. It returns early unless CommonUtils reports the main process;
 * otherwise the privacy protocol status decides whether AppInitializer runs and the download
 * broadcast receiver is registered. onTerminate unregisters the receivers AppInitializer stored,
 * unbinds its service and disconnects the download client.
 */
package com.obtezo.appstore.lite.app

import app.download.AgdDownloadManager
import app.download.AgdTaskRunnable
import android.app.ActivityManager
import android.content.Context
import android.content.IntentFilter
import android.os.Process
import android.webkit.WebView
import androidx.multidex.MultiDex
import app.util2.AppLog
import app.callbacks.DispatchCallback
import com.huawei.appgallery.agd.api.AgdApi
import com.huawei.appmarket.service.externalservice.distribution.download.request.UnregisterDownloadCallbackIPCRequest
import com.obtezo.appstore.lite.commlib.BaseApplication
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.CrashReporter
import com.obtezo.appstore.lite.corelib.utils.ThreadUtils
import com.obtezo.appstore.lite.download.service.AGDDownloadBroadcast
import coroutine.CoroutineScopeUtil
import android.util.Log
import app.download.util.DownloadHelper
import app.selfupdate.ActionDelegate
import app.update3.SearchLoadCounter
import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.printer.AndroidPrinter
import com.elvishew.xlog.printer.Printer
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy2
import com.elvishew.xlog.printer.file.writer.SimpleWriter
import app.config.LogPaths
import app.restore2.RestoreManager
import app.startup.AppInitializer
import app.startup.AppLifecycleCallbacks
import ipc.migrate.StringUtils2
import app.utils.CoreSystemUtils
import config.AuthorizationChecker

open class MarketApplication : BaseApplication() {

    final override fun attachBaseContext(base: Context) {
        val startTime = System.currentTimeMillis()
        // Only the first value is kept, so a later call never moves the recorded process start
        // forward.
        if (CoreSystemUtils.sProcessStart == null) {
            CoreSystemUtils.sProcessStart = startTime
        }

        // 初始化日志系统
        if (!LogPaths.initialized) {
            // canonicalPath can throw an IOException; when it fails, a fixed path under the
            // package's data directory is used instead.
            try {
                val canonicalPath = base.filesDir.canonicalPath
                LogPaths.basePath = canonicalPath
            } catch (e: Exception) {
                LogPaths.basePath = "/data/data/com.obtezo.appstore.lite/files"
            }
            val config = LogConfiguration.Builder()
                .logLevel(Int.MIN_VALUE)
                .tag("Z_APPSTORE_LITE")
                .build()
            // The 4000 is the largest chunk a long message is split into for logcat.
            val consoleWriter = AndroidPrinter(true, 4000)
            // Each log file rolls over at 1048576 bytes (1 MiB), and at most 9 backup files are
            // kept.
            val backupStrategy = FileSizeBackupStrategy2(1048576L, 9)
            val fileWriter = FilePrinter.Builder(LogPaths.logPath)
                .fileNameGenerator(SearchLoadCounter(19))
                .backupStrategy(backupStrategy)
                .cleanStrategy(SearchLoadCounter(18))
                .flattener(SearchLoadCounter(20))
                .writer(SimpleWriter())
                .build()
            val writers = arrayOf<Printer>(consoleWriter, fileWriter)
            // A repeat setup only logs a warning; it still continues and replaces logSink.
            if (DownloadHelper.xlogInitialized) {
                Log.w("Z_APPSTORE_LITE", "XLog is already initialized, do not initialize again")
            }
            DownloadHelper.xlogInitialized = true
            // With two printers, key 0 maps to the logcat printer and key 1 to the file printer.
            val writerRegistry = ActionDelegate(12)
            // Writers are keyed by their place in the list.
            for ((key, writer) in writers.withIndex()) {
                writerRegistry.listeners.put(key, writer)
            }
            // The configuration and the printer registry are bundled into a single object, which
            // becomes DownloadHelper.logSink.
            val dispatcher = DispatchCallback(11, false)
            dispatcher.primary = config
            dispatcher.secondary = writerRegistry
            DownloadHelper.logSink = dispatcher
            // The flag is set only after the sink is stored, so it never reports a half-built
            // pipeline.
            LogPaths.initialized = true
        }

        AppLog.logInfoWithTag("MarketApplication", "MarketApplication.attachBaseContext......start")
        super.attachBaseContext(base)
        // The instance is assigned before onCreate runs, so getRootContext works from onCreate on;
        // an earlier call fails on the !! in the companion.
        instance = this
        // MultiDex.install needs the base context already attached, so it has to follow
        // super.attachBaseContext.
        MultiDex.install(this)

        AppLog.logInfoWithTag("MarketApplication", "MarketApplication.attachBaseContext......end, duration=${System.currentTimeMillis() - startTime}")
    }

    override fun onCreate() {
        val startTime = System.currentTimeMillis()
        AppLog.logInfoWithTag("MarketApplication", "MarketApplication.onCreate......start")
        super.onCreate()

        // Locking on the AppLog class means only one caller fills in the version fields and the
        // level.
        synchronized(AppLog::class.java) {
            if (!AppLog.initialized) {
                AppLog.versionName = "1.0.5.450"
                AppLog.versionCode = 450
                AppLog.initialized = true
                AppLog.logLevel = AppLog.enableLogLevel
            }
        }

        // The reporter is created lazily under CrashReporter.lock, so every caller gets the same
        // single instance.
        val crashReporter = synchronized(CrashReporter.lock) {
            if (CrashReporter.instance == null) {
                CrashReporter.instance = CrashReporter()
            }
            CrashReporter.instance
        }
        // This replaces whatever default handler the thread class held before.
        Thread.setDefaultUncaughtExceptionHandler(crashReporter)

        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        if (am == null) {
            AppLog.logWarnWithTag("MarketApplication", "ActivityManager is null")
        } else {
            var pName: String?
            val pid = Process.myPid()
            pName = null
            // pName stays null if the list is null or if no entry matches this pid.
            val processes = am.runningAppProcesses
            if (processes != null) {
                for (process in processes) {
                    if (process.pid == pid) {
                        pName = process.processName
                        break
                    }
                }
            } else {
                AppLog.logWarnWithTag("MarketApplication", "ActivityManager.getRunningAppProcesses() returned null.")
            }

            if (pName == null) {
                AppLog.logErrorWithTag("MarketApplication", "Failed to determine current process name.")
            } else {
                val pckName = getRootContext().packageName
                // Any process whose name differs from the package name, such as a ':'-suffixed
                // process, counts as secondary.
                var isSecondary = pckName != pName
                if (!isSecondary) {
                    // 主进程名出现两次及以上时, 同样使用独立的WebView数据目录
                    val allPs = am.runningAppProcesses
                    if (allPs != null) {
                        var mainCnt = 0
                        for (proc in allPs) {
                            if (pckName == proc.processName) {
                                mainCnt++
                            }
                        }
                        // The process list is read a second time; for example, two entries named
                        // exactly the package name give mainCnt = 2, so this process also gets its
                        // own directory.
                        isSecondary = mainCnt >= 2
                    }
                }

                if (!isSecondary) {
                    AppLog.logVerboseWithTag("MarketApplication", "Current process is the main process. Using default WebView directory.")
                } else {
                    // The suffix joins the process name, "_" and the current pid, so two processes
                    // with the same name still get different directories.
                    val uniqueSuffix = StringUtils2.builderOf(pName, "_").append(Process.myPid()).toString()

                    try {
                        AppLog.logInfoWithTag("MarketApplication", "Setting unique WebView data directory suffix: $uniqueSuffix")
                        // WebView throws if it has already been used in this process when the
                        // suffix is set; the catch block logs that case instead of crashing.
                        WebView.setDataDirectorySuffix(uniqueSuffix)
                        AppLog.logInfoWithTag("MarketApplication", "WebView data directory suffix set successfully.")
                    } catch (e: Exception) {
                        AppLog.logErrorWithTag("MarketApplication", "Failed to set WebView data directory suffix: ${e.message} e : $e")
                    }
                }
            }
        }

        // Non-main processes stop here, so lifecycle callbacks, the authorization state and
        // AppInitializer are handled only in the main process.
        if (!CommonUtils.isMainProcess(this)) {
            AppLog.logWarnWithTag("MarketApplication", "MarketApplication onCreate return>>>>>!getPackageName().equals(processName)")
            return
        } else {
            registerActivityLifecycleCallbacks(AppLifecycleCallbacks(this))

            val status = CommonUtils.getPrivacyProtocolStatus()
            AppLog.logInfoWithTag("c", "hasAppAuthorizedForApplication  privacyProtocolStatus = $status")

            // 根据隐私协议状态决定是否初始化
            val needInit = when (status) {
                "1", "3" -> {
                    AuthorizationChecker.setAuthorizeState(1)
                    true
                }
                "2", "4" -> {
                    AuthorizationChecker.setAuthorizeState(0)
                    AppLog.logInfoWithTag("c", "hasAppAuthorizedForApplication no needExit privacyProtocolStatus = $status")
                    false
                }
                else -> AuthorizationChecker.authorizeState == 1
            }
            if (needInit) {
                AppInitializer.initialize(this)
                val filter = IntentFilter()
                filter.addAction("com.huawei.appmarket.broadcast.action.APP_STATUS")
                filter.addAction("com.huawei.appmarket.broadcast.action.NETWORK_CHANGE_PAUSE")
                // Only broadcasts from senders that hold the named permission are delivered to
                // this receiver.
                registerReceiver(AGDDownloadBroadcast(), filter, "com.huawei.appmarket.RECV_THIRD_COMMON_MSG", null, 4)
                AppLog.logInfoWithTag("MarketApplication", "AGDDownloadManager. AGDDownloadBroadcast ...start")
            }
            // The flag is set in the main process whether or not initialization ran.
            CoroutineScopeUtil.ready = true
            AppLog.logInfoWithTag("MarketApplication", "MarketApplication.onCreate......end, duration=${System.currentTimeMillis() - startTime}")
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        RestoreManager.getInstance().release()

        // Each stored receiver is unregistered only if it is present, and is then nulled, so a
        // repeat call skips it.
        val downloadReceiver = AppInitializer.downloadReceiver
        downloadReceiver?.let {
            unregisterReceiver(it)
            AppInitializer.downloadReceiver = null
        }

        val marketReceiver = AppInitializer.marketReceiver
        marketReceiver?.let {
            unregisterReceiver(it)
            AppInitializer.marketReceiver = null
        }

        val securityReceiver = AppInitializer.securityReceiver
        securityReceiver?.let {
            unregisterReceiver(it)
            AppInitializer.securityReceiver = null
        }

        val packageOperateReceiver = AppInitializer.packageOperateReceiver
        packageOperateReceiver?.let {
            unregisterReceiver(it)
            AppInitializer.packageOperateReceiver = null
        }

        val screenReceiver = AppInitializer.screenReceiver
        screenReceiver?.let {
            unregisterReceiver(it)
            AppInitializer.screenReceiver = null
        }

        val batteryReceiver = AppInitializer.batteryReceiver
        batteryReceiver?.let {
            unregisterReceiver(it)
            AppInitializer.batteryReceiver = null
        }

        // The service is unbound only when AppInitializer.initialized is true.
        if (!AppInitializer.initialized) {
            AppLog.logWarnWithTag("e", "unBindRuntimeService return>>>>>!isConnected")
        } else {
            getRootContext().unbindService(AppInitializer.serviceConnection)
        }

        AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager onDestroy")
        AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager queryAllTasks true")
        ThreadUtils.postTask(AgdTaskRunnable(5))
        AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager unregisterDownloadCallback")
        // The callback unregistration is issued with the client before the client is disconnected
        // below, and its result comes back through the result callback.
        val request = UnregisterDownloadCallbackIPCRequest()
        request.setCallback(AgdDownloadManager)
        AgdApi.unregisterDownloadCallback(AgdDownloadManager.getClient(), request)
            .setResultCallback(androidx.constraintlayout.core.state.KindResultCallback(13))
        val client = AgdDownloadManager.getClient()
        AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager onDestroy disconnect")
        client.disconnect()
    }

    companion object {
        @JvmField
        var instance: MarketApplication? = null

        @JvmStatic
        fun getInstance(): MarketApplication? {
            return instance
        }

        @JvmStatic
        fun getRootContext(): Context {
            // This throws if attachBaseContext has not yet set instance.
            return instance!!.applicationContext
        }
    }
}
