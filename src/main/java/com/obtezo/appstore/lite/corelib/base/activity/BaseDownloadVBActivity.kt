/*
 * Base activity that, while resumed, binds to RuntimeService and sends download requests to the
 * DownloadService held in downloadService. onResume binds through the shared serviceConnection.
 * onPause clears the registered callback, unbinds and nulls downloadService. So the add, cancel,
 * pause and start methods reach the service only while that field is non-null; otherwise they log
 * and return false. processDownload, driven by choice dialog events, chooses a path by app source:
 * AGD apps go through DownloadHelper's AGD start or resume, and the other listed sources go
 * through addDownloadApk. Self-update downloads skip the binding and start RuntimeService in the
 * foreground with the request packed into an Intent.
 */
package com.obtezo.appstore.lite.corelib.base.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import androidx.viewbinding.ViewBinding
import config.AuthorizationChecker
import com.obtezo.appstore.lite.R
import app.appinfo.AppInfo
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.download.service.DownloadInfoBean
import com.obtezo.appstore.lite.download.service.RuntimeService
import app.restore2.ServiceConnectionDispatcher
import app.core.AppHelper
import app.dialog.event.ChoiceDialogEvent
import app.dialog.event.DialogEvent
import app.download3.DownloadTask
import app.download2.DownloadHandler
import app.download.util.DownloadHelper
import listener.DownloadListener2
import app.download.manage.DownloadEventManager
import app.download.DownloadService
import app.storage.StoragePaths
import app.util2.AppLog
import app.util2.PackageUtil
import app.util.AppUtils2
import java.io.File
import java.lang.ref.WeakReference
import com.obtezo.appstore.lite.corelib.base.api.AppSource

/**
 * desc   : 下载基类
 */
abstract class BaseDownloadVBActivity<VB : ViewBinding> : BaseTitleVBActivity<VB>(), DownloadListener2 {
    /**
     * Each task method checks this for null, and onPause resets it to null, so no request goes to
     * the service after unbinding.
     */
    var downloadService: DownloadService? = null
    var downloadCallback: DownloadHandler? = null
    /**
     * The same instance must be passed to both bindService in onResume and unbindService in
     * onPause, because Android matches the unbind by connection object.
     */
    val serviceConnection: ServiceConnectionDispatcher = ServiceConnectionDispatcher(this, 2)

    //---------------------初始化----------------------
    init {
        downloadCallback = DownloadHandler()
        // The handler holds this activity only through a WeakReference, so messages still queued
        // in it do not keep the activity alive by themselves.
        downloadCallback!!.mCallback = WeakReference<Any>(this)
    }

    abstract fun initDownload()

    override fun initIntent(bundle: Bundle?): Boolean {
        return super.initIntent(bundle)
    }

    //-------------------------DownloadService------------------------
    override fun onPause() {
        try {
            if (downloadService != null) {
                // Detach the callback before unbinding; a RemoteException is only logged, and the
                // unbind below still runs.
                downloadService!!.registerCallback(null)
            }
        } catch (e: RemoteException) {
            AppLog.logInfoWithTag(TAG, "onPause exception>>>>>" + e.message)
        }
        // Uses the application context to mirror the bind in onResume; binding and unbinding on
        // different contexts would not match.
        this.applicationContext.unbindService(serviceConnection)
        downloadService = null
        super.onPause()
    }

    override fun onResume() {
        val start = System.currentTimeMillis()
        AppLog.logInfoWithTag(TAG, "BaseDownloadVBActivity.onResume......start")
        if (AuthorizationChecker.isAuthorized()) {
            PackageUtil.refreshInstalledPackages(null)
        }
        // Rebinds on every resume; BIND_AUTO_CREATE creates RuntimeService if it is not already
        // running.
        applicationContext.bindService(
            Intent(
                this,
                RuntimeService::class.java
            ),
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )
        super.onResume()
        AppLog.logInfoWithTag(
            TAG,
            "BaseDownloadVBActivity.onResume......end, duration=" + (System.currentTimeMillis() - start)
        )
    }

    @Throws(RemoteException::class)
    fun addDownloadApk(bean: DownloadInfoBean?, isManual: Boolean): Boolean {
        // Returns true only when the service was bound at call time; a null bean skips the
        // self-update check but is still passed on to updateInfo.
        var success = false
        if (bean != null) {
            if (packageName == bean.packageName) {
                // For this app's own package the expected file is
                // rootDir/UpdateSelf/<appName>.apk, so appName "Store" gives
                // rootDir/UpdateSelf/Store.apk; a missing file only shows a hint and the download
                // still goes ahead.
                val downFile = File(StoragePaths.rootDir + File.separator + "UpdateSelf")
                val file = File(downFile, bean.appName + ".apk")
                if (!file.exists()) {
                    CommonUtils.showShortCenterToastById(R.string.zy_setting_download_update_apk_hint)
                }
            }
        }
        if (downloadService != null) {
            // With no existing task under the package-version key, leftover in-progress entries
            // for the package are cleared before the request is queued, so a new download does not
            // sit next to stale ones.
            val eventInfo: DownloadTask? = bean?.let { DownloadHelper.getDownloadEventInfo(AppUtils2.getPackageVersionKey(it)) }
            if (eventInfo == null) {
                AppLog.logInfoWithTag(TAG, "addDownloadApk removeRepetitionDowningInfo pkgName = ${bean?.packageName} eventInfo is null")
                DownloadEventManager.getInstance().removeRepetitionDowningInfo(bean?.packageName)
            } else {
                AppLog.logInfoWithTag(TAG, "addDownloadApk removeRepetitionDowningInfo pkgName = ${bean?.packageName} eventInfo is exists")
            }
            // The manual flag reaches the service as an int: 1 for manual, 0 otherwise.
            downloadService!!.updateInfo(if (isManual) 1 else 0, bean)
            success = true
        } else {
            AppLog.logInfoWithTag(TAG, "AddTask： Service is null")
        }
        return success
    }

    fun addSelfUpdateDownloadApk(bean: DownloadInfoBean?, isManual: Boolean) {
        // Works without the bound service: the same stale-entry cleanup as addDownloadApk runs,
        // and the request is then handed to RuntimeService as a foreground start.
        val eventInfo: DownloadTask? = bean?.let { DownloadHelper.getDownloadEventInfo(AppUtils2.getPackageVersionKey(it)) }
        if (eventInfo == null) {
            AppLog.logInfoWithTag(TAG, "addSelfUpdateDownloadApk removeRepetitionDowningInfo pkgName = ${bean?.packageName} eventInfo is null")
            DownloadEventManager.getInstance().removeRepetitionDowningInfo(bean?.packageName)
        } else {
            AppLog.logInfoWithTag(TAG, "addSelfUpdateDownloadApk removeRepetitionDowningInfo pkgName = ${bean?.packageName} eventInfo is exists")
        }
        val intent = Intent(this, RuntimeService::class.java)
        intent.putExtra("extraEventKey", 2)
        val bundle = Bundle()
        // The bean travels inside a nested Bundle under key_download_info, which is then stored in
        // the Intent under key_download_info_bundle.
        bundle.putParcelable("key_download_info", bean)
        intent.putExtra("key_download_info_bundle", bundle)
        intent.putExtra("key_f_download", isManual)
        try {
            // Any failure to start the foreground service is caught and logged, so the caller gets
            // no signal that the request was dropped.
            startForegroundService(intent)
        } catch (e: Throwable) {
            AppLog.logInfoWithTag("UserDownSDK", "downloadApp exception>>>>>" + e.message)
        }
    }

    /**
     * 取消下载
     */
    @Throws(RemoteException::class)
    open fun cancelDownloadApk(taskId: String): Boolean {
        // AGD tasks are also cancelled through DownloadHelper; an exception there is logged, and
        // deleting the task from the service still proceeds.
        AppLog.logInfoWithTag(TAG, "Cancel download apk, id=$taskId")
        var success = false
        try {
            val eventInfo = DownloadHelper.getDownloadEventInfo(taskId)
            if (eventInfo != null && eventInfo.source === AppSource.AGD){
                DownloadHelper.cancelAgdDownload(eventInfo.packageName, true)
            }
        } catch (e: Exception) {
            AppLog.logInfoWithTag(TAG, "cancelDownloadApk exception>>>>>" + e.message)
        }
        if (downloadService != null) {
            AppLog.logInfoWithTag(TAG, "Cancel download task, id=$taskId")
            downloadService!!.deleteTask(taskId)
            success = true
        } else {
            AppLog.logInfoWithTag(TAG, "CancelTask： Service is null")
        }
        return success
    }

    /**
     * 暂停下载
     */
    @Throws(RemoteException::class)
    fun pauseDownloadApk(taskId: String): Boolean {
        var success = false
        if (downloadService != null) {
            // Pausing calls cancelTask, while cancelDownloadApk calls deleteTask, so a paused task
            // stays known to the service and can later be resumed by startDownloadApk.
            downloadService!!.cancelTask(taskId)
            success = true
        } else {
            AppLog.logInfoWithTag(TAG, "PauseTask： Service is null")
        }
        return success
    }

    /**
     * 继续下载
     */
    @Throws(RemoteException::class)
    open fun startDownloadApk(taskId: String, isManual: Boolean): Boolean {
        var success = false
        if (downloadService != null) {
            // Resumes the task through setStatus, passing 1 for a manual start and 0 otherwise.
            downloadService!!.setStatus(if (isManual) 1 else 0, taskId)
            success = true
        } else {
            AppLog.logInfoWithTag(TAG, "StartTask： Service is null")
        }
        return success
    }

    override fun processDialogCallbackEvent(dialogEvent: DialogEvent) {
        super.processDialogCallbackEvent(dialogEvent)
        if (dialogEvent is ChoiceDialogEvent) {
            // Event code 0 downloads normally, 1 forces the download, and any other code is
            // ignored.
            when (dialogEvent.eventCode) {
                0 -> processDownload(dialogEvent.downloadInfo, false)
                1 -> processDownload(dialogEvent.downloadInfo, true)
                else -> {
                }
            }
        }
    }

    fun processDownload(downloadInfo: DownloadInfoBean?, isForceDownload: Boolean) {
        if (downloadInfo != null) {
            // No existing task means a fresh download: the click is reported once. A fresh
            // ICP_WEBURL download therefore shows zy_app_start_download here and
            // zy_app_downloading below.
            val eventInfo = DownloadHelper.getDownloadEventInfo(AppUtils2.getPackageVersionKey(downloadInfo))
            if (eventInfo == null) {
                AppHelper.reportClickDownload(downloadInfo, downloadInfo.sceneInfo)
                if (downloadInfo.iAppSource == AppSource.ICP_WEBURL) {
                    CommonUtils.showShortCenterToastById(R.string.zy_app_start_download)
                }
            }
            when (downloadInfo.iAppSource) {
                AppSource.DEVELOP,
                AppSource.RUN,
                AppSource.OVERSEAS,
                AppSource.ICP_WEBURL, AppSource.XAPK -> {
                    if (downloadInfo.iAppSource === AppSource.ICP_WEBURL) {
                        CommonUtils.showShortCenterToastById(R.string.zy_app_downloading)
                    }
                    addDownloadApk(downloadInfo, isForceDownload)
                }
                // AGD starts a new download when no task exists and otherwise resumes it by
                // package name; sources not listed here are ignored.
                AppSource.AGD -> {
                    if (eventInfo == null) {
                        AppLog.logInfoWithTag(TAG, "processNonWifiDownload agdStartDownload pkgName = ${downloadInfo.packageName}")
                        DownloadHelper.startAgdDownload(downloadInfo, isForceDownload)
                    } else {
                        AppLog.logInfoWithTag(TAG, "processNonWifiDownload agdResumeDownload pkgName = ${downloadInfo.packageName}")
                        DownloadHelper.resumeAgdDownload(
                            downloadInfo.packageName,
                            isForceDownload,
                            true,
                            false,
                            ""
                        )
                    }
                }
                else -> {}
            }

        }
    }

    /**
     * Empty hooks that subclasses cannot override, since they are not open.
     */
    fun onFileBeDeleted(eventInfo: DownloadTask?) {}

    fun onFileNotMatch(eventInfo: DownloadTask?) {}

    fun onFileNotUsable(eventInfo: DownloadTask?) {}

    //---------------------2-下载-end-----------------------
    //-----------------------3-生命周期-------------------------
    override fun onDestroy() {
        if (downloadCallback != null) {
            // Drops every queued message and callback and releases the handler, so nothing it
            // holds runs after the activity is destroyed.
            downloadCallback!!.removeCallbacksAndMessages(null)
            downloadCallback = null
        }
        super.onDestroy()
    }

}
