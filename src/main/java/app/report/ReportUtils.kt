/*
 * Builds analytics event beans for app exposure, downloads, installs, update checks, restore, scan
 * and clean actions, search and settings. Most of them are stamped with the current time, logged
 * as Gson JSON and handed to EventDispatch.dispatchEvent. The download methods share state through
 * the DownloadTask: reportDownloadStart writes lastUpdateTime, errorCode and lastProgressTime, and
 * reportDownloadSuccess later passes the task to reportDownloadSpeed, which reads those fields to
 * work out size and elapsed time. Of the reporting methods, only reportPrivacyOperation skips
 * dispatch and sends its request straight to the repository on a coroutine, returning the outcome
 * through a callback. getInstallAppList queries the package manager instead of reporting.
 */
package app.report

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.TextUtils

import app.download.AgdDownloadManager

import com.obtezo.appstore.lite.network.source.Injection

import app.virusscan.CoroutineErrorHandler

import app.download3.DownloadTask

import env.AppEnv

import app.eventlog.EventDispatch

import install.UpdateUtil

import app.core.AppHelper

import app.util2.AppLog

import request.RequestCallback

import app.util.AppUtils2

import app.config.json.UpdateCheckBean

import com.google.gson.Gson

import com.obtezo.appstore.lite.app.MarketApplication

import com.obtezo.appstore.lite.corelib.base.api.AppSource

import com.obtezo.appstore.lite.corelib.utils.CommonUtils

import com.obtezo.appstore.lite.corelib.utils.PrefsHelper

import com.obtezo.appstore.lite.network.data.AppInfoBto

import com.obtezo.appstore.lite.report.data.AGConnectEvent
import com.obtezo.appstore.lite.report.data.AppDownListEvent
import com.obtezo.appstore.lite.report.data.AppDownloadSpeedEvent
import com.obtezo.appstore.lite.report.data.AppListBean
import com.obtezo.appstore.lite.report.data.AppUpdateCheckEvent
import com.obtezo.appstore.lite.report.data.EntranceClickEvent
import com.obtezo.appstore.lite.report.data.HttpRequestEvent
import com.obtezo.appstore.lite.report.data.MobileDownloadTipEvent
import com.obtezo.appstore.lite.report.data.RestoreEventBean
import com.obtezo.appstore.lite.report.data.SwitchButtonEvent
import com.obtezo.appstore.lite.report.data.SyyInstallDialogEvent
import com.obtezo.appstore.lite.report.data.TrashScanCleanEvent
import com.obtezo.appstore.lite.report.data.VirusScanUninstallEvent
import com.obtezo.appstore.lite.report.promotion.PageShowEvent
import com.obtezo.appstore.lite.report.promotion.PromotionEventBean
import com.obtezo.appstore.lite.report.promotion.PromotionExtra
import com.obtezo.appstore.lite.report.promotion.PromotionReportReq

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ReportUtils {
    @JvmField
    var enabled = false

    /**
     * Log tag shared by every AppLog and logValue call in this object.
     */
    private const val TAG = "g"

    /**
     * Sends a page-show event with id -1 and the caller's dwell time; the session slot stays null.
     */
    fun reportPageShowTime(showTime: Long, pageName: String?) {
        AppLog.i(TAG, "reportPageShow: id=-1, name=$pageName, showTime=$showTime")
        EventDispatch.dispatchEvent(com.obtezo.appstore.lite.report.data.PageShowEvent(-1, pageName, showTime, null))
    }

    /**
     * Same event as reportPageShowTime but with -1 in the showTime slot, for callers that only
     * know the page name.
     */
    fun reportPageShowName(pageName: String) {
        AppLog.i(TAG, "reportPageShow: id=-1, name=$pageName")
        EventDispatch.dispatchEvent(com.obtezo.appstore.lite.report.data.PageShowEvent(-1, pageName, -1, null))
    }

    /**
     * Variant that also carries dhSessionId as the fourth PageShowEvent argument.
     */
    fun reportPageShowSession(showTime: Long, pageName: String?, dhSessionId: String?) {
        AppLog.i(TAG, "reportPageShow: id=-1, name=$pageName, showTime=$showTime, dhSessionId=$dhSessionId")
        EventDispatch.dispatchEvent(com.obtezo.appstore.lite.report.data.PageShowEvent(-1, pageName, showTime, dhSessionId))
    }

    /**
     * Fullest exposure report: fills a PromotionEventBean with event "appShow", the app identity,
     * tracking data, search context and dwell time, then dispatches it. The sceneInfo parameter is
     * stored as the search word. The bean's own sceneInfo field gets siteList as a JSON array, and
     * only when the list is non-empty, so a null or empty list leaves that field unset.
     * installType is looked up through AppHelper.getDownloadStatus for this version and package at
     * the moment of reporting.
     */
    @JvmOverloads
    fun reportAppShowDetail(  //应用曝光埋点
        pkgName: String?, versionCode: Long, appSource: Int, trackData: String?,
        sceneInfo: String?, siteList: List<*>?, showTime: Long, searchFrom: String?, logicalSource: String?
    ) {
        val promptBean = PromotionEventBean()
        promptBean.setEvent("appShow")
        promptBean.setVerCode(versionCode)
        promptBean.pkgName = pkgName
        promptBean.setAppSource(appSource)
        promptBean.setTrackData(trackData)
        promptBean.setSearchWord(sceneInfo)
        promptBean.setSearchFrom(searchFrom)
        promptBean.setLogicalSource(logicalSource)
        promptBean.setTime(System.currentTimeMillis())
        promptBean.setInstallType(AppHelper.getDownloadStatus(versionCode, pkgName))
        if (!CommonUtils.isListEmpty(siteList)) {
            promptBean.setSceneInfo(Gson().toJson(siteList))
        }
        promptBean.setShowTime(showTime)
        com.obs.services.internal.CommonHelper.logValue(
            "appShowTime promptBean = ",
            Gson().toJson(promptBean),
            TAG
        )
        EventDispatch.dispatchEvent(promptBean)
    }

    /**
     * Exposure report without dwell time, search source or logical source. searchWord is
     * explicitly null, and otherwise the bean is built the same way as in reportAppShowDetail.
     */
    @JvmOverloads
    fun reportAppShow(  //应用曝光埋点
        pkgName: String?, versionCode: Long, appSource: Int, trackData: String?,
        siteList: List<*>?
    ) {
        val promptBean = PromotionEventBean()
        promptBean.setEvent("appShow")
        promptBean.setVerCode(versionCode)
        promptBean.pkgName = pkgName
        promptBean.setAppSource(appSource)
        promptBean.setTrackData(trackData)
        promptBean.setSearchWord(null)
        promptBean.setTime(System.currentTimeMillis())
        promptBean.setInstallType(AppHelper.getDownloadStatus(versionCode, pkgName))
        if (!CommonUtils.isListEmpty(siteList)) {
            promptBean.setSceneInfo(Gson().toJson(siteList))
        }
        com.obs.services.internal.CommonHelper.logValue(
            "appShow promptBean = ",
            Gson().toJson(promptBean),
            TAG
        )
        EventDispatch.dispatchEvent(promptBean)
    }

    /**
     * Timed exposure: forwards to reportAppShowDetail with null sceneInfo, searchFrom and
     * logicalSource, so only package, version, source, tracking data, site list and showTime reach
     * the bean.
     */
    @JvmOverloads
    fun reportAppShowTimed(  //带停留时间的曝光
        pkgName: String?, versionCode: Long, appSource: Int, trackData: String?,
        siteList: List<*>?, showTime: Long
    ) {
        reportAppShowDetail(
            pkgName,
            versionCode,
            appSource,
            trackData,
            null,
            siteList,
            showTime,
            null,
            null
        )
    }


    /**
     * Reports how long an AppInfoBto was on screen, measured from its lastReportTime to now. It
     * fires only when the item is flagged hasExposed, lastReportTime is positive and time has
     * moved forward. For example, lastReportTime 1,000 and now 4,000 give showTime 3,000. A null
     * bto does nothing.
     */
    fun reportExposedApp( //曝光上报
        bto: AppInfoBto?
    ) {
        bto?.let {
            val newTime = System.currentTimeMillis()
            val showTime = newTime - it.lastReportTime
            if (it.hasExposed && showTime > 0 && it.lastReportTime > 0) {
                // Clearing lastReportTime and hasExposed before reporting means a repeated call
                // for the same exposure fails the lastReportTime > 0 check and sends nothing until
                // the item's exposure state is set again.
                it.lastReportTime = 0 //重置时间同时可用于判定是否需要上报
                it.initExposedTime()
                it.hasExposed = false
                ReportUtils.reportAppShowTimed(
                    it.packageName, it.versionCode, it.appSource,
                    it.trackData, it.siteList, showTime
                )
            }
        }
    }

    /**
     * Reports the outcome of an external-interface scene. result is stored both as the bean's
     * result and as the extra's errorCode, and the extra is attached even when remark is null.
     */
    @JvmStatic
    fun reportExternalInterface(sceneType: Int, result: Int?, remark: String?) {
        val promptBean = PromotionEventBean()
        promptBean.setEvent("externalInterface")
        promptBean.setSceneType(sceneType)
        promptBean.setResult(result)
        val extra = PromotionExtra()
        extra.setErrorCode(result)
        extra.setErrorMsg(remark)
        promptBean.setExtra(extra)
        promptBean.setTime(System.currentTimeMillis())
        com.obs.services.internal.CommonHelper.logValue(
            "reportExternalInterface promptBean = ",
            Gson().toJson(promptBean),
            TAG
        )
        EventDispatch.dispatchEvent(promptBean)
    }

    /**
     * Builds an HttpRequestEvent from the caller's start and end times and HTTP code, with result
     * stored as the error message. Unlike most reports here, it sets no current-time stamp of its
     * own.
     */
    fun reportHttpRequest(apiCode: Int?, startTime: Long, endTime: Long, httpCode: Int, result: String?) {
        val promptBean = HttpRequestEvent()
        promptBean.setMainApiRequestEvent("mainApiRequest")
        promptBean.apiCode = apiCode
        promptBean.startTime = startTime
        promptBean.endTime = endTime
        promptBean.httpCode = httpCode
        promptBean.errorMsg = result
        com.obs.services.internal.CommonHelper.logValue("reportHttpRequest promptBean = ", Gson().toJson(promptBean), TAG)
        EventDispatch.dispatchEvent(promptBean)
    }

    /**
     * The package name is stored in the sceneInfo field, not in a package field.
     */
    @JvmStatic
    fun reportEntranceClick(entranceName: String?, pkgName: String?) {
        val promptBean = EntranceClickEvent()
        promptBean.setEvent("entranceClick")
        promptBean.setEntranceName(entranceName)
        promptBean.setSceneInfo(pkgName)
        promptBean.setTime(System.currentTimeMillis())
        com.obs.services.internal.CommonHelper.logValue(
            "reportEntranceClick promptBean = ",
            Gson().toJson(promptBean),
            TAG
        )
        EventDispatch.dispatchEvent(promptBean)
    }


    /**
     * Reports a choice on the mobile-data download prompt: allowType becomes the allow type and
     * sceneType becomes the click type.
     */
    fun reportMobileDownloadTipClick(allowType: Int, sceneType: Int, sceneInfo: String?, appInfoList: ArrayList<*>?) {
        val promptBean = MobileDownloadTipEvent()
        promptBean.setEvent("mobileDownloadTipClick")
        // The cast is unchecked because of type erasure. Only the ArrayList itself is verified
        // here, so callers must pass AppListBean elements; other element types fail only when the
        // elements are later read.
        promptBean.setAppList(appInfoList as ArrayList<AppListBean>?)
        promptBean.setSceneInfo(sceneInfo)
        promptBean.setAllowType(allowType)
        promptBean.setClickType(sceneType)
        promptBean.setTime(System.currentTimeMillis())
        com.obs.services.internal.CommonHelper.logValue(
            "reportMobileDownloadTipClick promptBean = ",
            Gson().toJson(promptBean),
            TAG
        )
        EventDispatch.dispatchEvent(promptBean)
    }

    /**
     * Values for installType: a task whose state is 2 is reported as an update (0), and every
     * other state as a new app (1).
     */
    private const val INSTALL_TYPE_UPDATE: Int = 0//更新
    private const val INSTALL_TYPE_NEW: Int = 1//新应用

    /**
     * Reports that a download began, then primes the task for later speed reporting. taskId is the
     * AppUtils2 package-version key combined with extraFlag. The success, failure, install and
     * speed reports build it the same way, so their events can be matched per task.
     */
    @JvmStatic
    fun reportDownloadStart(task: DownloadTask) {
        val promptBean = PromotionEventBean()
        promptBean.setEvent("appDownloadStart")
        promptBean.setOldVerCode(task.fileSizeOnDisk)
        promptBean.setInstallType((if (task.state == 2) INSTALL_TYPE_UPDATE else INSTALL_TYPE_NEW))
        promptBean.setSceneInfo(task.tagA)
        promptBean.pkgName = (task.packageName)
        promptBean.setVerCode(task.versionCode)
        promptBean.setUpTime(task.verUptTime)
        promptBean.setAppSource((task.source.getSourceId()))
        promptBean.setTrackData(task.trackData)
        promptBean.setSearchWord(task.tagB)
        promptBean.setAppId(task.appId)
        promptBean.setDownloadFileSize(task.fileSize)
        promptBean.setDhSessionId(task.extraStr1)
        promptBean.setSearchFrom(task.extraStr2)
        promptBean.setLogicalSource(task.extraStr3)
        promptBean.setTaskId((AppUtils2.getPackageVersionKey(task) + task.extraFlag))
        promptBean.setTime(System.currentTimeMillis())

        //上报数据需要用的属性
        task.lastUpdateTime = (System.currentTimeMillis())
        task.errorCode = (1)
        task.lastProgressTime = (0)

        com.obs.services.internal.CommonHelper.logValue(
            "reportDownloadStart promptBean = ",
            Gson().toJson(promptBean),
            TAG
        )
        EventDispatch.dispatchEvent(promptBean)
    }

    /**
     * 下载成功的埋点
     */
    @JvmStatic
    fun reportDownloadSuccess(task: DownloadTask) {
        // Reports a finished download with result 1, then a separate speed event. The speed event
        // gets task.errorCode as its scene type and isDownloadEnd true, so its size is fileSize
        // minus lastProgressTime.
        val promptBean = PromotionEventBean()
        promptBean.setEvent("appDownload")
        promptBean.setOldVerCode(task.fileSizeOnDisk)
        promptBean.setInstallType((if (task.state == 2) INSTALL_TYPE_UPDATE else INSTALL_TYPE_NEW))
        promptBean.setSceneInfo(task.tagA)
        promptBean.pkgName = (task.packageName)
        promptBean.setVerCode(task.versionCode)
        promptBean.setUpTime(task.verUptTime)
        promptBean.setAppSource((task.source.getSourceId()))
        promptBean.setTrackData(task.trackData)
        promptBean.setResult(1)
        promptBean.setSearchWord(task.tagB)
        promptBean.setAppId(task.appId)
        promptBean.setDownloadFileSize(task.fileSize)
        promptBean.setDhSessionId(task.extraStr1)
        promptBean.setSearchFrom(task.extraStr2)
        promptBean.setLogicalSource(task.extraStr3)
        promptBean.setTaskId((AppUtils2.getPackageVersionKey(task) + task.extraFlag))
        promptBean.setTime(System.currentTimeMillis())
        com.obs.services.internal.CommonHelper.logValue(
            "reportDownloadSuccess promptBean = ",
            Gson().toJson(promptBean),
            TAG
        )
        EventDispatch.dispatchEvent(promptBean)
        // Runs after the success event has been dispatched. The speed event may still be dropped
        // by that method's size and time checks.
        reportDownloadSpeed(task, task.errorCode, true)
    }

    /**
     * 下载失败或者错误的埋点
     */
    fun reportDownloadFailed(task: DownloadTask?, errorCode: Int, errorMsg: String) {
        // A null task sends nothing. Otherwise the bean mirrors the success report with result 0
        // and an extra holding errorCode and errorMsg, and no speed event follows.
        if (task == null) {
            return
        }
        val promptBean = PromotionEventBean()
        promptBean.setEvent("appDownload")
        promptBean.setOldVerCode(task.fileSizeOnDisk)
        promptBean.setInstallType((if (task.state == 2) INSTALL_TYPE_UPDATE else INSTALL_TYPE_NEW))
        promptBean.setSceneInfo(task.tagA)
        promptBean.pkgName = (task.packageName)
        promptBean.setVerCode(task.versionCode)
        promptBean.setUpTime(task.verUptTime)
        promptBean.setAppSource((task.source.getSourceId()))
        promptBean.setTrackData(task.trackData)
        promptBean.setResult(0)
        val extra = PromotionExtra()
        extra.setErrorMsg(errorMsg)
        extra.setErrorCode(errorCode)
        promptBean.setExtra(extra)

        promptBean.setAppId(task.appId)
        promptBean.setDownloadFileSize(task.fileSize)
        promptBean.setSearchWord(task.tagB)
        promptBean.setDhSessionId(task.extraStr1)
        promptBean.setSearchFrom(task.extraStr2)
        promptBean.setLogicalSource(task.extraStr3)
        promptBean.setTaskId((AppUtils2.getPackageVersionKey(task) + task.extraFlag))
        promptBean.setTime(System.currentTimeMillis())
        com.obs.services.internal.CommonHelper.logValue(
            "reportDownloadFailed promptBean = ",
            Gson().toJson(promptBean),
            TAG
        )
        EventDispatch.dispatchEvent(promptBean)
    }

    fun reportInstallFail(task: DownloadTask?, errorCode: Int, errorMsg: String) {
        if (task == null) {
            return
        }
        // Install failure report, built like reportDownloadFailed but with event "appInstall",
        // result 0 and an install time.
        val promptBean = PromotionEventBean()
        promptBean.setEvent("appInstall")
        promptBean.setOldVerCode(task.fileSizeOnDisk)
        promptBean.setInstallType((if (task.state == 2) INSTALL_TYPE_UPDATE else INSTALL_TYPE_NEW))
        promptBean.setSceneInfo(task.tagA)
        val packageName = task.packageName
        promptBean.pkgName = (packageName)
        promptBean.setVerCode(task.versionCode)
        val source = task.source
        promptBean.setAppSource((source.getSourceId()))
        promptBean.setTrackData(task.trackData)
        promptBean.setResult(0)
        val extra = PromotionExtra()
        extra.setErrorMsg(errorMsg)
        extra.setErrorCode(errorCode)
        promptBean.setExtra(extra)
        promptBean.setSearchWord(task.tagB)
        promptBean.setAppId(task.appId)
        promptBean.setDownloadFileSize(task.fileSize)
        promptBean.setTime(System.currentTimeMillis())
        promptBean.setUpTime(task.verUptTime)
        promptBean.setDhSessionId(task.extraStr1)
        promptBean.setSearchFrom(task.extraStr2)
        promptBean.setLogicalSource(task.extraStr3)
        promptBean.setTaskId((AppUtils2.getPackageVersionKey(task) + task.extraFlag))
        //安装耗时
        val installStartTime = if (source == AppSource.AGD)
            AgdDownloadManager.getLastSuccessTime(packageName)
        else
            UpdateUtil.getPackageSize(packageName)
        promptBean.setInstallCoastTime((System.currentTimeMillis() - installStartTime))
        com.obs.services.internal.CommonHelper.logValue(
            "reportInstallFail promptBean = ",
            Gson().toJson(promptBean),
            TAG
        )
        EventDispatch.dispatchEvent(promptBean)
    }

    /**
     * 下载速率上报的埋点
     */
    fun reportDownloadSpeed(task: DownloadTask, sceneType: Int?, isDownloadEnd: Boolean) {
        // Speed is reported only when the measured size reaches 1024 * 1024 = 1,048,576 and the
        // elapsed time is positive. Otherwise the method logs and returns, and the partly filled
        // bean is dropped without dispatch.
        val promptBean = AppDownloadSpeedEvent()
        promptBean.setEvent("appDownloadSpeed")
        promptBean.setOldVerCode(task.fileSizeOnDisk)
        val pkg = task.packageName
        // installType here comes from AppHelper.getInstallFlag rather than task.state as in the
        // other download reports. A flag of 2 maps to update, any other flag to new, and an empty
        // package name gives -1.
        if (!TextUtils.isEmpty(pkg)) {
            promptBean.setInstallType((if (AppHelper.getInstallFlag(task.versionCode, pkg) == 2) INSTALL_TYPE_UPDATE else INSTALL_TYPE_NEW))
        } else {
            promptBean.setInstallType(-1) //未知类型
        }
        promptBean.setSceneInfo(task.tagA)
        promptBean.pkgName = (pkg)
        promptBean.setVerCode(task.versionCode)
        promptBean.setAppSource((task.source.getSourceId()))
        promptBean.setTrackData(task.trackData)
        promptBean.setResult(1)
        promptBean.setSearchWord(task.tagB)
        promptBean.setAppId(task.appId)
        promptBean.setAppSize(task.fileSize)
        // At the end of a download the full fileSize is measured; mid-download, cachedSize is used
        // instead. Either way lastProgressTime is subtracted. For example, fileSize 5,000,000 with
        // lastProgressTime 0 gives 5,000,000, which passes the check below, while 800,000 would
        // not.
        if (isDownloadEnd) {
            promptBean.downloadSize = (task.fileSize - task.lastProgressTime)
        } else {
            promptBean.downloadSize = (task.cachedSize - task.lastProgressTime)
        }
        if (promptBean.downloadSize == null || promptBean.downloadSize!! < 1024 * 1024) {
            AppLog.i(
                TAG,
                "reportDownloadSpeed return  downloadSize = " + promptBean.downloadSize + " "
            )
            return
        }
        if (promptBean.downloadSize == null) {
            return
        }
        promptBean.setDownloadSceneType(sceneType)
        // Elapsed time runs from lastUpdateTime to now; for example, 100,000 to 160,000 gives
        // 60,000. If lastUpdateTime is not positive, downloadTime is not assigned here, and the
        // report continues only if the new bean already holds a positive value.
        if (task.lastUpdateTime > 0) {
            promptBean.downloadTime = (System.currentTimeMillis() - task.lastUpdateTime)
        }
        if (promptBean.downloadTime == null || promptBean.downloadTime!! <= 0) {
            AppLog.i(
                TAG,
                "reportDownloadSpeed return  downloadTime is null or <= 0   downloadTime = " + promptBean.downloadTime + " "
            )
            return
        }
        promptBean.setDhSessionId(task.extraStr1)
        promptBean.setSearchFrom(task.extraStr2)
        promptBean.setLogicalSource(task.extraStr3)
        promptBean.setTaskId((AppUtils2.getPackageVersionKey(task) + task.extraFlag))
        promptBean.setTime(System.currentTimeMillis())
        AppLog.i(
            TAG,
            "reportDownloadSpeed promptBean = " + Gson().toJson(promptBean) + " "
        )
        EventDispatch.dispatchEvent(promptBean)
    }

    /**
     * 上报获取更新列表事件
     * @param triggerSource 触发场景
     */
    @JvmOverloads
    fun reportAppUpdateCheck(triggerSource: String, updateAppList: String?, resUpdateAppList: String?, exception: String? = null) {
        // The cold-boot trigger is reported once per cold restart. The first call with
        // AppEnv.isColdRestart true clears the flag and continues, and later cold-boot calls
        // return early until the flag is set again. Other triggers skip this check.
        if (TextUtils.equals(triggerSource, "app_update_req_from_main_oncreate")) {
            if (!AppEnv.isColdRestart) {
                return
            }
            AppEnv.isColdRestart = false
        }
        val promptBean = AppUpdateCheckEvent()
        val sceneBeans: ArrayList<UpdateCheckBean> = ArrayList<UpdateCheckBean>()
        promptBean.setDefaultEvent("getAppUpdateList")
        // Each known trigger string maps to exactly one scene name. An unknown trigger leaves the
        // list empty, so sceneInfo becomes the JSON "[]".
        when (triggerSource) {
            "app_update_req_from_home" -> sceneBeans.add(UpdateCheckBean("pressHome"))
            "app_update_req_from_battery_changed" -> sceneBeans.add(UpdateCheckBean("batteryChange"))
            "app_update_req_from_update_manage" -> sceneBeans.add(UpdateCheckBean("enterUpdatePage"))
            "app_update_req_from_ag" -> sceneBeans.add(UpdateCheckBean("callByAg"))
            "app_update_req_from_main_oncreate" -> sceneBeans.add(UpdateCheckBean("coldBoot"))
            "app_update_req_from_network_changed" -> sceneBeans.add(UpdateCheckBean("networkChange"))
            "app_update_req_from_action_screen_off" -> sceneBeans.add(UpdateCheckBean("screenOff"))
            "app_update_req_from_ams" -> sceneBeans.add(UpdateCheckBean("callByAMS"))
            else -> {}
        }
        val json = Gson().toJson(sceneBeans)
        promptBean.setSceneInfo(json)
        promptBean.setUpdateAppList(updateAppList)
        promptBean.setResUpdateAppList(resUpdateAppList)
        promptBean.setErrorMsg(exception)
        com.obs.services.internal.CommonHelper.logValue(
            "reportGetAppUpdateList promptBean = ",
            Gson().toJson(promptBean),
            TAG
        )
        EventDispatch.dispatchEvent(promptBean)
    }

    /**
     * Sends an AGConnectEvent tagged "AutoDownloadPause" with the given result. Nothing is logged
     * for it.
     */
    fun reportAutoDownloadPause(result: Int) {
        val promptBean = AGConnectEvent()
        promptBean.event = ("AutoDownloadPause")
        promptBean.result = (result)
        promptBean.setTime(System.currentTimeMillis())
        EventDispatch.dispatchEvent(promptBean)
    }

    /**
     * Same event type, tagged "AGDConnectType" and also carrying the time taken in
     * agdConnectTimers.
     */
    fun reportAgConnectType(result: Int, timeConsuming: Int) {
        val promptBean = AGConnectEvent()
        promptBean.event = ("AGDConnectType")
        promptBean.result = (result)
        promptBean.agdConnectTimers = (timeConsuming)
        promptBean.setTime(System.currentTimeMillis())
        EventDispatch.dispatchEvent(promptBean)
    }

    /**
     * Reports a call into an AGD method. Task fields fill in the app identity when a task is
     * given. pkgn is the fallback package name, used when the task is null or its packageName is
     * null. result goes to both the bean and the extra's errorCode.
     */
    fun reportCallAgdMethod(
        methodType: Int, result: Int?,
        message: String?, task: DownloadTask?, pkgn: String?
    ) {
        val promptBean = PromotionEventBean()
        promptBean.setEvent("CallAGDMethod")
        if (task != null) {
            promptBean.pkgName = (task.packageName)
            promptBean.setVerCode(task.versionCode)
            promptBean.setAppSource((task.source.getSourceId()))
            promptBean.setTrackData(task.trackData)
            promptBean.setAppId(task.appId)
        }
        promptBean.pkgName = (if (promptBean.pkgName != null) promptBean.pkgName else pkgn)
        promptBean.setMethodType(methodType)
        promptBean.setResult(result)

        val extra = PromotionExtra()
        extra.setErrorCode(result)
        extra.setErrorMsg(message)
        promptBean.setExtra(extra)

        promptBean.setTime(System.currentTimeMillis())
        com.obs.services.internal.CommonHelper.logValue(
            "reportCallAGDMethod promptBean = ",
            Gson().toJson(promptBean),
            TAG
        )
        EventDispatch.dispatchEvent(promptBean)
    }

    /**
     * Unlike reportExternalInterface, the extra is attached only when remark is non-null, so a
     * null remark also drops the error code from the extra.
     */
    fun reportCallExternalInterface(sceneType: Int, result: Int?, remark: String?) {
        val promptBean = PromotionEventBean()
        promptBean.setEvent("callingExternalInterface")
        promptBean.setSceneType(sceneType)
        promptBean.setResult(result)
        if (remark != null) {
            val extra = PromotionExtra()
            extra.setErrorCode(result)
            extra.setErrorMsg(remark)
            promptBean.setExtra(extra)
        }
        promptBean.setTime(System.currentTimeMillis())
        com.obs.services.internal.CommonHelper.logValue(
            "reportCallExternalInterface promptBean = ",
            Gson().toJson(promptBean),
            TAG
        )
        EventDispatch.dispatchEvent(promptBean)
    }

    /**
     * Records the user's privacy answer with the stored privacy version and the network state, and
     * sends it at once on a coroutine.
     */
    fun reportPrivacyOperation(privacyAnswer: Int, callback: RequestCallback?) {
        val promptBean = PromotionEventBean()
        promptBean.setEvent("privacyOperation")
        promptBean.setOperationType(privacyAnswer)
        promptBean.setTime(System.currentTimeMillis())
        // Reads last_privacy_update_vercode from the sp_name_app_config preferences, or -1 when
        // nothing has been stored.
        promptBean.setPrivacyVer((PrefsHelper.getInstance("sp_name_app_config").preferences.getLong("last_privacy_update_vercode", -1)))
        // Network type 2 sets updateOnWifi to 0 and type 3 sets it to 1; any other type leaves the
        // field unset.
        if (CommonUtils.getNetworkType() == 2) {
            promptBean.setUpdateOnWifi(0)
        } else if (CommonUtils.getNetworkType() == 3) {
            promptBean.setUpdateOnWifi(1)
        }
        AppLog.i(
            TAG,
            "savePrivacyOperationTime promptBean = " + Gson().toJson(promptBean)
        )
        val topParam = PromotionReportReq(promptBean)
        // 直接上报（不走事件队列），结果通过 callback 回调
        val request = suspend { Injection.provideRepository().reportPromotionEvent(topParam) }
        // Both callbacks tolerate a null RequestCallback, so the request is still sent when no one
        // listens for the result.
        val onSuccess: (Any?) -> Unit = { callback?.onSuccess(it) }
        val onError: (Throwable) -> Unit = { callback?.onError(it) }
        val onStart: () -> Unit = {}
        // The try/catch routes exceptions from the request to onError, and the
        // CoroutineErrorHandler is handed the same onError. Because the coroutine runs on
        // GlobalScope, it is not cancelled along with the caller.
        GlobalScope.launch(CoroutineErrorHandler(3, onError)) {
            try {
                onStart()
                delay(0L)
                onSuccess(request())
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    /**
     * The caller supplies both the event name and the app-list JSON. sceneInfo is always the JSON
     * of an empty list, "[]".
     */
    fun reportAppRecoverDownList(event: String?, json: String?) {
        val promptBean = AppDownListEvent()
        promptBean.setEvent(event)
        val sceneBeans: ArrayList<Any> = ArrayList<Any>()
        promptBean.setSceneInfo((Gson().toJson(sceneBeans)))
        promptBean.setAppList(json)
        com.obs.services.internal.CommonHelper.logValue(
            "reportAppRecoverDownList promptBean = ",
            Gson().toJson(promptBean),
            TAG
        )
        EventDispatch.dispatchEvent(promptBean)
    }

    /**
     * scene becomes restoreType, sceneType becomes restoreScene and remark becomes sceneInfo.
     */
    fun reportRestoreSubmit(pkgName: String?, scene: Int, sceneType: String?, remark: String?) {
        val promptBean = RestoreEventBean()
        promptBean.setEvent("restoreSubmit")
        promptBean.pkgName = (pkgName)
        promptBean.setRestoreScene(sceneType)
        promptBean.setSceneInfo(remark)
        promptBean.setRestoreType(scene)
        promptBean.setTime(System.currentTimeMillis())
        com.obs.services.internal.CommonHelper.logValue(
            "restoreSubmitReport promptBean = ",
            Gson().toJson(promptBean),
            TAG
        )
        EventDispatch.dispatchEvent(promptBean)
    }

    @JvmStatic
    fun reportRestoreError(restoreError: Int, scene: Int, remark: String?) {
        // The restore error code goes on the bean itself. An extra carrying the remark is attached
        // only when remark is non-null.
        val promptBean = RestoreEventBean()
        promptBean.setEvent("restoreError")
        promptBean.setErrorCode(restoreError)
        if (remark != null) {
            val extra = PromotionExtra()
            extra.setErrorMsg(remark)
            promptBean.setExtra(extra)
        }
        promptBean.setRestoreType(scene)
        promptBean.setTime(System.currentTimeMillis())
        com.obs.services.internal.CommonHelper.logValue(
            "restoreErrorReport promptBean = ",
            Gson().toJson(promptBean),
            TAG
        )
        EventDispatch.dispatchEvent(promptBean)
    }

    fun reportLaunchZyt(launchFrom: String?, pkgName: String?) {
        // Minimal launch event with no JSON logging.
        val promptBean = PromotionEventBean()
        promptBean.setEvent("launchZYT")
        promptBean.setLaunchFrom(launchFrom)
        promptBean.pkgName = (pkgName)
        promptBean.setTime(System.currentTimeMillis())
        EventDispatch.dispatchEvent(promptBean)
    }

    fun reportRiskAppDialogClick(dialogType: Int, reportAppCount: Int, strList: List<*>?, riskAction: Int?) {
        // The cast of strList is unchecked, so its elements must be strings. reportAppCount is
        // passed separately and is not derived from the list's size.
        val promptBean = PageShowEvent()
        promptBean.setEvent("riskAppDialogClick")
        promptBean.setDialogType(dialogType)
        promptBean.setReportApp(reportAppCount)
        promptBean.setReportAppList(strList as List<String>?)
        promptBean.setFollowAction(riskAction)
        promptBean.setTime(System.currentTimeMillis())
        com.obs.services.internal.CommonHelper.logValue(
            "reportVirusDialogClick promptBean = ",
            Gson().toJson(promptBean),
            TAG
        )
        EventDispatch.dispatchEvent(promptBean)
    }

    fun reportSyyCardShow(
        eventSearchWord: String?, eventLogicalSource: String?, eventSearchFrom: String?,
        sceneInfo: String?
    ) {
        // Shares its four fields with reportSyyCardClick; only the event name differs.
        val promptBean = PromotionEventBean()
        promptBean.setEvent("syyCardShow")
        promptBean.setSearchWord(eventSearchWord)
        promptBean.setLogicalSource(eventLogicalSource)
        promptBean.setSearchFrom(eventSearchFrom)
        promptBean.setSceneInfo(sceneInfo)
        promptBean.setTime(System.currentTimeMillis())
        com.obs.services.internal.CommonHelper.logValue(
            "reportSyyCardShow promptBean = ",
            Gson().toJson(promptBean),
            TAG
        )
        EventDispatch.dispatchEvent(promptBean)
    }

    fun reportSyyCardClick(
        eventSearchWord: String?, eventLogicalSource: String?, eventSearchFrom: String?,
        sceneInfo: String?
    ) {
        val promptBean = PromotionEventBean()
        promptBean.setEvent("syyCardClick")
        promptBean.setSearchWord(eventSearchWord)
        promptBean.setLogicalSource(eventLogicalSource)
        promptBean.setSearchFrom(eventSearchFrom)
        promptBean.setSceneInfo(sceneInfo)
        promptBean.setTime(System.currentTimeMillis())
        com.obs.services.internal.CommonHelper.logValue(
            "reportSyyCardClick promptBean = ",
            Gson().toJson(promptBean),
            TAG
        )
        EventDispatch.dispatchEvent(promptBean)
    }

    fun reportSyyInstallDialogClick(
        dialogType: Int, eventSearchWord: String?, eventLogicalSource: String?,
        eventSearchFrom: String?, sceneInfo: String?
    ) {
        // dialogType is stored as the click type.
        val promptBean = SyyInstallDialogEvent()
        promptBean.setEvent("syyInstallDialogClick")
        promptBean.setSearchWord(eventSearchWord)
        promptBean.setClickType(dialogType)
        promptBean.setLogicalSource(eventLogicalSource)
        promptBean.setSearchFrom(eventSearchFrom)
        promptBean.setSceneInfo(sceneInfo)
        com.obs.services.internal.CommonHelper.logValue(
            "reportSyyInstallDialogClick promptBean = ",
            Gson().toJson(promptBean),
            TAG
        )
        EventDispatch.dispatchEvent(promptBean)
    }

    fun reportTrashScan(taskId: String, scanType: Int, content: String?, duration: Long, scanState: Int) {
        // scanTime is set only when scanState is non-zero, as the current time minus duration; for
        // example, now 10,000 and duration 7,000 give 3,000. With scanState 0 the field stays
        // unset.
        val promptBean = TrashScanCleanEvent()
        promptBean.setEvent("trashScan")
        promptBean.setTaskId(taskId)
        promptBean.setScanType(scanType)
        promptBean.setScanState(scanState)
        promptBean.setScanList(content)
        if (scanState != 0) {
            val currentTime = System.currentTimeMillis()
            promptBean.setScanTime(currentTime - duration)
        }
        promptBean.setTime(System.currentTimeMillis())
        com.obs.services.internal.CommonHelper.logValue(
            "reportTrashScan promptBean = ",
            Gson().toJson(promptBean),
            TAG
        )
        EventDispatch.dispatchEvent(promptBean)
    }

    fun reportTrashClean(cleanType: Int, taskId: String, content: String?) {
        // Clean report keyed by the same taskId string the caller used for the matching scan.
        val promptBean = TrashScanCleanEvent()
        promptBean.setEvent("trashClean")
        promptBean.setTaskId(taskId)
        promptBean.setCleanType(cleanType)
        promptBean.setCleanList(content)
        promptBean.setTime(System.currentTimeMillis())
        com.obs.services.internal.CommonHelper.logValue(
            "reportTrashClean promptBean = ",
            Gson().toJson(promptBean),
            TAG
        )
        EventDispatch.dispatchEvent(promptBean)
    }

    fun reportVirusScan(time: Long, taskId: String, content: String?, result: Int) {
        // scanType is fixed at 0. As in reportTrashScan, scanTime is the current time minus time
        // and is set only when result is non-zero.
        val promptBean = VirusScanUninstallEvent()
        promptBean.setEvent("virusScan")
        promptBean.setTaskId(taskId)
        promptBean.setScanType(0)
        promptBean.setScanState(result)
        promptBean.setScanList(content)
        if (result != 0) {
            val currentTime = System.currentTimeMillis()
            promptBean.setScanTime(currentTime - time)
        }
        promptBean.setTime(System.currentTimeMillis())
        com.obs.services.internal.CommonHelper.logValue(
            "reportVirusScan promptBean = ",
            Gson().toJson(promptBean),
            TAG
        )
        EventDispatch.dispatchEvent(promptBean)
    }

    fun reportVirusUpdateType(result: Int?, pkgName: String?, msg: String?) {
        // Uses the promotion PageShowEvent with event "riskAppReportFinish". The extra is attached
        // only when msg is non-null.
        val promptBean = PageShowEvent()
        promptBean.setEvent("riskAppReportFinish")
        promptBean.setPkgName(pkgName)
        promptBean.setResult(result)
        if (msg != null) {
            val extra = PromotionExtra()
            extra.setErrorMsg(msg)
            promptBean.setExtra(extra)
        }
        promptBean.setTime(System.currentTimeMillis())
        com.obs.services.internal.CommonHelper.logValue(
            "reportVirusUpDateType promptBean = ",
            Gson().toJson(promptBean),
            TAG
        )
        EventDispatch.dispatchEvent(promptBean)
    }

    fun reportCustomEvent(result: Int?, event: String?, pkgName: String?) {
        // Dispatches a bean under a caller-chosen event name. Any non-null result is recorded as 1
        // whatever its value, a null result leaves the field unset, and nothing is logged.
        val promptBean = PromotionEventBean()
        promptBean.setEvent(event)
        promptBean.pkgName = (pkgName)
        if (result != null) {
            promptBean.setResult(1)
        }
        promptBean.setTime(System.currentTimeMillis())

        EventDispatch.dispatchEvent(promptBean)
    }

    fun reportExternalApiCall(result: Int?, scene: String?, remark: String?) {
        // The extra is always attached but carries only remark; result is not copied into it,
        // unlike in reportExternalInterface.
        val promptBean = PromotionEventBean()
        promptBean.setEvent("autoUpdateInvoke")
        promptBean.setSceneInfo(scene)
        promptBean.setResult(result)
        val extra = PromotionExtra()
        extra.setErrorMsg(remark)
        promptBean.setExtra(extra)
        promptBean.setTime(System.currentTimeMillis())
        com.obs.services.internal.CommonHelper.logValue(
            "reportExternalApiCall promptBean = ",
            Gson().toJson(promptBean),
            TAG
        )
        EventDispatch.dispatchEvent(promptBean)
    }

    fun reportSwitchButton(buttonType: Int, switchState: Int, sceneInfo: String?) {
        // buttonType becomes the switch type and switchState the switch state.
        val promptBean = SwitchButtonEvent()
        promptBean.setEvent("switchButton")
        promptBean.setSwitchType(buttonType)
        promptBean.setSwitchState(switchState)
        promptBean.setSceneInfo(sceneInfo)
        promptBean.setTime(System.currentTimeMillis())
        com.obs.services.internal.CommonHelper.logValue(
            "reportSwitchButton promptBean = ",
            Gson().toJson(promptBean),
            TAG
        )
        EventDispatch.dispatchEvent(promptBean)
    }

    fun reportAppSearch(
        sceneInfo: String?, searchWord: String?, searchFrom: String?,
        searchType: Int, logicalSource: String?, searchTime: Long
    ) {
        // searchType is stored as the search scene and searchTime as the cost time.
        val promptBean = PromotionEventBean()
        promptBean.setEvent("appSearch")
        promptBean.setSearchScene(searchType)
        promptBean.setLogicalSource(logicalSource)
        promptBean.setCostTime(searchTime)
        promptBean.setSceneInfo(sceneInfo)
        promptBean.setSearchWord(searchWord)
        promptBean.setSearchFrom(searchFrom)
        promptBean.setTime(System.currentTimeMillis())
        com.obs.services.internal.CommonHelper.logValue(
            "reportAppSearch promptBean = ",
            Gson().toJson(promptBean),
            TAG
        )
        EventDispatch.dispatchEvent(promptBean)
    }

    /**
     * Lists installed packages whose installer is this app, excluding the app itself, with each
     * package name once. Without either permission it returns an empty list and does not query the
     * package manager.
     */
    fun getInstallAppList(): ArrayList<PackageInfo> {
        val appList = ArrayList<PackageInfo>()
        val pkgNames = ArrayList<String>()
        if (CommonUtils.hasPermission("com.android.permission.GET_INSTALLED_APPS") || CommonUtils.hasPermission("android.permission.QUERY_ALL_PACKAGES")) {
            val context: Context = MarketApplication.getRootContext()
            val packageManager: PackageManager? = context.packageManager
            AppLog.i(TAG, "getInstallAppList>>>>>getInstalledPackages")
            // Flag 0 requests PackageInfo entries with no extra sections filled in.
            val installedPackages = packageManager?.getInstalledPackages(0)
            for (i in installedPackages!!.indices) {
                val info = installedPackages[i]
                // 只保留由本应用安装的其他应用，按包名去重
                if (info != null && !TextUtils.isEmpty(info.packageName)
                    && info.packageName != context.packageName
                    && !pkgNames.contains(info.packageName)
                    && TextUtils.equals(CommonUtils.getInstallerPackageName(context, info.packageName), context.packageName)
                ) {
                    appList.add(info)
                    // pkgNames remembers names already added. contains on an ArrayList scans
                    // linearly, so the check grows with the number of matches kept.
                    pkgNames.add(info.packageName)
                }
            }
        }
        return appList
    }
}
