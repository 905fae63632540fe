/*
 * Wires up the app store process at startup: `initialize` registers six broadcast receivers,
 * launches background coroutines for download setup, config loading, restore-list caching and
 * deletion of stored APK files, and starts the restore manager. `AppInitializer` is a process-wide
 * singleton that keeps the receiver instances and a set of feature flags that other code reads and
 * writes. The two flag setters also persist their value to the "sp_name_app_config" preferences.
 * The operation-log switch is read from preferences before the open-time check, so the branch near
 * the end sees the stored value. Deferred work is queued as a main-thread idle handler so it runs
 * only after startup has finished.
 */
package app.startup

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Looper
import android.util.Log

import app.quadatix.DeleteStoredApkFiles
import app.packages.CacheLoadCoroutine
import app.packages.LoadRestoreAppListContinuation
import app.packages.TaskCenter
import app.restore2.RestoreManager
import app.quadatix.MigrateServiceCallback
import app.download.AgdTaskRunnable
import app.update.AppUpdateManager
import app.util2.AppLog

import com.obtezo.appstore.lite.corelib.receiver.BatteryReceiver
import com.obtezo.appstore.lite.corelib.receiver.DownloadReceiver
import com.obtezo.appstore.lite.corelib.receiver.MarketReceiver
import com.obtezo.appstore.lite.corelib.receiver.PackageOperateReceiver
import com.obtezo.appstore.lite.corelib.receiver.ScreenReceiver
import com.obtezo.appstore.lite.corelib.receiver.SecurityReceiver
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.externalapi.transfer.DetailsTransferActivity

import app.install.flow.FlowInstallFlag

import app.logging.OperationLogManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import ipc.migrate.StringUtils2

object AppInitializer {

    /**
     * Each receiver field is null until `initialize` assigns it, and holds the registered instance
     * afterwards; a second call to `initialize` registers new instances and overwrites these
     * references.
     */
    var downloadReceiver: DownloadReceiver? = null

    var marketReceiver: MarketReceiver? = null

    var securityReceiver: SecurityReceiver? = null

    var packageOperateReceiver: PackageOperateReceiver? = null

    var screenReceiver: ScreenReceiver? = null

    var batteryReceiver: BatteryReceiver? = null

    /** Whether the download service is bound through [serviceConnection]. */
    var initialized = false
    val serviceConnection = DownloadServiceConnection()

    @JvmField
    var installFlowState = FlowInstallFlag.FLOW_INSTALL_HINT
    @JvmField
    var autoCleanEnabled = true
    @JvmField
    var restoreEnabled = true
    @JvmField
    var appLoadingHint = true
    @JvmField
    var updateCheckEnabled = true
    @JvmField
    var operationLogPending = false
    @JvmField
    var operationLogSwitch = false
    @JvmField
    var pendingRestore = false
    @JvmField
    var splashEnabled = true
    @JvmField
    var forceUpdate = false

    @JvmStatic
    val isFlowInstallOn: Boolean get() = installFlowState == FlowInstallFlag.FLOW_INSTALL_ON
    val isFlowInstallHint: Boolean get() = installFlowState == FlowInstallFlag.FLOW_INSTALL_HINT

    /**
     * Sets the in-memory flag first and then persists it, so readers in this process see the new
     * value even before the preference write completes.
     */
    fun setAppLoadingHint(enabled: Boolean) {
        appLoadingHint = enabled
        PrefsHelper.getInstance("sp_name_app_config")
            .putBoolean("agd_ext2_app_loading_hint", enabled, true)
    }

    /**
     * Persists the enum's numeric code rather than its name, so reading it back requires mapping
     * the code to a `FlowInstallFlag`.
     */
    fun setFlowInstall(state: FlowInstallFlag) {
        installFlowState = state
        PrefsHelper.getInstance("sp_name_app_config").putInt(state.code, "flowInstall", true)
    }

    fun initialize(context: Context) {
        // `startTime` is taken before any work, so the duration logged at the end covers only the
        // synchronous steps and not the coroutines launched along the way.
        val startTime = System.currentTimeMillis().also {
            AppLog.logInfoWithTag("e", "AppInitializer.doInitialize......start")
        }

        // Launched on `GlobalScope`, so it is tied to no component's lifetime and may run
        // concurrently with the receiver registrations below.
        GlobalScope.launch { initDownloadCoroutine(context) }

        downloadReceiver = DownloadReceiver()
        IntentFilter()
            .apply {
                addAction("com.obtezo.appstore.lite.action.DOWNLOAD_COMPLETE")
                addAction("com.obtezo.appstore.lite.action.DOWNLOAD_FAIL")
                addAction("com.obtezo.appstore.lite.action.PACKAGE_INSTALLER_COMPLETE")
            }
            .also {
            // With a broadcast permission, only senders holding that permission are delivered, and
            // `RECEIVER_NOT_EXPORTED` further limits delivery to broadcasts from this app or the
            // system.
            context.registerReceiver(
                downloadReceiver,
                it,
                "com.obtezo.appstore.lite.permissions.APPLICATION_DOWNLOAD_RECEIVER",
                null,
                Context.RECEIVER_NOT_EXPORTED
            )
        }

        marketReceiver = MarketReceiver()
        IntentFilter()
            .apply {
                // The market receiver and the security receiver both filter on
                // `CONNECTIVITY_ACTION`, so a single network change reaches both of them.
                addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            }.also {
            context.registerReceiver(
                marketReceiver,
                it,
                "com.obtezo.appstore.lite.permissions.APPLICATION_MARKET_RECEIVER",
                null,
                Context.RECEIVER_NOT_EXPORTED
            )
        }

        securityReceiver = SecurityReceiver()
        IntentFilter()
            .apply {
                addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            }.also {
            context.registerReceiver(
                securityReceiver,
                it,
                "com.obtezo.appstore.lite.permissions.APPLICATION_SECURITY_RECEIVERR",
                null,
                Context.RECEIVER_NOT_EXPORTED
            )
        }

        packageOperateReceiver = PackageOperateReceiver()
        IntentFilter()
            .apply {
                addAction(Intent.ACTION_PACKAGE_ADDED)
                addAction(Intent.ACTION_PACKAGE_REMOVED)
                // Package added and removed broadcasts carry a "package:" data URI, and a filter
                // without a matching data scheme would not match them.
                addDataScheme("package")
            }.also {
            context.registerReceiver(
                packageOperateReceiver,
                it,
                "com.obtezo.appstore.lite.permissions.APPLICATION_PACKAGEOPERATE_RECEIVER",
                null,
                Context.RECEIVER_NOT_EXPORTED
            )
        }

        screenReceiver = ScreenReceiver()
        IntentFilter()
            .apply {
                addAction(Intent.ACTION_SCREEN_ON)
                addAction(Intent.ACTION_SCREEN_OFF)
            }.also {
            context.registerReceiver(
                screenReceiver,
                it,
                "com.obtezo.appstore.lite.permissions.RUNTIMESERVICE_ACTION_SCREEN",
                null,
                Context.RECEIVER_NOT_EXPORTED
            )
        }

        batteryReceiver = BatteryReceiver()
        IntentFilter()
            .apply {
                // `ACTION_BATTERY_CHANGED` is a sticky broadcast, so the receiver is also handed
                // the last battery intent as soon as it is registered.
                addAction(Intent.ACTION_BATTERY_CHANGED)
            }.also {
            context.registerReceiver(
                batteryReceiver,
                it,
                "com.obtezo.appstore.lite.permissions.RUNTIMESERVICE_ACTION_BATTERY_CHANGED",
                null,
                Context.RECEIVER_NOT_EXPORTED
            )
        }

        // `AppConfigLoader` is passed directly as the coroutine block, so it must implement the
        // suspend `CoroutineScope` receiver function type, or the cast throws at runtime.
        GlobalScope.launch(block = AppConfigLoader(2, null) as suspend CoroutineScope.() -> Unit)

        AppUpdateManager.getInstance().refreshUpdateList()

        // Without a connection, neither restore list is loaded here.
        if (CommonUtils.isNetworkConnected()) {
            val taskCenter = TaskCenter.cache.getConfigInstance()
            AppLog.logInfoWithTag("k", "RESTORE>>> loadOsRestoreAppListFromCache>>>")
            GlobalScope.launch(block = LoadRestoreAppListContinuation(taskCenter, null) as suspend CoroutineScope.() -> Unit)
            // This is `app.packages.RestoreManager`, a different class from the imported
            // `app.restore2.RestoreManager` used just below.
            val restoreAppListManager = app.packages.RestoreManager.limiter.getStatsInstance()
            GlobalScope.launch { CacheLoadCoroutine(restoreAppListManager).load() }
        }

        val restoreManager = RestoreManager.getInstance()
        AppLog.logInfoWithTag("g", "RESTORE>>> init>>>")
        // The callback is installed before `initRestore` so it is already in place while the
        // restore initialization runs.
        restoreManager.mMigrateServiceCallback = MigrateServiceCallback(1)
        restoreManager.initRestore()

        // AppConfigLoader, launched above, may not have run yet: the switch is read from prefs here,
        // before the open-time check and the test below read it.
        operationLogSwitch = PrefsHelper.getInstance("sp_name_app_config").prefs.getBoolean("operationLogSwitch", false)
        val operationLogManager = OperationLogManager.cache
        // The manager is fetched both before and after the open-time check, so operationLogSwitch
        // reflects the checked state when it is read below.
        operationLogManager.getCacheManager()
        OperationLogManager.checkOpenLogTime()
        operationLogManager.getCacheManager()
        AppLog.logInfoWithTag(OperationLogManager.tag.toString(), "doInitialize mOperationLogSwitch = $operationLogSwitch")
        // When the switch is off, the pending flag is cleared and "showOperationLogCheck" is
        // persisted as false.
        if (operationLogSwitch) {
            OperationLogManager.launchLogTask()
        } else {
            operationLogPending = false
            PrefsHelper.getInstance("sp_name_app_config")
                .putBoolean("showOperationLogCheck", false, false)
        }

        // Deferred work runs once the main thread becomes idle
        Looper.getMainLooper().queue.addIdleHandler(DelayedIdleHandler(AgdTaskRunnable(9)))

        AppLog.logInfoWithTag(
            "e",
            "AppInitializer.doInitialize......end, duration=${System.currentTimeMillis() - startTime}"
        )

        // Enables `DetailsTransferActivity` at runtime; `DONT_KILL_APP` keeps the running process
        // alive when the component state changes.
        val componentName = ComponentName(context, DetailsTransferActivity::class.java)
        try {
            val pm = context.packageManager
            pm.setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
            Log.i("e", "-------toggleSecondActivity--------current type ----- ${pm.getComponentEnabledSetting(componentName)}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The APK deletion runs on the IO dispatcher; an exception is logged with its message and
        // is not rethrown.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                DeleteStoredApkFiles().invoke()
            } catch (e: Exception) {
                StringUtils2.logException("HW_INSTALL>>> deleteHistoryApkFile exception>>>>>", e.message, "h")
            }
        }
    }
}
