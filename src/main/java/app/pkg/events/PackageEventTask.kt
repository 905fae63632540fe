/*
 * Handles one package broadcast when run is called, with eventType choosing the work: 0 is treated
 * as an install and any other value as a removal, and both read the package name from the intent's
 * data URI. An install notifies home-screen listeners and passes the name to RuntimeService as
 * event 8, by message if an instance exists and otherwise by starting the service. It also reports
 * cross installs, deletes leftover download files and marks restores as done. A removal first
 * checks whether the package is still installed and, only if it is not, clears its update records,
 * reports an uninstall event and cancels its pending downloads.
 */
package app.pkg.events

import ipc.migrate.StringUtils2
import android.content.Context
import android.content.Intent
import android.os.Message
import android.text.TextUtils
import app.download.manage.DownloadEventManager
import app.download.util.DownloadHelper
import app.eventlog.EventDispatch
import app.livebus.LiveBus
import app.packages.RestoreManager
import app.report.ReportUtils
import app.update.AppUpdateManager
import app.update.db.AppUpdateDbHolder
import app.util.AppUtils
import app.util.AppUtils2
import app.util2.AppLog
import com.google.gson.Gson
import com.obs.services.internal.CommonHelper
import com.obtezo.appstore.lite.corelib.base.api.AppSource
import com.obtezo.appstore.lite.corelib.receiver.PackageOperateReceiver
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.ExternalDownloadUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.download.service.RuntimeService
import com.obtezo.appstore.lite.report.promotion.PromotionEventBean
import installed.InstalledPackageHost
import config.AuthorizationChecker
import java.io.File

class PackageEventTask(
    val receiver: PackageOperateReceiver,
    val intent: Intent,
    val context: Context,
    val eventType: Int
) : InstalledPackageHost {

    override fun run() {
        when (eventType) {
            0 -> {
                // The data URI must not be null, or the !! throws; for a package: URI, the
                // scheme-specific part is the bare package name.
                val packageName = intent.data!!.schemeSpecificPart
                LiveBus.postEvent(packageName, "refresh_home_install")
                AppLog.logInfoWithTag(
                    "PackageOperateReceiver",
                    "ACTION_PACKAGE_ADDED: $packageName install success"
                )
                // When the service instance exists, the package name reaches its user handler as
                // message 8; otherwise the same event travels as intent extras to a newly started
                // foreground service.
                val service = RuntimeService.getInstance()
                if (service != null) {
                    AppLog.logWarnWithTag("UserDownSDK", "appInstalled return>>>>>service is not null")
                    val handler = service.userHandler
                    val message: Message = handler.obtainMessage()
                    message.what = 8
                    message.obj = packageName
                    handler.sendMessage(message)
                } else {
                    val serviceIntent = Intent(context, RuntimeService::class.java)
                    serviceIntent.putExtra("extraEventKey", 8)
                    serviceIntent.putExtra("eventKeyPkgName", packageName)
                    // Starting a foreground service can throw, for example when the platform
                    // forbids starting one from the background, so the failure is only logged and
                    // the rest of the install handling still runs.
                    try {
                        context.startForegroundService(serviceIntent)
                    } catch (th: Throwable) {
                        CommonHelper.logWarning(th, StringBuilder("appInstalled exception>>>>>"), "UserDownSDK")
                    }
                }
                // A non-empty entry for the package in sp_name_hw_pms is what marks the install as
                // a cross install to report.
                if (!TextUtils.isEmpty(PrefsHelper.getInstance("sp_name_hw_pms").getString(packageName))) {
                    ReportUtils.reportCustomEvent(1, "crossInstallFinish", packageName)
                }
                // Deletes the downloaded APK and, when sp_name_jump_web stores a path for the
                // package, that whole file tree; any exception is printed, so the steps after this
                // block still run.
                if (!TextUtils.isEmpty(packageName)) {
                    try {
                        DownloadHelper.deleteApkFileByPackageName(packageName)
                        val apkObbPath = PrefsHelper.getInstance("sp_name_jump_web").getString(packageName)
                        if (!TextUtils.isEmpty(apkObbPath)) {
                            CommonUtils.deleteRecursively(File(apkObbPath))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                AppLog.logInfoWithTag("PackageOperateReceiver", "HW_INSTALL>>> ACTION_PACKAGE_ADDED>>>>>finish")
                // A package on the restore list is reported as restored, with false passed as the
                // second argument.
                if (RestoreManager.getRestoreManager().isAppInRestoreList(packageName)) {
                    DownloadEventManager.getInstance().restoreSuccess(packageName, false)
                }
                return
            }
            else -> {
                val packageName2 = intent.data!!.schemeSpecificPart
                // The package may still be present (e.g. replaced), so look it up before treating it as removed
                var installed = false
                // installed stays false, so the package counts as removed, when the app is not
                // authorized or holds neither package-listing permission; otherwise it is true
                // only if the installed-package list contains exactly this name.
                if (!AuthorizationChecker.isAuthorized()) {
                    AppLog.logWarnWithTag("PackageOperateReceiver", "isInstall return>>>>>app is not authorized")
                } else if (CommonUtils.hasPermission("com.android.permission.GET_INSTALLED_APPS") || CommonUtils.hasPermission("android.permission.QUERY_ALL_PACKAGES")) {
                    AppLog.logInfoWithTag("PackageOperateReceiver", "isInstall>>>>>getInstalledPackages")
                    installed = context.packageManager.getInstalledPackages(0).any {
                        it != null && !TextUtils.isEmpty(it.packageName) && TextUtils.equals(packageName2, it.packageName)
                    }
                }
                AppLog.logErrorWithTag(
                    "PackageOperateReceiver",
                    "ACTION_PACKAGE_REMOVED cancelDownloadTask packageName = $packageName2 isInstall = $installed"
                )
                // The cleanup below runs only for a package that the check above did not find.
                if (!installed) {
                    LiveBus.postEvent(packageName2, "refresh_home_uninstall")
                    val updateManager = AppUpdateManager.getInstance()
                    // The stored update row of the package goes with it.
                    updateManager.updatesByPackage[packageName2]?.let {
                        AppUpdateDbHolder.getDatabase().getAppUpdateDao().delete(AppUtils.convertUpdateAppInfo(it))
                    }
                    // The map entry is removed only after the database row is deleted, because
                    // that row is built from the entry.
                    if (!updateManager.updatesByPackage.isEmpty()) {
                        updateManager.updatesByPackage.remove(packageName2)
                    }
                    if (CommonUtils.isListEmpty(updateManager.updates)) {
                        AppLog.logInfoWithTag("AppUpdateModule", "removeUpdateData allUpdateAppList isEmpty")
                    } else {
                        // Removing through the iterator drops matching entries while the list is
                        // walked; removing from the list itself inside a for-each would fail on
                        // the JDK's standard lists.
                        val iterator = updateManager.updates.iterator()
                        while (iterator.hasNext()) {
                            if (TextUtils.equals(iterator.next().packageName, packageName2)) {
                                iterator.remove()
                            }
                        }
                    }
                    // This call comes after both the map and the list are pruned, so it works from
                    // the pruned data.
                    updateManager.refreshUpdateList()
                    AppLog.logInfoWithTag("AppUpdateModule", "asyncComputeUpdateAppNumAndBroadcast onAppUninstall")
                    // If a download task exists for the package, an appUnInstall event with result
                    // 1 is built from it and dispatched. Its task id is the package-version key
                    // followed by extraFlag.
                    DownloadEventManager.getInstance().getEventInfoByPackage(packageName2)?.let { task ->
                        val promptBean = PromotionEventBean()
                        promptBean.setEvent("appUnInstall")
                        promptBean.setPkgName(task.packageName)
                        promptBean.setVerCode(task.versionCode)
                        promptBean.setAppSource(task.source.getSourceId())
                        promptBean.setTrackData(task.trackData)
                        promptBean.setResult(1)
                        promptBean.setAppId(task.appId)
                        promptBean.setDownloadFileSize(task.fileSize)
                        promptBean.setDhSessionId(task.extraStr1)
                        promptBean.setSearchFrom(task.extraStr2)
                        promptBean.setLogicalSource(task.extraStr3)
                        promptBean.setTaskId(StringUtils2.newBuilder(AppUtils2.getPackageVersionKey(task)).append(task.extraFlag).toString())
                        promptBean.setTime(System.currentTimeMillis())
                        CommonHelper.logValue(
                            "reportUninstall promptBean = ",
                            Gson().toJson(promptBean),
                            "g"
                        )
                        EventDispatch.dispatchEvent(promptBean)
                    }
                    // An AGD task still below state 6 is cancelled; tasks at state 6 or above, or
                    // from other sources, are left alone.
                    DownloadEventManager.getInstance().getEventInfoByPackage(packageName2)?.let { task2 ->
                        if (task2.source == AppSource.AGD && task2.status < 6) {
                            AppLog.logInfoWithTag(
                                "PackageOperateReceiver",
                                "ACTION_PACKAGE_REMOVED AG cancelDownloadTask taskId=${AppUtils2.getPackageVersionKey(task2)}"
                            )
                            DownloadHelper.cancelAgdDownload(task2.packageName, false)
                        }
                    }
                    // Any external download for the package is cancelled, whether or not a task
                    // was found above.
                    ExternalDownloadUtils.cancelDownloadTask(context, packageName2)
                }
                return
            }
        }
    }
}
