/*
 * Gathers static helpers exposed to Java through @JvmStatic: package version lookups, a lazily
 * created GrsClient kept in grsClient, manual Parcel section writing, throttled clickable spans,
 * self-update info read from preferences, and promotion event reports. Each report method builds a
 * PromotionEventBean, fills it from an AppInfo or DownloadTask, logs it as JSON and hands it to
 * EventDispatch. Some reports derive their install fields through getInstallFlag,
 * getDownloadStatus and getDownloadStateCode, which query PackageUtil, the restore list and
 * DownloadEventManager. Parcel sections must be opened with beginParcelSection, and the position
 * it returns is later passed to writeParcelLength.
 */
package app.core

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Parcel
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import app.appinfo.AppInfo
import app.update2.DebugLogUtil
import app.download.AgdDownloadManager
import app.download.manage.DownloadEventManager
import app.download.util.DownloadHelper
import app.download3.DownloadTask
import app.eventlog.EventDispatch
import app.exposure.ExposureTimer
import app.network.RequestInfo
import manager.DownloadManagerProxy
import app.report.ReportUtils
import app.selfupdate.ApkUpdateInfo
import ipc.migrate.StringUtils2
import app.ui.flow.CallbackClickableSpan
import app.util.AppUtils2
import app.util2.AppLog
import app.util2.PackageUtil
import app.utils.CoreSystemUtils
import com.google.gson.Gson
import com.huawei.appgallery.coreservice.internal.service.installhiapp.GuideInstallAppGallery
import com.huawei.hms.framework.common.ExceptionCode
import com.huawei.hms.framework.common.Logger
import com.huawei.hms.framework.common.StringUtils
import com.huawei.hms.framework.common.hianalytics.LinkedHashMapPack
import com.huawei.hms.framework.network.grs.GrsBaseInfo
import com.huawei.hms.framework.network.grs.GrsClient
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.apprestore.util.RestoreManager
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.report.promotion.PromotionEventBean
import install.UpdateUtil
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.internal.resumeCancellableWith
import java.net.MalformedURLException
import java.net.URL
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import com.obtezo.appstore.lite.corelib.base.api.AppSource

object AppHelper {


    /**
     * Shared client that initGrsClient sets and getGrsUrls reads; it stays null until an
     * initialisation succeeds.
     */
    @JvmField
    var grsClient: GrsClient? = null
    const val defaultCode = 0
    const val defaultStatus = 0

    @JvmStatic
    fun getAppVersionName(str: String): String? {
        val context = AppUtils2.appContext ?: return ""
        return try {
            context.packageManager.getPackageInfo(str, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            DownloadHelper.logSecurityError("g", "getVersion NameNotFoundException : ${e.message}")
            ""
        } catch (e: Exception) {
            DownloadHelper.logSecurityError("g", "getVersion: ${e.message}")
            ""
        } catch (th: Throwable) {
            DownloadHelper.logSecurityError("g", "throwable")
            ""
        }
    }

    @JvmStatic
    fun buildHaReportMap(result: RequestInfo): LinkedHashMap<String, String> {
        val linkedHashMapPack = LinkedHashMapPack()
        val exception: Exception? = result.exception
        if (exception != null) {
            linkedHashMapPack.put("error_code", ExceptionCode.getErrorCodeFromException(exception).toLong())
            linkedHashMapPack.put("exception_name", exception.javaClass.simpleName)
            linkedHashMapPack.put("message", StringUtils.anonymizeMessage(exception.message))
        } else {
            linkedHashMapPack.put("error_code", result.errorCode.toLong())
            linkedHashMapPack.put("exception_name", result.exceptionName)
        }
        // If the URL is malformed, the domain key is left out and the rest of the map is still
        // built.
        try {
            linkedHashMapPack.put("domain", URL(result.url).host)
        } catch (e: MalformedURLException) {
            Logger.w("HaReportHelper", "report host MalformedURLException", e)
        }
        linkedHashMapPack.put("req_start_time", result.reqStartTime)
        linkedHashMapPack.put("req_end_time", result.reqEndTime)
        linkedHashMapPack.put("req_total_time", result.reqTotalTime)
        return linkedHashMapPack.all
    }

    @JvmStatic
    @Synchronized
    fun getGrsUrls(gd: GuideInstallAppGallery): Map<String?, String?>? {
        if (grsClient == null) {
            CoreSystemUtils.logInfoMessage("GrsConfigObtainer", "grs not init ,do init ")
            if (!initGrsClient(gd)) {
                CoreSystemUtils.logInfoMessage("GrsConfigObtainer", "grs init failed")
                return null
            }
        }
        return grsClient!!.synGetGrsUrls("com.huawei.cloud.agdsdkV02")
    }

    @JvmStatic
    fun writeParcelLength(parcel: Parcel, i: Int) {
        val dataPosition = parcel.dataPosition()
        parcel.setDataPosition(i - 4)
        parcel.writeInt(dataPosition - i)
        parcel.setDataPosition(dataPosition)
    }

    @JvmStatic
    fun writeParcelHeader(parcel: Parcel, i: Int, i2: Int) {
        if (i2 >= 65535) {
            parcel.writeInt(-65536 or i)
            parcel.writeInt(i2)
            return
        }
        parcel.writeInt(i or (i2 shl 16))
    }

    @JvmStatic
    fun initGrsClient(gd: GuideInstallAppGallery): Boolean {
        val instance: GrsSettings = GrsSettings.getInstance()
        val sharedPreferences = gd.getSharedPreferences("agd_data_keeper", Context.MODE_PRIVATE)
        var string: String?
        try {
            string = sharedPreferences.getString("grs_app_name", "")
        } catch (unused: Exception) {
            string = ""
            sharedPreferences.edit().remove("grs_app_name").commit()
        }
        instance.grsAppName = string
        val countryCode = instance.getCountryCode(gd)
        val grsBaseInfo = GrsBaseInfo()
        if (!TextUtils.isEmpty(string)) {
            grsBaseInfo.appName = string
        }
        if (!TextUtils.isEmpty(countryCode)) {
            grsBaseInfo.serCountry = countryCode
        }
        try {
            grsClient = GrsClient(gd, grsBaseInfo)
            return true
        } catch (unused2: NullPointerException) {
            CoreSystemUtils.logErrorMessage("GrsConfigObtainer", "init grs failed,context is null")
            return false
        }
    }

    @JvmStatic
    fun beginParcelSection(parcel: Parcel, i: Int): Int {
        parcel.writeInt(i or -65536)
        parcel.writeInt(0)
        return parcel.dataPosition()
    }

    /**
     * 创建一个flow链条，处理文本被点击的监听
     * s 点击作用的文本字符串
     * start 文本字符串开始下标
     * end  文本字符串结束下标
     * normal 点击监听（参数为被点击的 View）
     * pressed span绘画状态监听（参数为 TextPaint）
     */
    @JvmStatic
    fun bindSpanClickFlow(
        s: SpannableString,
        start: Int,
        end: Int,
        normal: ((View) -> Any?),
        pressed: ((TextPaint) -> Any?)
    ) {
        // The span only forwards draw-state updates to pressed. Clicks reach normal through the
        // flow below.
        val clickableSpan = CallbackClickableSpan { pressed(it) }
        s.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The click listener is installed only while the flow is collected, and awaitClose clears
        // it when the collecting coroutine is cancelled.
        val flow = callbackFlow<View> {
            clickableSpan.onClickListener = { trySend(it) }
            awaitClose { clickableSpan.onClickListener = null }
        }
        // 2000ms 内只取第一次事件
        val throttledFlow = flow {
            // Starting at 0 means the first click always passes. With clicks at t, t+1500 and
            // t+2100, the second is dropped and the third is emitted, because only emitted clicks
            // move lastEmitTime.
            var lastEmitTime = 0L
            flow.collect { value ->
                val now = System.currentTimeMillis()
                if (now - lastEmitTime >= 2000L) {
                    lastEmitTime = now
                    emit(value)
                }
            }
        }
        // launchIn returns at once. Collection runs on the main dispatcher for as long as that
        // scope is alive.
        throttledFlow
            .onEach { normal(it) }
            .launchIn(
                CoroutineScope(Dispatchers.Main)
            ) // 在主线程作用域中收集Span的flow并触发
    }

    @JvmName("bindSpanClickFlowOn")
    @JvmStatic
    fun SpannableString.bindSpanClickFlow(
        start: Int,
        end: Int,
        normal: ((View) -> Any?),
        pressed: ((TextPaint) -> Any?)
    ) = bindSpanClickFlow(this, start, end, normal, pressed)

    /** Keeps the report site list on the app, for the reports of the screens it opens. */
    @JvmStatic
    fun applySiteList(appInfo: ExposureTimer, siteList: List<Any?>?) {
        appInfo.siteList = siteList
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        // The +0.5f before truncation rounds half up for positive values. For example, 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * 获取应用下载按钮的点击类型
     */
    @JvmStatic
    fun getDownloadStateCode(versionCode: Long, pkgName: String?): String {
        if (TextUtils.isEmpty(pkgName)) return "-1"
        val appInstallState: Int =
            PackageUtil.getAppInstallState(versionCode, pkgName)
        val isContainPkgInfo: Boolean =
            DownloadManagerProxy.getInstance().isRestoreApp(pkgName)
        val eventInfo: DownloadTask? =
            DownloadEventManager.getInstance()
                .getEventInfo(pkgName.toString() + "_" + versionCode)
        val status: Int
        val set_: String
        if (isContainPkgInfo) {
            run {

                //应用包恢复状态
                val states =
                    RestoreManager.getInstance().getRestoreState(pkgName)

                val totals =
                    RestoreManager.getInstance().getRestoreState(pkgName)
                status = totals
                set_ = "restore_"
            }
        } else if (appInstallState == 0) {
            if (eventInfo == null) return "0"
            set_ = "download_"
            status = eventInfo.status

        } else if (appInstallState == 1) {
            if (eventInfo == null) return "1"
            set_ = "download_update_"
            status = eventInfo.status
        } else {
            if (appInstallState != 2) return "-1"
            return "3"
        }
        return StringUtils2.concat(status, set_)
    }


    /**
     * 获取应用的安装状态类型
     */
    @JvmStatic
    fun getDownloadStatus(versionCode: Long, pkgName: String?): Int {
        if (TextUtils.isEmpty(pkgName)) return -1
        val appInstallState: Int =
            PackageUtil.getAppInstallState(versionCode, pkgName)
        val isContainPkgInfo: Boolean =
            DownloadManagerProxy.getInstance().isRestoreApp(pkgName)

        if (isContainPkgInfo) {
            //恢复状态
            return 2
        } else if(appInstallState == 0){
            //下载状态
            return 0
        } else if (appInstallState == 1) {
            //升级状态
            return 1
        }else if (appInstallState == 2) {
            return 3
        }
        return -1
    }

    @JvmStatic
    fun getSelfUpdateInfo(): ApkUpdateInfo? {
        val context = MarketApplication.getRootContext()
        val apkUpdateInfo = ApkUpdateInfo()
        val sharedPreferences =
            PrefsHelper.getInstance("sp_name_self_update_sp").preferences
        val getLong = sharedPreferences.getLong("versionCode", 0L)
        val packageName = context.packageName
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = context.packageManager.getPackageInfo(packageName, 0)
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        if (packageInfo == null || getLong <= packageInfo.versionCode) {
            AppLog.logWarnWithTag("g", "getSelfUpdateInfo return>>>>>pkgInfo == null || verCode <= pkgInfo.versionCode")
            return null
        }
        apkUpdateInfo.versionCode = getLong
        val string = sharedPreferences.getString("url", null)
        val string2 = sharedPreferences.getString("sha256", null)
        if (TextUtils.isEmpty(string) || TextUtils.isEmpty(string2)) {
            AppLog.logWarnWithTag("g", "getSelfUpdateInfo return>>>>>url is null or sha256 is null")
            return null
        }
        apkUpdateInfo.versionName = sharedPreferences.getString("versionName", null)
        apkUpdateInfo.apkUrl = string
        apkUpdateInfo.sha256 = string2
        apkUpdateInfo.description = sharedPreferences.getString("content", null)
        sharedPreferences.getString("title", null)
        apkUpdateInfo.policy = sharedPreferences.getInt("policy", 2)
        apkUpdateInfo.fileSize = sharedPreferences.getLong("size", 0L)
        apkUpdateInfo.setState(sharedPreferences.getInt("state", 1))
        DebugLogUtil.logInfo("setFileName", "mVersionCode=" + apkUpdateInfo.versionCode)
        // File names combine hash and version. For example, sha256 "ab" and version 5 give
        // "Update_ab_5.apk.tmp" and "Update_ab_5.apk".
        apkUpdateInfo.tempApkFileName = "Update_" + apkUpdateInfo.sha256 + "_" + apkUpdateInfo.versionCode + ".apk.tmp"
        apkUpdateInfo.apkFileName = "Update_" + apkUpdateInfo.sha256 + "_" + apkUpdateInfo.versionCode + ".apk"
        return apkUpdateInfo
    }

    /**
     * Exposed as a property, while the SDK 33 check below is a function, so Java callers use
     * isSdk31OrAbove() through the getter and isSdk33OrAbove() directly.
     */
    @JvmStatic
    val isSdk31OrAbove: Boolean
        get() = Build.VERSION.SDK_INT >= 31

    @JvmStatic
    fun isSdk33OrAbove(): Boolean {
        return Build.VERSION.SDK_INT >= 33
    }

    @JvmStatic
    fun getInstallFlag(versionCode: Long, pkgName: String?): Int {
        return if (PackageUtil.isInstalledVersionLower(versionCode, pkgName ?: "")) 1 else 2
    }

    @JvmStatic
    fun reportClickDownload(info: AppInfo?, sceneInfo: String?) {
        if (info != null) {
            val promption = PromotionEventBean(0)
            promption.setEvent("clickDownloadBtn")
            promption.setInstallType(
                if (getInstallFlag(
                        info.getIAppVersionCode(),
                        info.getIAppPackageName()
                    ) != 2
                ) 1 else 0
            )
            promption.setInstallDetailType(
                getDownloadStateCode(
                    info.getIAppVersionCode(),
                    info.getIAppPackageName()
                )
            )
            promption.setPkgName(info.getIAppPackageName())
            promption.setVerCode(info.getIAppVersionCode())
            promption.setAppSource(info.getIAppSource().getSourceId())
            promption.setTrackData(info.getIAppTrackData())
            promption.setSceneInfo(sceneInfo)
            promption.setTime(System.currentTimeMillis())
            com.obs.services.internal.CommonHelper.logValue("reportClickButton promptBean = ", Gson().toJson(promption),"g")
            EventDispatch.dispatchEvent(promption)
        }
    }

    @JvmStatic
    fun reportClickAppDetail(info: AppInfo?, entryContent: List<*>?) {
        if (info != null) {
            val promption = PromotionEventBean(0)
            promption.setEvent("clickAppDetail")
            promption.setInstallType(
                getDownloadStatus(
                    info.getIAppVersionCode(),
                    info.getIAppPackageName()
                )
            )
            promption.setInstallDetailType(
                getDownloadStateCode(
                    info.getIAppVersionCode(),
                    info.getIAppPackageName()
                )
            )
            promption.setPkgName(info.getIAppPackageName())
            promption.setVerCode(info.getIAppVersionCode())
            promption.setAppSource(info.getIAppSource().getSourceId())
            promption.setTrackData(info.getIAppTrackData())
            // The scene info is set only for a non-empty entry list, serialized as JSON.
            if (!CommonUtils.isListEmpty(entryContent)) {
                promption.setSceneInfo(Gson().toJson(entryContent))
            }
            promption.setTime(System.currentTimeMillis())
            com.obs.services.internal.CommonHelper.logValue("reportClickAppDetail promptBean = ", Gson().toJson(promption),"g")
            EventDispatch.dispatchEvent(promption)
        }
    }

    /**
     *
     * packageName,versionCode,appSource 参数;为判断是否覆盖安装，is_cover
     */
    @JvmStatic
    fun reportDownloadPause(
        packageName: String?,
        versionCode: Long,
        appSource: AppSource,
        trackData: String?,
        sceneInfo: String?,
        pauseType: Int,
        task: DownloadTask
    ) {
        val bean = PromotionEventBean(0)
        bean.setEvent("appDownloadPause")
        bean.setPkgName(packageName)
        bean.setVerCode(versionCode)
        bean.setUpTime(task.verUptTime)
        bean.setAppSource(appSource.getSourceId())
        bean.setTrackData(trackData)
        // An empty package name skips the install check and reports -1; otherwise 0 when
        // getInstallFlag is 2 and 1 when it is not.
        if (!TextUtils.isEmpty(packageName)) {
            bean.setInstallType(if (getInstallFlag(versionCode, packageName) == 2) 0 else 1)
        } else {
            bean.setInstallType(-1)
        }
        bean.setSceneInfo(sceneInfo)
        bean.setPauseType(pauseType)
        bean.setDhSessionId(task.extraStr1)
        bean.setSearchWord(task.tagB)
        bean.setSearchFrom(task.extraStr2)
        bean.setLogicalSource(task.extraStr3)
        // The task id appends extraFlag to the package-version key, so tasks that share a package
        // and version but differ in extraFlag get distinct ids.
        bean.setTaskId(AppUtils2.getPackageVersionKey(task) + task.extraFlag)

        bean.setTime(System.currentTimeMillis())
        bean.setAppId(task.appId)
        bean.setDownloadFileSize(task.fileSize)
        com.obs.services.internal.CommonHelper.logValue("reportDownloadPause promptBean = ", Gson().toJson(bean),"g")
        // The pause event is dispatched before the speed report, so both go out for each pause.
        EventDispatch.dispatchEvent(bean)
        //下载速度上报
        ReportUtils.reportDownloadSpeed(task, 2, false)
    }

    /**
     * 安装成功上报
     */
    @JvmStatic
    fun reportInstallSuccess(task: DownloadTask) {
        val promption = PromotionEventBean(0)
        promption.setEvent("appInstall")
        promption.setOldVerCode(task.fileSizeOnDisk)
        // installType is 0 only when task.state is 2; any other state reports 1.
        promption.setInstallType(if (task.state == 2) 0 else 1)
        promption.setSceneInfo(task.tagA)
        val pkgName = task.packageName
        promption.setPkgName(pkgName)
        promption.setVerCode(task.versionCode)
        val source = task.source
        promption.setAppSource(source.getSourceId())
        promption.setTrackData(task.trackData)
        promption.setResult(1)
        promption.setSearchWord(task.tagB)
        promption.setAppId(task.appId)
        promption.setDownloadFileSize(task.fileSize)
        promption.setTime(System.currentTimeMillis())
        promption.setUpTime(task.verUptTime)
        //拼接上dhSessionId、searchFrom、logicalSource
        promption.setDhSessionId(task.extraStr1)
        promption.setSearchFrom(task.extraStr2)
        promption.setLogicalSource(task.extraStr3)
        promption.setTaskId(AppUtils2.getPackageVersionKey(task) + task.extraFlag)
        //安装耗时:当前时间减去按来源取得的基准时间
        val lastSuccessTime =
            if (source == AppSource.AGD) AgdDownloadManager.getLastSuccessTime(pkgName) else UpdateUtil.getPackageSize(
                pkgName
            )
        promption.setInstallCoastTime(System.currentTimeMillis() - lastSuccessTime)
        com.obs.services.internal.CommonHelper.logValue("reportInstallSuccess promptBean = ", Gson().toJson(promption),"g")
        EventDispatch.dispatchEvent(promption)
    }

    @JvmStatic
    fun clearArrayRange(startIndex: Int, endIndex: Int, array: Array<Any?>) {
        for (i in startIndex until endIndex) {
            array[i] = null
        }
    }

    /**
     * 以可取消的方式启动协程
     * 启动失败时先把异常交给 eventLoop（completion），再重新抛出
     */
    @JvmStatic
    @OptIn(InternalCoroutinesApi::class)
    fun <T> runBlocking(
        block: suspend AbstractCoroutine<T>.() -> T,
        context: AbstractCoroutine<T>,
        eventLoop: AbstractCoroutine<T>
    ) {
        try {
            // The block runs with context as its receiver and eventLoop as its completion.
            // intercepted() routes the start through the dispatcher in the completion's context,
            // and resumeCancellableWith lets a cancelled job skip the start.
            block.createCoroutineUnintercepted(context, eventLoop).intercepted()
                .resumeCancellableWith(Result.success(Unit))
            // Returns once the start has been handed off; the block's result is delivered to
            // eventLoop, not returned here.
            return
        } catch (e: Throwable) {
            eventLoop.resumeWith(Result.failure(e))
            throw e
        }
    }
}
