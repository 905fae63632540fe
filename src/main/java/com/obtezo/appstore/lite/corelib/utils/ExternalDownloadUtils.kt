/*
 * Cancels a package's background download on request from outside callers. cancelDownloadTask
 * looks up the download event by package name. It does nothing when no event exists or when that
 * event's version is reported installed. Otherwise it cancels through the running RuntimeService's
 * download manager. When no service instance exists, it starts the service in the foreground with
 * an intent that carries event key 4, the package name and the version code.
 */
package com.obtezo.appstore.lite.corelib.utils

import android.content.Context
import android.content.Intent
import com.obs.services.internal.CommonHelper
import com.obtezo.appstore.lite.download.service.RuntimeService
import app.download.manage.DownloadEventManager
import app.util2.AppLog
import app.util2.PackageUtil

/**
 * 给第三方平台做后台静默下载SDK
 */
abstract class ExternalDownloadUtils {

    companion object {

        val dataMap = hashMapOf<String, String>()

        const val DEFAULT_FLAG = 0

        /**
         * 取消下载
         */
        @JvmStatic
        fun cancelDownloadTask(context: Context, packageName: String) {
            //根据包名查询属于哪个数据
            val eventInfo = DownloadEventManager.getInstance().getEventInfoByPackage(packageName)
            if (eventInfo != null) {
                val listInstall =
                    PackageUtil.installedPackages

                val pName = eventInfo.packageName
                val versionCode = eventInfo.versionCode
                // The check uses the event's own package name and version code, not only the name
                // the caller passed.
                val isInstall =
                    PackageUtil.isInstalledWithVersion(versionCode, pName)

                AppLog.logErrorWithTag(
                    "ExternalDownloadUtils : ",
                    "cancelDownloadTask packageName = $packageName isInstall = $isInstall"
                )
                if (!isInstall) {
                    AppLog.logErrorWithTag(
                        "ExternalDownloadUtils : ",
                        "cancelDownloadTask packageName = $packageName downloadExterEventCancel"
                    )
                    AppLog.logInfoWithTag("UserDownSDK", "eventCancel01 = $packageName")
                    val runtimeService =
                        RuntimeService.getInstance()
                    if (runtimeService != null) {
                        AppLog.logWarnWithTag(
                            "UserDownSDK",
                            "downloadExterEventCancel cancelDownloadTask return>>>>>service is not null"
                        )
                        val dMgr = runtimeService.downloadManager
                        // The event is looked up by package again for the cancel. A null download
                        // manager means no cancel is made and no error is raised.
                        dMgr?.cancelTask(
                            DownloadEventManager.getInstance().getEventInfoByPackage(packageName)
                        )
                    } else {
                        // Service not started, launch the service

                        val startIntent = Intent(context, RuntimeService::class.java)
                        // These three extras carry the cancel request into the service that is
                        // being started.
                        startIntent.putExtra("extraEventKey", 4)
                        startIntent.putExtra("eventKeyPkgName", packageName)
                        startIntent.putExtra("eventKeyVerCode", versionCode)
                        try {
                            // Any throwable from starting the service is logged, and the cancel
                            // request is then dropped.
                            context.startForegroundService(startIntent)
                        } catch (t: Throwable) {
                            CommonHelper.logWarning(t, StringBuilder("downloadExterEventCancel exception>>>>>"), "UserDownSDK")
                        }
                    }
                }
            }

        }
    }
}
