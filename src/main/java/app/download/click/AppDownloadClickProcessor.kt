/*
 * Handles taps on an app's download button by choosing one action from the app's current state:
 * start, resume, pause, redownload, install, open, or hand the app to the restore flow. onClick
 * reads the install state, the stored download task and the restore list, reports the click, and
 * then either routes to the restore flow or branches on the task's status. Each branch ends in one
 * of the private helpers, and these dispatch on the app source: AGD apps go through
 * DownloadHelper's AGD calls, while the directly downloaded sources go through the weakly held
 * AppDownloadListener. The listJson, channelTag, scene, position and extraParam fields are shared
 * by every helper and passed into each DownloadInfoBean the helpers build.
 */
package app.download.click

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.activitystack.ActivityStackTracker
import app.appinfo.AppInfo
import app.util.AppUtils
import app.util.AppUtils2
import app.core.AppHelper
import callback.AppDownloadListener
import app.download3.DownloadTask
import app.download.manage.DownloadEventManager
import app.download.getDownloadProgress
import app.download.manager.DownloadManager
import app.download.util.DownloadHelper
import app.update2.DebugLogUtil
import app.packages.RestoreManager
import app.packages.TaskCenter
import app.restore.storage.OsAppRestoreStorage
import app.startup.AppInitializer
import app.util2.AppLog
import app.util2.PackageUtil
import com.google.gson.Gson
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfo
import com.obtezo.appstore.lite.corelib.base.dialog.BaseDialogFragment
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.download.dialog.UpdateSignMismatchDialog
import com.obtezo.appstore.lite.download.service.DownloadInfoBean
import com.obtezo.appstore.lite.network.data.AppInfoBto
import install.UpdateUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import com.obtezo.appstore.lite.corelib.base.api.AppSource

/**
 * Each instance serves one app, and it keeps lastClickTime between clicks, so reusing the same
 * instance for later clicks keeps the throttle in the -2 status branch working.
 */
class AppDownloadClickProcessor : View.OnClickListener {
    /**
     * Used for toasts, for launching the installed app, and as the first choice of host activity
     * for dialogs when it is a FragmentActivity. The no-argument constructor leaves it unset, and
     * reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * Source of the package name, version code, file hash, URL, task id and source type for every
     * decision here. Like context, it must be assigned before onClick when the no-argument
     * constructor is used.
     */
    lateinit var appInfo: AppInfo

    /**
     * Held weakly, so if the listener has been collected, direct-source starts and pauses are
     * silently skipped: downloadApp skips addAppDownload, and the pause branch calls nothing.
     */
    var downloadManagerRef:WeakReference<AppDownloadListener>?=null

    /**
     * Serialized list context forwarded to click, pause and restore reporting and into every
     * DownloadInfoBean. It stays null when a constructor receives an empty list.
     */
    var listJson : String? = null

    /**
     * Stamped only on clicks where no download task exists yet, then compared against in the -2
     * status branch.
     */
    private var lastClickTime = 0L

    /**
     * Written into the task's extraStr1 on resume and passed to AGD resume and to every
     * DownloadInfoBean. No constructor sets it, so callers assign it directly.
     */
    var channelTag:String?=null

    var scene: String ?=null
    var position: String ?=null
    var extraParam: String ?=null

    /**
     * Serializes the list with Gson only when it is non-empty, so an empty list leaves listJson
     * null rather than holding an empty JSON array.
     */
    constructor(context: Context, appInfo: AppInfo, downloadManager: WeakReference<AppDownloadListener>?,
                list: List<*>) {
        this.context = context
        this.appInfo = appInfo
        downloadManagerRef = downloadManager
        if (!CommonUtils.isListEmpty(list)) {
            listJson = Gson().toJson(list)
        }
    }

    /**
     * Takes already-serialized list context and stores it as given, with no emptiness check.
     */
    constructor(context: Context, appInfo: AppInfo, downloadManager: WeakReference<AppDownloadListener>?,
                listJson:String) {
        this.context = context
        this.appInfo = appInfo
        downloadManagerRef = downloadManager
        this.listJson = listJson
    }

    /**
     * Same as the list constructor, but it also fixes scene, position and extraParam for the beans
     * built later.
     */
    constructor(
        context: Context,
        appInfo: AppInfo,
        downloadManager: WeakReference<AppDownloadListener>?,
        scene:String,
        position:String,
        extraParam:String,
        list: List<*>
        ) {
        this.context = context
        this.appInfo = appInfo
        downloadManagerRef = downloadManager
        this.scene = scene
        this.position = position
        this.extraParam = extraParam
        if (!CommonUtils.isListEmpty(list)) {
            listJson = Gson().toJson(list)
        }
    }

    /**
     * Leaves context and appInfo uninitialized, so the caller must set both before the listener
     * can fire.
     */
    constructor()

    /**
     * The order of checks sets precedence: a restore-listed app whose restore state is not 21
     * always goes to the restore flow. Otherwise installState 2 opens the app, a missing task
     * starts a download, and an existing APK file installs. Only after all of these does the task
     * status decide.
     */
    override fun onClick(view: View) {
        val packageName = appInfo.iAppPackageName
        val versionCode = appInfo.iAppVersionCode
        val sign = appInfo.iAppFileSha256
        // Derived from the catalog version code and the package name. The same helper is queried
        // again in checkUpdateSign, where only value 1 triggers the signature comparison.
        val installState = PackageUtil.getAppInstallState(versionCode, packageName)
        // Looked up by taskId and possibly null. Null means no task is stored for this app, and
        // several branches below key off that.
        var downloadInfo = DownloadHelper.getDownloadEventInfo(appInfo.taskId)
        // 是否再莱列表中
        val isRestoreApp = RestoreManager.getRestoreManager().isAppInRestoreList(packageName)
        AppLog.logInfoWithTag(
            TAG, "clickButton>>>pkg=$packageName, verCode=$versionCode, installState=$installState downloadInfo=$downloadInfo isRestoreApp=$isRestoreApp")

        // The click is reported before any action, using the stored task when there is one so the
        // report carries its state, and the catalog AppInfo otherwise.
        if (downloadInfo != null) {
            AppHelper.reportClickDownload(downloadInfo, listJson)
        } else {
            AppHelper.reportClickDownload(appInfo, listJson)
        }

        // 没有下载任务时记录点击时间
        if (downloadInfo == null) {
            // Recorded only when no task exists. A later click that finds status -2 measures its
            // elapsed time from this stamp.
            lastClickTime = System.currentTimeMillis()
        }

        // 一键装机
        if (isRestoreApp) {
            // The restore path is taken only when this state differs from 21. With state 21,
            // control falls through to the normal install and download handling below.
            val restoreState = DownloadEventManager.getInstance().getRestoreState(packageName)
            AppLog.logWarnWithTag(TAG, "RESTORE>>> clickButton pkg=$packageName, restoreState=$restoreState")
            if (restoreState != 21) {
                // Any existing download for the package is cancelled first so it cannot run beside
                // the restore.
                if (downloadInfo != null) {
                    AppLog.logInfoWithTag("g", "clickButton restore remove download task, pkg=$packageName")
                    // An AGD task with status below 6 is cancelled through the AGD channel. Every
                    // other task, whatever its source or status, goes through
                    // DownloadEventManager's cancel-and-refresh.
                    if (downloadInfo.source == AppSource.AGD
                        && downloadInfo.status < 6) {
                        com.obs.services.internal.CommonHelper.logValue(
                            "clickButton restore cancelAGDownloadTask taskId=",
                            AppUtils2.getPackageVersionKey(downloadInfo),
                            TAG
                        )
                        DownloadHelper.cancelAgdDownload(downloadInfo.packageName, false)
                    } else {
                        AppLog.logInfoWithTag(
                            TAG,
                            "clickButton restore cancelDownloadTask taskId=" + AppUtils2.getPackageVersionKey(downloadInfo)
                        )
                        DownloadEventManager.getInstance().cancelDownloadTaskAndRefresh(packageName)
                    }
                }

                // Exceptions anywhere in the lookup or the restore call are logged and swallowed.
                // The method still returns, so a failed restore never falls into the download
                // branches.
                try {
                    var newOsRestoreAppInfoList = ArrayList<RestoreAppInfo?>()
                    // The in-memory restore list comes first. Only when it is empty is the
                    // persisted storage queried as a fallback.
                    val osRestoreAppInfoList = TaskCenter.getInstance().getAllOsRestoreAppInfoList()
                    if (CommonUtils.isListEmpty(osRestoreAppInfoList)) {
                        AppLog.logWarnWithTag(TAG, "RESTORE>>> clickButton>>>osRestoreAppInfoList=null")
                        val osAppRestoreBeanList = OsAppRestoreStorage.queryAll()
                        if (!CommonUtils.isListEmpty(osAppRestoreBeanList)) {
                            // Each stored bean is copied field by field into a RestoreAppInfo.
                            // Only the first bean whose non-blank package name equals the clicked
                            // package is taken, because break stops the scan.
                            for (osAppRestoreBean in osAppRestoreBeanList!!) {
                                if (!AppLog.isBlank(osAppRestoreBean.packageName) && packageName == osAppRestoreBean.packageName) {
                                    val restoreApp = RestoreAppInfo(
                                        osAppRestoreBean.appType, osAppRestoreBean.packageName,
                                        osAppRestoreBean.versionName, osAppRestoreBean.versionCode,
                                        osAppRestoreBean.signature, osAppRestoreBean.scanSourceDir,
                                        osAppRestoreBean.restoreScene, osAppRestoreBean.abiType,
                                        osAppRestoreBean.isTwinApp, osAppRestoreBean.isRestoreData,
                                        osAppRestoreBean.appName, osAppRestoreBean.appIcon,
                                        osAppRestoreBean.installSource
                                    )
                                    newOsRestoreAppInfoList.add(restoreApp)
                                    AppLog.logInfoWithTag(
                                        TAG, "RESTORE>>> clickButton>>>restoreApp add pkg="
                                                + restoreApp.packageName + ", restoreScene=" + restoreApp.restoreScene)
                                    break
                                }
                            }
                        } else {
                            AppLog.logWarnWithTag(TAG, "RESTORE>>> clickButton>>>osAppRestoreBeanList=null")
                        }
                    } else {
                        // Same first-match rule as the storage fallback, but the in-memory entry
                        // is reused directly without copying.
                        for (osRestoreAppInfo in osRestoreAppInfoList) {
                            if (!AppLog.isBlank(osRestoreAppInfo.packageName) && packageName == osRestoreAppInfo.packageName) {
                                newOsRestoreAppInfoList.add(osRestoreAppInfo)
                                AppLog.logInfoWithTag(
                                    TAG, "RESTORE>>> clickButton>>>restoreApp add pkg="
                                            + osRestoreAppInfo.packageName + ", restoreScene=" + osRestoreAppInfo.restoreScene)
                                break
                            }
                        }
                    }

                    AppLog.logInfoWithTag(
                        TAG, "RESTORE>>> clickButton>>>newOsRestoreAppInfoList.size="
                                + newOsRestoreAppInfoList.size
                    )
                    // When neither source has a matching entry, the list stays empty and no
                    // restore starts. The click then ends at the return below without any visible
                    // action.
                    if (!CommonUtils.isListEmpty(newOsRestoreAppInfoList)) {
                        AppLog.logInfoWithTag(
                            TAG,
                            "RESTORE>>> clickButton>>>newOsRestoreAppInfoList[0] abiType=" + newOsRestoreAppInfoList[0]!!.abiType
                        )
                        // Only element 0 is used. The list holds at most one entry, because both
                        // loops break on the first match.
                        com.obtezo.appstore.lite.apprestore.util.RestoreManager.restoreLogTagFive.getRestoreEventCache().restoreWithSite(packageName, newOsRestoreAppInfoList[0]!!, this.listJson)
                    }
                } catch (e: Exception) {
                    AppLog.logErrorWithTag(TAG, "RESTORE>>> clickButton exception>>>pkg=$packageName, " + e.message)
                }
                // Ends the click, so the restore branch never continues into the install or
                // download handling below.
                return
            }
        }

        // 处理已安装的应用
        if (installState == 2) {
            // With installState 2, which the log reports as installed, the app is opened no matter
            // what download task exists.
            AppLog.logWarnWithTag(
                TAG,
                "clickButton return>>>packageName=" + packageName + ", app is installed"
            )
            openInstalledApp()
            return
        } else if (downloadInfo == null) { // 处理未下载的应用
            // With no task stored, this is a first download, and handleDownloadClick picks the
            // path by source.
            AppLog.logWarnWithTag(
                TAG,
                "clickButton return>>>>>packageName=" + packageName + ", downloadInfo is null"
            )
            AppLog.logInfoWithTag(TAG,"clickButton appSource = ${appInfo.iAppSource}")
            handleDownloadClick()
            return
        } else if (downloadInfo.isFileExists) { // 处理已下载的应用
            AppLog.logWarnWithTag(
                TAG,
                "clickButton return>>>>>packageName=" + packageName + ", apk file is exist"
            )
            // An APK file already on disk is first reported as complete to DownloadEventManager,
            // and then installation starts, whatever the stored status is.
            DownloadEventManager.getInstance().onDownloadComplete(downloadInfo)
            installApp()
            return
        }

        // Beyond this point a task exists and its APK file is absent, so the stored status alone
        // chooses the action below.
        AppLog.logInfoWithTag(
            TAG,
            "clickButton>>>packageName=" + packageName + ", currState=" + downloadInfo.status
        )
        // 根据下载状态处理点击事件
        when (downloadInfo.status) {
            // 继续下载
            2, 3, 4, 5, 20 -> {
                // Statuses 2, 3, 4, 5 and 20 lead to a resume. The resume time, a resume type of 2
                // and the current progress are stamped on the task before dispatching by source.
                AppLog.logInfoWithTag(TAG, "clickButton resumeDownloadAllType>>>>>$packageName")
                downloadInfo.resumeTime = System.currentTimeMillis()
                downloadInfo.resumeType = 2
                downloadInfo.resumeProgress = CommonUtils.getDownloadProgress(downloadInfo)
                downloadInfo.extraStr1 = channelTag
                when (appInfo.iAppSource) {
                    AppSource.AGD -> {
                        AppLog.logInfoWithTag(
                            TAG, "resumeDownloadAllType toResumeDownloadAGDApp >>>>>="
                                + appInfo.iAppPackageName
                        )
                        // AGD tasks resume through the AGD channel. The direct sources restart
                        // through downloadApp without a signature check. Any other source does
                        // nothing.
                        resumeAgdDownload()
                    }
                    AppSource.DEVELOP, AppSource.RUN, AppSource.ICP_WEBURL, AppSource.XAPK ,AppSource.OVERSEAS-> {
                        downloadApp(false)
                    }
                    else -> {
                    }
                }
            }

            // For direct sources at status 6, the file check picks install or a fresh
            // signature-checked download. AGD resumes instead.
            6 -> {
                when ( appInfo.iAppSource) {
                    AppSource.DEVELOP, AppSource.RUN, AppSource.ICP_WEBURL, AppSource.XAPK ,AppSource.OVERSEAS-> {
                        // Since the earlier isFileExists branch returned when a file existed, this
                        // check normally sees no file, which leads to downloadApp(true).
                        if (downloadInfo.isFileExists) {
                            installApp()
                        } else {
                            downloadApp(true)
                        }
                    }
                    AppSource.AGD -> {
                        AppLog.logInfoWithTag(
                            TAG, "STATE_DOWNLOAD_COMPLETE toResumeDownloadAGDApp>>>>>"
                                + packageName
                        )
                        resumeAgdDownload()
                    }
                    else -> {
                    }
                }
            }

            // 不响应点击
            7 -> return

            // 重新下载
            9 -> downloadAgain()

            // 安装或打开应用
            8 -> {
                // Status 8 opens the app only at installState 2, installs only for a direct source
                // with its file present, and otherwise falls back to the default download path.
                if (installState == 2) {
                    openInstalledApp()
                } else if (when ( appInfo.iAppSource) {
                    AppSource.DEVELOP, AppSource.RUN, AppSource.ICP_WEBURL, AppSource.XAPK ,AppSource.OVERSEAS-> true
                    else -> false
                }  && downloadInfo.isFileExists
                ) {
                    installApp()
                } else {
                    AppLog.logErrorWithTag(
                        TAG,
                        "clickButton downloadAllType0 pkgName = ${appInfo.iAppPackageName }"
                    )
                    handleDownloadClick()
                }
            }
            // A direct-source task at status 1 with progress 100 is finished, not paused. Its
            // saved record is dropped if the file is gone; otherwise it is moved to status 6.
            // Every other case pauses the task and reports the pause.
            0, 1, 18 -> {
                val source = downloadInfo.source
                if ((source == AppSource.DEVELOP || source == AppSource.RUN ||
                            source == AppSource.ICP_WEBURL || source == AppSource.XAPK||source ==AppSource.OVERSEAS)
                    && downloadInfo.status == 1
                    && CommonUtils.getDownloadProgress(downloadInfo) == 100
                ) {
                    if (!downloadInfo.isFileExists) {
                        DownloadEventManager.getInstance().removeSavedEventInfo(downloadInfo)
                    } else {
                        // Only the in-memory task object is changed here, and no install starts on
                        // this click.
                        downloadInfo.status = 6
                    }
                } else {
                    when ( appInfo.iAppSource) {
                        AppSource.AGD ->
                            DownloadHelper.pauseAgdDownload(appInfo.iAppPackageName, true)

                        AppSource.DEVELOP, AppSource.RUN, AppSource.ICP_WEBURL, AppSource.XAPK ,AppSource.OVERSEAS-> {
                            com.obs.services.internal.CommonHelper.logValue(
                                "toPauseApp>>>>>=",
                                appInfo.iAppPackageName,
                                TAG
                            )
                            // If the weak listener has been collected, no pause happens, but the
                            // pause is still reported below.
                            downloadManagerRef?.get()?.pauseAppDownload(appInfo.taskId)
                        }
                       else->{}
                    }
                    // The literal 1 and the stored task are passed through to the report
                    // unchanged, for every source, including ones for which no pause call was
                    // made.
                    AppHelper.reportDownloadPause(
                        appInfo.iAppPackageName,
                        appInfo.iAppVersionCode,
                        appInfo.iAppSource,
                        appInfo.iAppTrackData,
                        listJson,
                        1,
                        downloadInfo
                    )
                }
            }
            //点击太频繁。
            -2 -> {
                //最近一次如果点击过按钮，则提示点击太频繁。从点击到生命超过2秒，应该为网络原因。
                if (System.currentTimeMillis() - lastClickTime < 2000) {
                    // Example: with lastClickTime at T and this click at T+1500 ms, the difference
                    // 1500 is below 2000, so the too-frequent toast shows. At T+2500 ms the
                    // network error toast shows instead.
                    CommonUtils.showBottomToast(context.resources.getString(R.string.zy_click_to_frequent))
                } else {
                    CommonUtils.showBottomToast(context.resources.getString(R.string.zy_net_error))
                }
            }
            else -> {
                //如果已经处于下载状态，走默认流程。
                AppLog.logErrorWithTag(
                    TAG,
                    "clickButton downloadAllType1 pkgName = ${appInfo.iAppPackageName}"
                )
                // Unlisted statuses are treated like a fresh download and routed by source.
                handleDownloadClick()
            }
        }
    }


    /**
     * Discards the current task and its file and downloads again. Without a connection it shows a
     * toast and leaves the task untouched.
     */
    private fun downloadAgain() {
        val packageName = appInfo.iAppPackageName
        AppLog.logInfoWithTag(
            TAG,
            "clickButton downloadAgainAllType>>>>>$packageName"
        )
        val packageName1 = appInfo.iAppPackageName
        AppLog.logInfoWithTag(TAG, "downloadAgain>>>>>packageName=$packageName1")
        // Connectivity is checked before anything is deleted, so an offline click keeps the
        // existing file and record.
        if (!CommonUtils.isNetworkConnected()) {
            AppLog.logWarnWithTag(
                TAG,
                "downloadAgain return>>>>>packageName=" + packageName1
                        + ", no net"
            )
            CommonUtils.showShortCenterToastById(R.string.zy_no_network_error)
            return
        }
        //处理下载
        GlobalScope.launch {
            //删除表数据和文件
            val downloadInfo = DownloadHelper.getDownloadEventInfo(appInfo.taskId)
            // The task is fetched again inside the coroutine instead of reusing onClick's copy.
            // Its file is deleted and its saved record removed before the new download starts, so
            // the restart cannot pick up the old task.
            downloadInfo?.deleteFile()
            DownloadEventManager.getInstance().removeSavedEventInfo(downloadInfo)
            // GlobalScope.launch without a dispatcher runs on Dispatchers.Default, so
            // downloadAgainAllType and everything it calls run off the main thread.
            downloadAgainAllType()
        }
    }

    /**
     * Restarts by source: AGD uses the AGD start path, and the listed direct sources use a
     * signature-checked direct download. ICP_WEBURL and any other source do nothing here.
     */
    fun downloadAgainAllType() {
        when (appInfo.iAppSource) {
            AppSource.AGD -> {
                AppLog.logInfoWithTag(TAG, "downloadAgainAllType toDownloadAGDApp >>>>>=" + appInfo.iAppPackageName)
                downloadAgdApp()
            }
            AppSource.DEVELOP, AppSource.RUN, AppSource.XAPK, AppSource.OVERSEAS -> {
                downloadApp(true)
            }
            else -> {}
        }
    }

    /**
     * Resumes an AGD download. It resumes the stored task when one exists for the package and
     * starts a new AGD download from appInfo otherwise.
     */
    private fun resumeAgdDownload() {
        val packageName = appInfo.iAppPackageName
        AppLog.logInfoWithTag(TAG,"toResumeDownloadAGDApp>>>>>=$packageName")
        if (!CommonUtils.isNetworkConnected()) {
            AppLog.logWarnWithTag(TAG, "toResumeDownloadAGDApp return>>>>>packageName=$packageName, no net")
            CommonUtils.showShortCenterToastById(R.string.zy_no_network_error)
            return
        }
        // On SDK 31 or above with the flow install hint set, no download is started here. Instead
        // the dialog from DownloadManager.createNonWifiDialog is shown, holding the built bean.
        if (CommonUtils.isSdk31OrAbove() && AppInitializer.isFlowInstallHint) {
            val downloadInfo: DownloadInfoBean? = buildDownloadInfo()
            if (downloadInfo != null) {
                // The host is the context if it is a FragmentActivity, otherwise the tracker's
                // current activity. When there is none, or it is finishing or destroyed, nothing
                // is shown and the click has no effect.
                val activity = if (context is FragmentActivity) context as FragmentActivity else ActivityStackTracker.getInstance().getCurrentActivity()
                if(activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    BaseDialogFragment.showInActivity(DownloadManager.createNonWifiDialog(downloadInfo, listJson), activity)
                }
            }
        } else {
            // Looked up by package rather than by taskId, unlike the other lookups in this class.
            val downloadInfo: DownloadTask? = DownloadEventManager.getInstance().getEventInfoByPackage(packageName)
            if (downloadInfo != null) {
                AppLog.logInfoWithTag(TAG, "toResumeDownloadAGDApp>>>>>=$packageName agdResumeDownload")
                downloadInfo.extraStr1 = channelTag
                // The channel tag is written to the stored task and also passed to the resume
                // call.
                DownloadHelper.resumeAgdDownload(packageName, false, true, true, channelTag)
            } else {
                // With no stored task for the package, a fresh AGD download starts from the
                // catalog data, carrying this processor's context fields.
                DownloadHelper.startAgdDownload(
                    appInfo.toDownloadInfoBean(
                        scene,
                        listJson,
                        channelTag,
                        position,
                        extraParam
                    ), false
                )
            }
        }
    }

    /**
     * Starts an AGD download. The signature check runs before the network check, so a mismatch
     * dialog can appear even while offline.
     */
    private fun downloadAgdApp() {
        val packageName = appInfo.iAppPackageName
        AppLog.logInfoWithTag(TAG, "toDownloadAGDApp>>>>>=$packageName")
        // When checkUpdateSign returns false, it has already shown the mismatch dialog if a live
        // activity was found, so this method only logs and stops.
        if (!checkUpdateSign()) {
            AppLog.logInfoWithTag(TAG, "toDownloadAGDApp>>>>>updateSign mismatch")
            return
        }
        if (!CommonUtils.isNetworkConnected()) {
            AppLog.logWarnWithTag(TAG, "toDownloadAGDApp return>>>>>packageName=$packageName, no net")
            CommonUtils.showShortCenterToastById(R.string.zy_no_network_error)
            return
        }
        // Same flow-install-hint split as in resumeAgdDownload: either the dialog is shown or the
        // AGD download starts right away.
        if (CommonUtils.isSdk31OrAbove() && AppInitializer.isFlowInstallHint) {
            val downloadInfo: DownloadInfoBean? = buildDownloadInfo()
            if (downloadInfo != null) {
                val activity = if (context is FragmentActivity) context as FragmentActivity else ActivityStackTracker.getInstance().getCurrentActivity()
                if(activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    BaseDialogFragment.showInActivity(DownloadManager.createNonWifiDialog(downloadInfo, listJson), activity)
                }
            }
        } else {
            val reportInfo = appInfo.toDownloadInfoBean(scene, listJson, channelTag, position, extraParam)
            AppLog.logInfoWithTag(TAG, "toDownloadAGDApp>>>>>=$packageName agdStartDownload")
            DownloadHelper.startAgdDownload(reportInfo, false)
        }
        // The page is refreshed after either branch, but not when an early return above stopped
        // the method.
        DownloadEventManager.getInstance().refreshCalraNiaPage()
    }

    /** 检查签名  */
    private fun checkUpdateSign(): Boolean {
        // Returns false only when installState is 1 and the installed package's SHA-256 string
        // differs from appInfo's file hash. Every other install state passes.
        val packageName = appInfo.iAppPackageName
        val versionCode = appInfo.iAppVersionCode
        val sign = appInfo.iAppFileSha256
        val installState = PackageUtil.getAppInstallState(versionCode, packageName)
        AppLog.logInfoWithTag(
            TAG,
            "checkUpdateSign>>>>>=$packageName installState = $installState"
        )
        // Example: installState 1, installed hash "x" and catalog hash "y" give a mismatch, so the
        // dialog opens and false is returned. With installState 0 or 2, no comparison is made.
        if (installState == 1) {
            val installedSign: String = DownloadHelper.getAppSHA256Str(
                MarketApplication.getRootContext(), packageName
            )
            // TextUtils.equals treats two nulls as equal, so a null on both sides counts as a
            // match.
            if (!TextUtils.equals(installedSign, sign)) {
                val activity = if (context is FragmentActivity) context as FragmentActivity else ActivityStackTracker.getInstance().getCurrentActivity()
                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    // The dialog receives the package name under the "pkgName" argument key.
                    BaseDialogFragment.showInActivity(UpdateSignMismatchDialog().apply {
                        val bundle = Bundle().apply { putString("pkgName", packageName) }
                        arguments = bundle
                    }, activity)
                }
                // Returns false even when no live activity was found, in which case the user sees
                // nothing.
                return false
            }
        }
        return true
    }

    /** 安装应用 */
    private fun installApp() {
        // Installs from the stored task's APK when that file exists, and otherwise falls back to a
        // signature-checked download.
        val packageName = appInfo.iAppPackageName
        com.obs.services.internal.CommonHelper.logValue(
            "toInstallApp>>>>>packageName=",
            packageName,
            TAG
        )
        // The task is fetched again here rather than passed in, so the install uses the current
        // stored record.
        val downloadInfo:DownloadTask? = DownloadHelper.getDownloadEventInfo(appInfo.taskId)
        // 有安装包
        if (null != downloadInfo && downloadInfo.isFileExists) {
            AppLog.logInfoWithTag(
                TAG, "toInstallApp>>>>>packageName="
                        + packageName + ", apk exist"
            )
            when (appInfo.iAppSource) {
                // The listed direct sources hand the task to UpdateUtil.postEvent. AGD and any
                // other source do nothing, even with a file present.
                AppSource.DEVELOP, AppSource.RUN, AppSource.XAPK ,AppSource.OVERSEAS->UpdateUtil.postEvent(downloadInfo)
                AppSource.ICP_WEBURL -> {
                    // For ICP_WEBURL, the APK's absolute path is stored under the package name in
                    // the "sp_name_hw_pms" preferences before the installer is launched with that
                    // file.
                    PrefsHelper.getInstance("sp_name_hw_pms").putString(
                        appInfo.iAppPackageName,
                        downloadInfo.apkFile.absolutePath,
                        false
                    )
                    UpdateUtil.installApkFile(context, downloadInfo.apkFile)
                }
                else -> {}
            }
        } else {  // 没安装包，下载
            AppLog.logInfoWithTag(
                TAG, "toInstallApp>>>>>packageName="
                        + packageName + ", apk not exist"
            )
            // No usable file, so the download restarts with the signature check on.
            downloadApp(true)
        }
    }

    /**
     * 打开已安装的应用
     *
     */
    private fun openInstalledApp() {
        // Launches the installed package through DebugLogUtil.launchApp with this processor's
        // context.
        val packageName = appInfo.iAppPackageName
        com.obs.services.internal.CommonHelper.logValue(
            "toOpenInstalledApp>>>>>packageName=",
            packageName,
            TAG
        )
        val packageName1 = appInfo.iAppPackageName
        DebugLogUtil.launchApp(context, packageName1)
    }

    /**
     * 开始下载普通应用
     *
     * @param needUpdateSign 是否需要检查签名
     */
    private fun downloadApp(needUpdateSign: Boolean) {
        // Starts a direct-source download, optionally gated by the signature check, then
        // connectivity, then the flow-install-hint dialog or a start through the listener.
        val packageName = appInfo.iAppPackageName
        com.obs.services.internal.CommonHelper.logValue(
            "toDownloadApp>>>>>=",
            packageName,
            TAG
        )
        // Because && evaluates left to right, checkUpdateSign runs and may show its dialog before
        // the source test. For XAPK, a mismatch does not stop the download.
        if (needUpdateSign && !checkUpdateSign() && appInfo.iAppSource != AppSource.XAPK) {
            AppLog.logInfoWithTag(TAG, "toDownloadApp>>>>>updateSign mismatch")
            return
        }
        if (!CommonUtils.isNetworkConnected()) {
            AppLog.logWarnWithTag(
                TAG, "toDownloadApp return>>>>>packageName="
                        + packageName + ", no net"
            )
            CommonUtils.showShortCenterToastById(R.string.zy_no_network_error)
            return
        }
        // Same dialog split as the AGD paths. buildDownloadInfo returns null here when the URL is
        // blank, and then nothing is shown.
        if (CommonUtils.isSdk31OrAbove() && AppInitializer.isFlowInstallHint) {
            val downloadInfo: DownloadInfoBean? = buildDownloadInfo()
            if (downloadInfo != null) {
                val activity = if (context is FragmentActivity) context as FragmentActivity else ActivityStackTracker.getInstance().getCurrentActivity()
                if(activity != null && !activity.isFinishing() &&!activity.isDestroyed()) {
                    BaseDialogFragment.showInActivity(DownloadManager.createNonWifiDialog(downloadInfo, listJson), activity)
                }
            }
        } else {
            val packageName1 = appInfo.iAppPackageName
            com.obs.services.internal.CommonHelper.logValue("doDownloadProcess>>>>>=", packageName1, TAG)
            // Without a live listener, the download is skipped without any message, but the page
            // refresh below still runs.
            if  (downloadManagerRef?.get() != null) {
                // An empty file URL cannot be downloaded, so the user gets the
                // unsupported-download toast instead.
                if (TextUtils.isEmpty(appInfo.iAppFileUrl)) {
                    AppLog.logWarnWithTag(
                        TAG, "doDownloadProcess return>>>>>packageName="
                                + packageName1 + ", downloadUrl is null"
                    )
                    CommonUtils.showShortCenterToastById(R.string.app_not_support_download)
                } else {
                    val downloadInfoBean = appInfo.toDownloadInfoBean(scene,listJson,channelTag,position,extraParam)
                    // 重新获取eventInfo
                    val eventInfo = DownloadHelper.getDownloadEventInfo(appInfo.taskId)
                    if (eventInfo == null) {
                        AppLog.logInfoWithTag(TAG, "doDownloadProcess eventInfo is null")
                    }
                    // The false flag is passed to the listener unchanged.
                    downloadManagerRef?.get()?.addAppDownload(downloadInfoBean, false)
                }
            }
            // Refreshes the page whenever this else branch runs, including when the listener is
            // gone or the URL was empty.
            DownloadEventManager.getInstance().refreshCalraNiaPage()
        }
    }


    /**
     * Returns null only for a non-AGD app with a blank URL, so AGD apps always get a bean even
     * without a URL.
     */
    private fun buildDownloadInfo(): DownloadInfoBean? {
        // 下载地址为空且不是AGD应用
        if (AppLog.isBlank(appInfo.iAppFileUrl)
            && appInfo.iAppSource != AppSource.AGD
        ) {
            return null
        }
        return appInfo.toDownloadInfoBean(scene,listJson,channelTag,position,extraParam)
    }


    /**
     * Default start routing by source. AGD and the listed direct sources start downloads, while
     * ICP_WEBURL shows a link dialog rather than downloading.
     */
    private fun handleDownloadClick() {
        when ( appInfo.iAppSource) {
            AppSource.AGD -> {
                AppLog.logInfoWithTag(TAG, "downloadAllType toDownloadAGDApp>>>>>=" + appInfo.iAppPackageName)
                downloadAgdApp()
            }
            AppSource.DEVELOP , AppSource.RUN,AppSource.XAPK,AppSource.OVERSEAS-> {
                downloadApp(true)
            }
            AppSource.ICP_WEBURL->{
                // The dialog needs the AppInfoBto subtype. Any other AppInfo implementation ends
                // the click silently.
                val appInfoBto: AppInfoBto = appInfo as? AppInfoBto?:return
                val activity = if (context is FragmentActivity) context as FragmentActivity else ActivityStackTracker.getInstance().getCurrentActivity()
                if(activity != null && !activity.isFinishing() && !activity.isDestroyed()){
                    AppUtils.showJumpLinkDialog(activity,appInfoBto)
                }
            }
            else -> {}
        }
    }

    /**
     * TAG labels every log line written by this class.
     */
    companion object {
        private const val TAG = "AppDownloadClickProcessor"
    }
}
