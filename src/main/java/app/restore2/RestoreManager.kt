/*
 * Binds to a system migrate service and wraps its binder calls, which list apps to restore, read
 * their restore states, start restores and fetch icons. Each call writes the service's interface
 * token and arguments into a Parcel and transacts by a fixed code. It then reads a JSON string
 * from the reply and unwraps it through RestoreJsonUtils, returning null or false at the first
 * empty, unparsable or non-zero result. Binding state is shared between instance fields
 * (mIMigrateManager, mBinder, isBound, retry counters) and companion flags (binderLinked,
 * appListPending and the two NeedCallback flags), and the query methods do nothing until
 * mIMigrateManager is set. States read back are pushed into DownloadEventManager, and apps that
 * finished or failed for good are removed from TaskCenter, the limiter's stats, the clicked-app
 * store and any matching download. Teardown goes through release or
 * unregisterCallbackAndDeleteCache, which clear the same fields and unbind.
 */
package app.restore2

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.IBinder
import android.os.Parcel
import android.text.TextUtils

import com.google.gson.Gson
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfo
import com.obtezo.appstore.lite.apprestore.data.RestoreStatus
import com.obtezo.appstore.lite.apprestore.util.RestoreJsonUtils
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.download.db.DownloadDatabase

import ipc.migrate.MigrateManager
import ipc.migrate.MigrateManagerProxy
import ipc.migrate.RestoreCallback

import app.util2.AppLog
import app.report.ReportUtils
import app.download.AgdDownloadManager
import app.restore.RestoreConnectCallback
import app.download.manager.DownloadManager
import app.download.manage.DownloadEventManager
import app.download4.DownloadDbAccess
import app.download4.DownloadDbHolder
import app.db.dao.ServerAppRestoreStorage
import app.restore.storage.OsAppRestoreStorage
import app.dispatch.AppActionHub
import app.quadatix.MigrateServiceCallback
import app.packages.TaskCenter
import mirovia.db.schema.ClickedOsAppRestoreDbStorage

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RestoreManager {
    /**
     * Proxy to the bound service; every transaction goes through its binder. Most methods return
     * early while it is null, but getRestoreStatusList does not check it, so its callers must.
     */
    var mIMigrateManager: MigrateManager? = null
    /**
     * Checked by unregisterCallback, which does nothing while it is null; releaseRes(true) and the
     * full teardown in unregisterCallbackAndDeleteCache set it back to null.
     */
    var mRestoreCallback: RestoreCallback? = null
    /**
     * Sent to the service as a binder by registerMigrateServiceCallback; registering and
     * unregistering both return early while it is null.
     */
    var mMigrateServiceCallback: MigrateServiceCallback? = null
    /**
     * Read from coroutines as well as the caller's thread, hence volatile; refreshRestoreState and
     * requestRestoreAppList do nothing while it is false, and both teardown paths reset it.
     */
    @Volatile
    var isBound = false
    /**
     * Raised by bindService before the bind is attempted and checked by bindConnectService, so a
     * second bind is not started; no method in this class lowers it again.
     */
    var isBinding = false
    /**
     * Reset to 0 by releaseRes and by the full teardown in unregisterCallbackAndDeleteCache.
     */
    @Volatile
    var registerRetryTimes = 0
    /**
     * Counts re-registrations after a non-zero result; registerMigrateServiceCallback retries only
     * while it is below 3, so a callback gets at most three extra attempts.
     */
    @Volatile
    var migrateServiceCallbackRetryTimes = 0
    /**
     * Raised by getRestoreAppInfos and lowered in this class only by
     * unregisterCallbackAndDeleteCache; while it is true, requestRestoreAppList starts no new list
     * request.
     */
    @Volatile
    var isRestoring = false
    // Cleared by MigrateServiceCallback when the migrate service's broker dies
    var restoreTime = 0L
    var mMap: HashMap<String, Any>? = null
    /**
     * Binder whose death is watched through deathRecipient; both teardown paths clear
     * binderLinked, unlink the recipient and then set this to null.
     */
    var mBinder: IBinder? = null
    var deathRecipient: RestoreDeathRecipient? = null
    /**
     * Used with !! by both bindService and unbindService2, so it must be assigned before either
     * runs.
     */
    var serviceConnection: ServiceConnectionDispatcher? = null

    // The requests waiting for the migrate service's connection, told when it connects or drops
    var restoreCache = HashMap<String, RestoreConnectCallback>()
    /**
     * At the app's start: the AGD connection callback is registered, so a list wanted while
     * AppGallery was away is fetched when it connects, and the migrate service is bound.
     */
    fun initRestore() {
        // The entry sits under a fixed key, so calling initRestore again replaces it instead of
        // adding a second runner.
        AgdDownloadManager.callbackMap["RestoreManager"] = CallbackRunner(this, 0)
        bindConnectService()
    }

    /**
     * When the store comes to the foreground, the restore states of the apps whose states were
     * last fetched are asked of the bound service again.
     */
    fun refreshRestoreState() {
        // A refresh without a bound service is dropped, not queued for later.
        if (!isBound) {
            return
        }
        // Launched off the caller's thread because getRestoreStatus makes blocking binder calls.
        // isRetry is false so the states are really queried, and the returned list is ignored; the
        // effect comes from the state updates and removals made inside.
        GlobalScope.launch { getRestoreStatus(TaskCenter.getInstance().saveStatusOsRestoreAppInfoList, false) }
    }

    fun bindConnectService() {
        AppLog.logInfoWithTag("g", "RESTORE>>> bindConnectService>>>  isBinding=$isBinding")
        // Skips while a bind is pending; bindService raises isBinding before its attempt.
        if (!isBinding) {
            bindService()
        }
    }

    fun bindService() {
        AppLog.logInfoWithTag("g", "RESTORE>>> bindService>>>")
        try {
            isBinding = true
            val rootContext = MarketApplication.getRootContext()
            // The explicit package, component and action aim the intent at one system service, and
            // BIND_AUTO_CREATE starts that service if it is not running.
            val intent = Intent()
            intent.setPackage("com.huawei.systemserver")
            intent.setClassName(
                "com.huawei.systemserver",
                "com.huawei.systemserver.migrate.AppMigrateService"
            )
            intent.action = "com.huawei.migrate.action.APP_MIGRATE_RESTORE"
            // Throws if serviceConnection has not been assigned; the exception is caught and logged, and
            // isBinding stays true.
            val bindResult = rootContext.bindService(intent, serviceConnection!!, Context.BIND_AUTO_CREATE)
            // A false result is only logged; isBinding stays raised and no retry is scheduled
            // here.
            AppLog.logInfoWithTag("g", "RESTORE>>> bindService>>>bindResult=$bindResult")
        } catch (e: Exception) {
            AppLog.logInfoWithTag("g", "RESTORE>>> bindService exception>>>" + e.message)
        }
    }

    /**
     * Asks the service for one package's display info through transaction code 10 and decodes its
     * base64 icon. Every failed check, and any exception, ends in a null return.
     */
    fun getAppBitmap(pkg: String?): Bitmap? {
        var bitmap: Bitmap? = null
        if (AppLog.isBlank(pkg)) {
            AppLog.logWarnWithTag("g", "RESTORE>>> getAppBitmap return>>>pkg is null")
            return null
        }
        AppLog.logWarnWithTag("g", "RESTORE>>> getAppBitmap >>>pkg=$pkg")
        if (mIMigrateManager == null) {
            AppLog.logWarnWithTag("g", "RESTORE>>> getAppBitmap return>>>mIMigrateManager is null")
            return null
        }
        try {
            val json = RestoreJsonUtils.createAppDisplayInfoJson(pkg)
            var jsonReturn: String?
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            try {
                // The token must match the descriptor that the remote side checks before it reads
                // the rest of the parcel.
                data.writeInterfaceToken("com.huawei.systemserver.migrate.IMigrateManager")
                data.writeString(json)
                mIMigrateManager!!.asBinder().transact(10, data, reply, 0)
                // readException rethrows an exception that the remote side wrote into the reply;
                // it reaches the outer catch, and the method returns null.
                reply.readException()
                jsonReturn = reply.readString()
            } finally {
                reply.recycle()
                data.recycle()
            }
            if (AppLog.isBlank(jsonReturn)) {
                AppLog.logWarnWithTag("g", "RESTORE>>> getAppBitmap return>>>json is null, pkg=$pkg")
                return null
            }
            // The reply is an envelope: resultCode must be 0 and resultJson must be a non-empty
            // array before the inner list is parsed.
            val appDisplayInfos = RestoreJsonUtils.parseAppDisplayInfo(jsonReturn)
            if (appDisplayInfos == null) {
                AppLog.logWarnWithTag(
                    "g",
                    "RESTORE>>> getAppBitmap return>>>appDisplayInfos is null, pkg=$pkg"
                )
                return null
            }
            if (appDisplayInfos.resultCode != 0) {
                AppLog.logWarnWithTag(
                    "g",
                    "RESTORE>>> getAppBitmap return>>>appDisplayInfos.resultCode=" + appDisplayInfos.resultCode + ", pkg=" + pkg
                )
                return null
            }
            if (AppLog.isBlank(appDisplayInfos.resultJson) || appDisplayInfos.resultJson == "[]") {
                AppLog.logWarnWithTag(
                    "g",
                    "RESTORE>>> getAppBitmap return>>>appDisplayInfos.resultJson is null, pkg=$pkg"
                )
                return null
            }
            val appDisplayInfoList = RestoreJsonUtils.parseAppDisplayInfoList(appDisplayInfos.resultJson)
            if (CommonUtils.isListEmpty(appDisplayInfoList)) {
                AppLog.logWarnWithTag(
                    "g",
                    "RESTORE>>> getAppBitmap return>>>appDisplayInfoList is null, pkg=$pkg"
                )
                return null
            }
            // Only the first entry is read, since the request was built for the single package
            // pkg.
            val appDisplayInfo = appDisplayInfoList[0]
            if (appDisplayInfo == null) {
                AppLog.logWarnWithTag(
                    "g",
                    "RESTORE>>> getAppBitmap return>>>appDisplayInfo is null, pkg=$pkg"
                )
                return null
            }
            // A per-app error code is checked separately from the envelope's resultCode; either
            // one non-zero gives null.
            if (appDisplayInfo.errorCode != 0) {
                AppLog.logWarnWithTag(
                    "g",
                    "RESTORE>>> getAppBitmap return>>>appDisplayInfo.errorCode=" + appDisplayInfo.errorCode + ", pkg=" + pkg
                )
                return null
            }
            if (AppLog.isBlank(appDisplayInfo.appIcon)) {
                AppLog.logWarnWithTag(
                    "g",
                    "RESTORE>>> getAppBitmap return>>>appDisplayInfo.appIcon is null, pkg=$pkg"
                )
                return null
            }
            bitmap = CommonUtils.convertBase64ToBitmap(appDisplayInfo.appIcon)
        } catch (e: Exception) {
            AppLog.logErrorWithTag("g", "RESTORE>>> getAppBitmap exception>>>" + e.message + ", pkg=" + pkg)
        }
        return bitmap
    }

    /**
     * Fetches the apps the service offers for restore with a typed proxy call, unwraps the
     * envelope and filters out entries that cannot be restored. It returns null on any failure or
     * when nothing is left after filtering.
     */
    fun getRestoreAppInfos(): List<RestoreAppInfo>? {
        AppLog.logInfoWithTag("g", "RESTORE>>> getRestoreAppInfos>>>")
        // Raised before the manager check, so even an early return leaves it set until
        // unregisterCallbackAndDeleteCache clears it.
        isRestoring = true
        if (mIMigrateManager == null) {
            AppLog.logWarnWithTag(
                "g",
                "RESTORE>>> getRestoreAppInfos return>>>mIMigrateManager is null"
            )
            return null
        }
        try {
            // The cast throws ClassCastException for a manager of another type, and the catch
            // below turns that into null.
            val json = (mIMigrateManager as MigrateManagerProxy).getOsRestoreAppInfos()
            if (AppLog.isBlank(json)) {
                AppLog.logWarnWithTag("g", "RESTORE>>> getRestoreAppInfos return>>>json is null")
                ReportUtils.reportRestoreError(2, 0, "json is null")
                return null
            }
            val restoreAppInfos = RestoreJsonUtils.parseRestoreAppInfos(json)
            if (restoreAppInfos == null) {
                AppLog.logWarnWithTag(
                    "g",
                    "RESTORE>>> getRestoreAppInfos return>>>restoreAppInfos is null"
                )
                ReportUtils.reportRestoreError(2, 0, "restoreAppInfos is null")
                return null
            }
            if (restoreAppInfos.resultCode != 0) {
                AppLog.logWarnWithTag(
                    "g",
                    "RESTORE>>> getRestoreAppInfos return>>>restoreAppInfos.resultCode=" + restoreAppInfos.resultCode
                )
                ReportUtils.reportRestoreError(2, 0, "resultCode is not 0 , resultCode is " + restoreAppInfos.resultCode)
                return null
            }
            // An empty array means there is nothing to restore, so it returns null without an
            // error report, unlike the three checks above.
            if (AppLog.isBlank(restoreAppInfos.resultJson) || restoreAppInfos.resultJson == "[]") {
                AppLog.logWarnWithTag(
                    "g",
                    "RESTORE>>> getRestoreAppInfos return>>>restoreAppInfos.resultJson is null"
                )
                return null
            }
            var osRestoreAppInfoList: MutableList<RestoreAppInfo>? = RestoreJsonUtils.parseRestoreAppInfoList(restoreAppInfos.resultJson)
            if (CommonUtils.isListEmpty(osRestoreAppInfoList)) {
                AppLog.logWarnWithTag(
                    "g",
                    "RESTORE>>> getRestoreAppInfos return>>>osRestoreAppInfoList is null"
                )
                return null
            }
            AppLog.logInfoWithTag(
                "g",
                "RESTORE>>> getRestoreAppInfos>>>before osRestoreAppInfoList.size=" + osRestoreAppInfoList!!.size
            )
            // Filters in place through the iterator so entries can be removed during the pass.
            // Each drop also writes a flag for the package into sp_restore_detail through putInt,
            // with a first argument of 2, 4 or 6 according to the rule that fired.
            val itr = osRestoreAppInfoList!!.iterator()
            while (itr.hasNext()) {
                val oSRestoreAppInfo: RestoreAppInfo? = itr.next()
                // Null entries are removed. Entries without a package name are skipped, not
                // removed, so they stay in the returned list.
                if (oSRestoreAppInfo == null) {
                    itr.remove()
                    continue
                }
                if (AppLog.isBlank(oSRestoreAppInfo.packageName)) {
                    continue
                }
                // An upgrade entry must name a scanSourceDir containing "data/app". For example,
                // "/data/app/x" is kept and "/system/app/x" is dropped, as is a blank directory.
                if ("upgrade" == oSRestoreAppInfo.restoreScene &&
                    (AppLog.isBlank(oSRestoreAppInfo.scanSourceDir) ||
                            !oSRestoreAppInfo.scanSourceDir!!.contains("data/app"))
                ) {
                    AppLog.logWarnWithTag(
                        "g",
                        "RESTORE>>> getRestoreAppInfos>>>scanSourceDir is error, remove pkg=" + oSRestoreAppInfo.packageName +
                                ", restoreScene=upgrade"
                    )
                    PrefsHelper.getInstance("sp_restore_detail")
                        .putInt(2, oSRestoreAppInfo.packageName!!, false)
                    itr.remove()
                } else if (TextUtils.isEmpty(oSRestoreAppInfo.signature)) {
                    AppLog.logWarnWithTag(
                        "g",
                        "RESTORE>>> getRestoreAppInfos>>>signature is null, remove pkg=" + oSRestoreAppInfo.packageName
                    )
                    PrefsHelper.getInstance("sp_restore_detail")
                        .putInt(
                            4,
                            oSRestoreAppInfo.packageName!!,
                            false
                        )
                    itr.remove()
                } else if (TextUtils.equals("com.easy.abroad", oSRestoreAppInfo.installSource)) {
                    AppLog.logWarnWithTag(
                        "g",
                        "RESTORE>>> getRestoreAppInfos>>>cjyDir app, remove pkg=" + oSRestoreAppInfo.packageName + " "
                    )
                    PrefsHelper.getInstance("sp_restore_detail")
                        .putInt(
                            6,
                            oSRestoreAppInfo.packageName!!,
                            false
                        )
                    itr.remove()
                }
            }
            AppLog.logInfoWithTag(
                "g",
                "RESTORE>>> getRestoreAppInfos>>>after osRestoreAppInfoList.size=" + osRestoreAppInfoList!!.size
            )
            // A list that filtering has emptied becomes null, so callers see the same result as
            // when the service offered nothing.
            if (CommonUtils.isListEmpty(osRestoreAppInfoList)) {
                osRestoreAppInfoList = null
            }
            return osRestoreAppInfoList
        } catch (e: Exception) {
            AppLog.logInfoWithTag("g", "RESTORE>>> getRestoreAppInfos exception>>>" + e.message)
        }
        return null
    }

    /**
     * 查询应用安装状态
     */
    fun getRestoreStatus(
        osRestoreAppInfoList: MutableList<out RestoreAppInfo?>?,
        isRetry: Boolean
    ): List<RestoreAppInfo?>? {
        // Works on the caller's list and returns that same list object, with finished or finally
        // failed apps removed through its iterator. With no manager, an empty list or retry mode,
        // it returns the input before any binder call; if an exception is thrown, removals made
        // before it stay.
        AppLog.logInfoWithTag("g", "RESTORE>>> getRestoreStatus>>>")
        if (mIMigrateManager == null) {
            AppLog.logWarnWithTag("g", "RESTORE>>> getRestoreStatus return>>>mIMigrateManager is null")
            return osRestoreAppInfoList
        }
        if (CommonUtils.isListEmpty(osRestoreAppInfoList)) {
            AppLog.logWarnWithTag("g", "RESTORE>>> getRestoreStatus return>>>osRestoreAppInfoList is null")
            return osRestoreAppInfoList
        }
        // Retry mode makes no binder call. Each named package whose DownloadEventManager state is
        // 11 is sent to restoreRetry, and the list comes back unchanged.
        if (isRetry) {
            for (appInfo in osRestoreAppInfoList!!) {
                if (appInfo != null && !AppLog.isBlank(appInfo.packageName)) {
                    val currentStatus = DownloadEventManager.getInstance()
                        .getRestoreState(appInfo.packageName)
                    if (currentStatus == 11) {
                        DownloadEventManager.getInstance().restoreRetry(appInfo.packageName)
                    }
                }
            }
            return osRestoreAppInfoList
        }
        try {
            val removePkgNameList = ArrayList<String>()
            val restoreStatusListList = ArrayList<RestoreStatus>()

            // 按 restoreScene 分组
            val groupedByScene = osRestoreAppInfoList!!.groupBy { it?.restoreScene }

            // Null entries fall into the null-scene group, which matches neither branch of the
            // when below and is skipped, as are scenes other than upgrade and clone.
            for ((restoreScene, appList) in groupedByScene) {
                AppLog.logInfoWithTag("g", "RESTORE>>> getRestoreStatus>>>groupBy restoreScene=$restoreScene, list.size=${appList.size}")

                if (CommonUtils.isListEmpty(appList)) continue

                // Keeps only entries with a package name, because status results are matched back
                // by package name.
                val osRestoreAppInfoListNotNull = ArrayList<RestoreAppInfo>()
                for (appInfo in appList) {
                    if (appInfo != null && !AppLog.isBlank(appInfo.packageName)) {
                        osRestoreAppInfoListNotNull.add(appInfo)
                    }
                }

                if (CommonUtils.isListEmpty(osRestoreAppInfoListNotNull)) continue

                // Upgrade apps are queried in one call and clone apps in batches of 50, both with
                // retryType "main", so any error report uses 0 as its second argument.
                when (restoreScene) {
                    "upgrade" -> {
                        val restoreStatusList = getRestoreStatusList(
                            osRestoreAppInfoListNotNull[0].restoreScene,
                            "main",
                            osRestoreAppInfoListNotNull
                        )
                        AppLog.logInfoWithTag("g", "RESTORE>>> getRestoreStatus>>>restoreStatusList.size=${restoreStatusList?.size}")
                        // When the service returns no states for the group, every app in it is
                        // queued for removal, which drops it from the list and the stores below.
                        if (CommonUtils.isListEmpty(restoreStatusList)) {
                            for (info in osRestoreAppInfoListNotNull) {
                                if (info != null && !AppLog.isBlank(info.packageName) &&
                                    !removePkgNameList.contains(info.packageName)) {
                                    AppLog.logWarnWithTag("g", "RESTORE>>> getRestoreStatus>>>removePkgNameList 0 add pkg=${info.packageName}")
                                    removePkgNameList.add(info.packageName!!)
                                }
                            }
                        } else {
                            restoreStatusListList.addAll(restoreStatusList!!)
                        }
                    }
                    "clone" -> {
                        // For example, 120 clone apps become three calls of 50, 50 and 20, and the
                        // states from each call are collected into restoreStatusListList.
                        val chunkedList = osRestoreAppInfoListNotNull.chunked(50)
                        var index = 0
                        for (chunk in chunkedList) {
                            AppLog.logInfoWithTag("g", "RESTORE>>> getRestoreStatus>>>chunked index=${index}>>>${chunk.size}")
                            // The scene is read from the first app; grouping guarantees that every
                            // app in the group has the same scene.
                            val restoreStatusList = getRestoreStatusList(
                                osRestoreAppInfoListNotNull[0].restoreScene,
                                "main",
                                ArrayList(chunk)
                            )
                            AppLog.logInfoWithTag("g", "RESTORE>>> getRestoreStatus>>>restoreStatusList.size=${restoreStatusList?.size}")
                            if (CommonUtils.isListEmpty(restoreStatusList)) {
                                for (info in osRestoreAppInfoListNotNull) {
                                    if (info != null && !AppLog.isBlank(info.packageName) &&
                                        !removePkgNameList.contains(info.packageName)) {
                                        AppLog.logWarnWithTag("g", "RESTORE>>> getRestoreStatus>>>removePkgNameList 0 add pkg=${info.packageName}")
                                        removePkgNameList.add(info.packageName!!)
                                    }
                                }
                            } else {
                                restoreStatusListList.addAll(restoreStatusList!!)
                            }
                            index++
                        }
                    }
                }
            }
            AppLog.logInfoWithTag("g", "RESTORE>>> getRestoreStatus>>>restoreStatusListList.size=${restoreStatusListList.size}")

            for (restoreStatus in restoreStatusListList) {
                // States without an app cannot be matched to a package, so they are skipped.
                if (restoreStatus == null || restoreStatus.restoreAppInfo == null) {
                    AppLog.logInfoWithTag(
                        "g",
                        "RESTORE>>> getRestoreStatus continue>>>restoreStatus=$restoreStatus, restoreStatus.restoreAppInfo=${restoreStatus?.restoreAppInfo}"
                    )
                    continue
                }
                val restoreAppInfo = restoreStatus.restoreAppInfo!!
                AppLog.logInfoWithTag(
                    "g",
                    "RESTORE>>> getRestoreStatus>>>pkg=" + restoreAppInfo.packageName +
                            ", status=" + restoreStatus.status +
                            ", restoreScene=" + restoreAppInfo.restoreScene +
                            if (restoreStatus.errorInfo == null) "" else ", errorInfo.code=" + restoreStatus.errorInfo?.code + ", errorInfo.reason=" + restoreStatus.errorInfo?.reason + ", errorInfo.canRetry=" + restoreStatus.errorInfo?.canRetry
                )
                // Finds the caller's entry with the same package name; only status 0 uses it, and
                // it acts only if the package is still in the list.
                var restoreAppInfoNew: RestoreAppInfo? = null
                for (info in osRestoreAppInfoList) {
                    if (info?.packageName == restoreAppInfo.packageName) {
                        restoreAppInfoNew = info
                        break
                    }
                }
                // Each status maps to one DownloadEventManager update: 0 init, 11/12/21 restoring,
                // 13/23 retry or fail, 14/24 continue, 22 success and 25 waiting. Any other value
                // changes nothing.
                when (restoreStatus.status) {
                    0 -> if (restoreAppInfoNew != null) {
                        AppLog.logWarnWithTag(
                            "g",
                            "RESTORE>>> getRestoreStatus>>>restore init pkg=" + restoreAppInfoNew.packageName
                        )
                        DownloadEventManager.getInstance().restoreInit(restoreAppInfoNew.packageName)
                    }
                    11, 12, 21 ->
                        DownloadEventManager.getInstance().restoring(restoreAppInfo.packageName)
                    13, 23 -> {
                        // A failure with no errorInfo, or one marked canRetry, stays in the list
                        // as retryable. Only a final failure is queued for removal, and error code
                        // 21 is reported through restoreFailedForApkNotExists.
                        if (restoreStatus.errorInfo == null || restoreStatus.errorInfo!!.canRetry) {
                            DownloadEventManager.getInstance().restoreRetry(restoreAppInfo.packageName)
                        } else {
                            if (restoreStatus.errorInfo != null && restoreStatus.errorInfo!!.code == 21) {
                                DownloadEventManager.getInstance().restoreFailedForApkNotExists(restoreStatus.errorInfo!!.code, restoreAppInfo.packageName)
                            } else {
                                DownloadEventManager.getInstance().restoreFailed(restoreAppInfo.packageName)
                            }
                            val packageName = restoreAppInfo.packageName
                            if (packageName != null &&
                                !removePkgNameList.contains(
                                    packageName
                                )
                            ) {
                                AppLog.logWarnWithTag(
                                    "g",
                                    "RESTORE>>> getRestoreStatus>>>removePkgNameList 23 add pkg=" + packageName
                                )
                                removePkgNameList.add(packageName)
                            }
                        }
                    }
                    14, 24 ->
                        DownloadEventManager.getInstance().restoreContinue(restoreAppInfo.packageName)
                    // A successful restore is marked done and also queued for removal, so it
                    // leaves the list and the stores below.
                    22 -> {
                        DownloadEventManager.getInstance()
                            .restoreSuccess(restoreAppInfo.packageName, true)
                        val packageName = restoreAppInfo.packageName
                        if (packageName != null &&
                            !removePkgNameList.contains(packageName)
                        ) {
                            AppLog.logWarnWithTag(
                                "g",
                                "RESTORE>>> getRestoreStatus>>>removePkgNameList 22 add pkg=" + packageName
                            )
                            removePkgNameList.add(packageName)
                        }
                    }
                    25 ->
                        DownloadEventManager.getInstance().restoreWaiting(restoreAppInfo.packageName)
                }
            }


            AppLog.logInfoWithTag(
                "g",
                "RESTORE>>> getRestoreStatus>>>before remove osRestoreAppInfoList.size=" + osRestoreAppInfoList.size
            )
            // Each queued package is dropped from TaskCenter, from the limiter's stats and from
            // ClickedOsAppRestoreDbStorage if a row exists, then removed from the list through the
            // iterator.
            val itr2 = osRestoreAppInfoList.iterator()
            var oSRestoreAppInfo: RestoreAppInfo?
            while (itr2.hasNext()) {
                oSRestoreAppInfo = itr2.next()
                if (oSRestoreAppInfo == null || AppLog.isBlank(oSRestoreAppInfo.packageName)) {
                    continue
                }
                if (removePkgNameList.contains(
                        oSRestoreAppInfo.packageName
                    )
                ) {
                    AppLog.logInfoWithTag(
                        "g",
                        "RESTORE>>> getRestoreStatus>>>remove pkg=" + oSRestoreAppInfo.packageName
                    )
                    TaskCenter.getInstance().removeRestoreInfo(oSRestoreAppInfo.packageName)
                    app.packages.RestoreManager.limiter.getStatsInstance().removeRestoreInfo(oSRestoreAppInfo.packageName)
                    val miroVia = ClickedOsAppRestoreDbStorage.getByPackageName(oSRestoreAppInfo.packageName)
                    if (miroVia != null) {
                        ClickedOsAppRestoreDbStorage.delete(miroVia)
                    }
                    itr2.remove()
                }
            }
            val downloadDatabase: DownloadDatabase = DownloadDbHolder.downloadDatabase
            val downloadBeanList = DownloadDbAccess.getAllDownloads()
            AppLog.logWarnWithTag(
                "g",
                "RESTORE>>> getRestoreStatus>>>downloadBeanList size=" + downloadBeanList.size
            )
            // Every app still in the list is checked against every stored download through its
            // event info, so n apps and m downloads cost n×m lookups. A download for the same
            // package has its file deleted and its event cancelled.
            if (!CommonUtils.isListEmpty(downloadBeanList)) {
                for (appInfo in osRestoreAppInfoList) {
                    for (downloadBean in downloadBeanList) {
                        if (downloadBean == null || AppLog.isBlank(downloadBean.taskId)) {
                            AppLog.logWarnWithTag(
                                "g",
                                "RESTORE>>> getRestoreStatus>>>downloadBean is null, pkg=" + appInfo?.packageName
                            )
                            continue
                        }
                        val eventInfo =
                            DownloadEventManager.getInstance().getEventInfo(downloadBean.taskId)
                        if (eventInfo == null) {
                            AppLog.logWarnWithTag(
                                "g",
                                "RESTORE>>> getRestoreStatus>>>eventInfo is null, pkg=" + appInfo?.packageName
                            )
                            continue
                        }
                        if (eventInfo.packageName == appInfo?.packageName) {
                            AppLog.logInfoWithTag(
                                "g",
                                "RESTORE>>> getRestoreStatus>>>remove download task, pkg=" + appInfo?.packageName
                            )
                            eventInfo.deleteFile()
                            DownloadEventManager.getInstance().cancelEvent(eventInfo)
                        }
                    }
                }
            }
            AppLog.logInfoWithTag(
                "g",
                "RESTORE>>> getRestoreStatus>>>after remove osRestoreAppInfoList.size=" + osRestoreAppInfoList.size
            )
            AppLog.logInfoWithTag(
                "g",
                "RESTORE>>> getRestoreStatus>>>osRestoreAppInfoList.size after=" + osRestoreAppInfoList.size
            )
            return osRestoreAppInfoList
        } catch (e: Exception) {
            AppLog.logInfoWithTag("g", "RESTORE>>> getRestoreStatus exception>>>" + e.message)
        }
        return osRestoreAppInfoList
    }

    /**
     * Sends the given apps as one JSON array through transaction code 5 and returns the parsed
     * states, or null for empty input, an empty reply, an unparsable reply, a non-zero resultCode
     * or an empty array. It neither checks mIMigrateManager nor catches exceptions, so callers
     * must check the manager and handle throws, as getRestoreStatus does.
     */
    fun getRestoreStatusList(restoreScene: String?, retryType: String?, osRestoreAppInfoList: List<RestoreAppInfo?>?): List<RestoreStatus>? {
        AppLog.logInfoWithTag("g", "RESTORE>>> getRestoreStatusList>>>restoreScene=$restoreScene")
        if (CommonUtils.isListEmpty(osRestoreAppInfoList)) {
            AppLog.logWarnWithTag(
                "g",
                "RESTORE>>> getRestoreStatusList return>>>restoreScene=$restoreScene, osRestoreAppInfoList=null"
            )
            return null
        }
        val list = ArrayList<RestoreAppInfo?>()
        list.addAll(osRestoreAppInfoList!!)
        // The request body is the RestoreAppInfo list serialized with Gson.
        val json = Gson().toJson(list)
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        var jsonReturn: String?
        try {
            data.writeInterfaceToken("com.huawei.systemserver.migrate.IMigrateManager")
            data.writeString(json)
            mIMigrateManager!!.asBinder().transact(5, data, reply, 0)
            reply.readException()
            jsonReturn = reply.readString()
        } finally {
            reply.recycle()
            data.recycle()
        }
        if (AppLog.isBlank(jsonReturn)) {
            AppLog.logWarnWithTag(
                "g",
                "RESTORE>>> getRestoreStatusList return>>>restoreScene=$restoreScene, json=null"
            )
            // retryType "auto" reports errors with 1 as the second argument and anything else with
            // 0; in this class the only callers pass "main".
            if ("auto" == retryType) {
                ReportUtils.reportRestoreError(3, 1, "json is null")
            } else {
                ReportUtils.reportRestoreError(3, 0, "json is null")
            }
            return null
        }
        val restoreStatuses = RestoreJsonUtils.parseRestoreStatuses(jsonReturn)
        if (restoreStatuses == null) {
            AppLog.logWarnWithTag(
                "g",
                "RESTORE>>> getRestoreStatusList return>>>restoreScene=$restoreScene, restoreStatuses=null"
            )
            if ("auto" == retryType) {
                ReportUtils.reportRestoreError(3, 1, "restoreStatuses is null")
            } else {
                ReportUtils.reportRestoreError(3, 0, "restoreStatuses is null")
            }
            return null
        }
        if (restoreStatuses.resultCode != 0) {
            AppLog.logWarnWithTag(
                "g",
                "RESTORE>>> getRestoreStatusList return>>>restoreScene=" + restoreScene +
                        ", restoreStatuses.resultCode=" + restoreStatuses.resultCode
            )
            if ("auto" == retryType) {
                ReportUtils.reportRestoreError(
                    3,
                    1,
                    "resultCode is not 0, resultCode is " + restoreStatuses.resultCode
                )
            } else {
                ReportUtils.reportRestoreError(
                    3,
                    0,
                    "resultCode is not 0, resultCode is " + restoreStatuses.resultCode
                )
            }
            return null
        }
        // As in the other envelopes, an empty array returns null without an error report.
        if (AppLog.isBlank(restoreStatuses.resultJson) || restoreStatuses.resultJson == "[]") {
            AppLog.logWarnWithTag(
                "g",
                "RESTORE>>> getRestoreStatusList return>>>restoreScene=$restoreScene, restoreStatuses.resultJson=null"
            )
            return null
        }
        val restoreStatusList = RestoreJsonUtils.parseRestoreStatusList(restoreStatuses.resultJson)
        if (CommonUtils.isListEmpty(restoreStatusList)) {
            AppLog.logWarnWithTag(
                "g",
                "RESTORE>>> getRestoreStatusList return>>>restoreScene=$restoreScene, restoreStatusList=null"
            )
            return null
        }
        AppLog.logInfoWithTag(
            "g",
            "RESTORE>>> getRestoreStatusList return>>>restoreScene=" + restoreScene +
                    ", restoreStatusList.size=" + restoreStatusList!!.size
        )
        return restoreStatusList
    }

    /**
     * Schedules the registration after delay ms through CommonUtils.launchDelayed. The action gets
     * this manager and 0, while the retry path in registerMigrateServiceCallback schedules the
     * same action type with 1.
     */
    fun registerCallback(delay: Long) {
        AppLog.logInfoWithTag("g", "RESTORE>>> registerCallback>>>")
        CommonUtils.launchDelayed(delay, RegisterCallbackAction(this, 0))
    }

    /**
     * Registers mMigrateServiceCallback with the service through transaction code 8 and checks the
     * result envelope. It retries on a non-zero code but not on an empty or unparsable reply, or
     * on an exception.
     */
    fun registerMigrateServiceCallback() {
        AppLog.logInfoWithTag("g", "RESTORE>>> registerMigrateServiceCallback>>>")
        if (mIMigrateManager == null) {
            AppLog.logWarnWithTag(
                "g",
                "RESTORE>>> registerMigrateServiceCallback return>>>mIMigrateManager is null"
            )
            return
        }
        if (mMigrateServiceCallback == null) {
            AppLog.logWarnWithTag(
                "g",
                "RESTORE>>> registerMigrateServiceCallback return>>>mMigrateServiceCallback is null"
            )
            return
        }
        try {
            var jsonReturn: String?
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            try {
                data.writeInterfaceToken("com.huawei.systemserver.migrate.IMigrateManager")
                // writeStrongInterface writes the callback's binder, which the service can then
                // use to call back into this process.
                data.writeStrongInterface(mMigrateServiceCallback)
                mIMigrateManager!!.asBinder().transact(8, data, reply, 0)
                reply.readException()
                jsonReturn = reply.readString()
            } finally {
                reply.recycle()
                data.recycle()
            }
            if (AppLog.isBlank(jsonReturn)) {
                AppLog.logWarnWithTag(
                    "g",
                    "RESTORE>>> registerMigrateServiceCallback return>>>json is null"
                )
                return
            }
            val resultInfo = RestoreJsonUtils.parseResultInfo(jsonReturn)
            if (resultInfo == null) {
                AppLog.logWarnWithTag(
                    "g",
                    "RESTORE>>> registerMigrateServiceCallback return>>>resultInfo is null"
                )
                return
            }
            AppLog.logInfoWithTag(
                "g",
                "RESTORE>>> registerCallback>>>resultInfo.resultCode=" + resultInfo.resultCode
            )
            // The first failure sets the count to 1 and tries again after 5000 ms. Once the third
            // retry has failed, the count is 3 and a further failure is only logged. Success does
            // not reset the count; releaseRes does.
            if (resultInfo.resultCode != 0) {
                if (migrateServiceCallbackRetryTimes < 3) {
                    migrateServiceCallbackRetryTimes++
                    AppLog.logWarnWithTag(
                        "g",
                        "RESTORE>>> registerMigrateServiceCallback>>>migrateServiceCallbackRetryTimes=$migrateServiceCallbackRetryTimes"
                    )
                    CommonUtils.launchDelayed(5000L, RegisterCallbackAction(this, 1))
                }
            }
        } catch (e: Exception) {
            AppLog.logInfoWithTag(
                "g",
                "RESTORE>>> registerMigrateServiceCallback exception>>>" + e.message
            )
        }
    }

    fun release() {
        AppLog.logInfoWithTag("g", "RESTORE>>> release " + (mBinder == null))
        // binderLinked is cleared before the recipient is unlinked and the binder dropped.
        binderLinked = false
        mBinder?.unlinkToDeath(deathRecipient!!, 0)
        mBinder = null
        // releaseRes runs before unbinding and while mIMigrateManager is still set, so its
        // unregister calls still have a manager to send through.
        releaseRes(true)
        unbindService2()
    }

    /**
     * With isReleaseAll false, only the restore callback is unregistered and the bound state and
     * counters are reset. The proxy and both callback objects are kept for reuse.
     */
    fun releaseRes(isReleaseAll: Boolean) {
        AppLog.logWarnWithTag("g", "RESTORE>>> releaseRes>>>")
        unregisterCallback()
        if (isReleaseAll) {
            mRestoreCallback = null
            // Called before mIMigrateManager is set to null, because it returns early on a null
            // manager. It captures the manager for its coroutine, so clearing the field right
            // after does not affect the call.
            unregisterMigrateServiceCallback()
            mIMigrateManager = null
            mMigrateServiceCallback = null
        }
        isBound = false
        registerRetryTimes = 0
        migrateServiceCallbackRetryTimes = 0
    }

    fun requestRestoreAppList() {
        AppLog.logInfoWithTag("g", "RESTORE>>> requestRestoreAppList>>>")
        if (!isBound) {
            AppLog.logWarnWithTag("g", "RESTORE>>> requestRestoreAppList return>>>!isBound")
            return
        }
        // While the AGD connection is down, the request is remembered in appListPending. The
        // binding is released unless a detail restore or automatic migration still needs
        // callbacks.
        if (!AgdDownloadManager.isConnected()) {
            AppLog.logWarnWithTag("g", "RESTORE>>> requestRestoreAppList return>>>AGDService not Connect")
            if (!detailRestoreNeedCallback && !autoMigrationNeedCallback) {
                release()
            }
            appListPending = true
            return
        }
        // A list fetch already started by getRestoreAppInfos blocks new requests until
        // unregisterCallbackAndDeleteCache clears the flag.
        if (isRestoring) {
            AppLog.logWarnWithTag("g", "RESTORE>>> requestRestoreAppList return>>>checkingAppRestore")
            return
        }
        val appRestoreRepository = TaskCenter.getInstance()
        // The request's steps reach this manager through the hub's target.
        val msgCallback = AppActionHub(this, 1)
        appRestoreRepository.requestOsAppRestoreList(msgCallback)
    }

    /**
     * 安装应用
     */
    fun restoreApp(source: Int, restoreApps: String?): Boolean {
        // Passes the caller's restoreApps string unchanged through transaction code 3 and returns
        // true only when resultCode is 0. source is used only as the second argument of each error
        // report.
        AppLog.logInfoWithTag("g", "RESTORE>>> restoreApp>>>")
        if (AppLog.isBlank(restoreApps)) {
            AppLog.logWarnWithTag("g", "RESTORE>>> restoreApp return>>>restoreApps is null")
            return false
        }
        if (mIMigrateManager == null) {
            AppLog.logWarnWithTag("g", "RESTORE>>> restoreApp return>>>mIMigrateManager is null")
            return false
        }
        try {
            var json: String?
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            try {
                data.writeInterfaceToken("com.huawei.systemserver.migrate.IMigrateManager")
                data.writeString(restoreApps)
                mIMigrateManager!!.asBinder().transact(3, data, reply, 0)
                reply.readException()
                json = reply.readString()
            } finally {
                reply.recycle()
                data.recycle()
            }
            if (AppLog.isBlank(json)) {
                ReportUtils.reportRestoreError(6, source, "json is null")
                AppLog.logWarnWithTag("g", "RESTORE>>> restoreApp return>>>json is null")
                return false
            }
            val resultInfo = RestoreJsonUtils.parseResultInfo(json)
            if (resultInfo == null) {
                ReportUtils.reportRestoreError(6, source, "resultInfo is null")
                AppLog.logWarnWithTag("g", "RESTORE>>> restoreApp return>>>resultInfo is null")
                return false
            }
            // A non-zero code is reported here, then falls through to a false return below.
            if (resultInfo.resultCode != 0) {
                ReportUtils.reportRestoreError(6, source, "resultCode is not 0, resultCode is " + resultInfo.resultCode)
            }
            AppLog.logInfoWithTag("g", "RESTORE>>> restoreApp>>>resultInfo.resultCode=" + resultInfo.resultCode)
            return resultInfo.resultCode == 0
        } catch (e: Exception) {
            AppLog.logInfoWithTag("g", "RESTORE>>> restoreApp exception>>>" + e.message)
        }
        return false
    }

    fun unbindService2() {
        AppLog.logInfoWithTag("g", "RESTORE>>> unbindService>>>")
        // The platform throws IllegalArgumentException when the connection is not bound. It is
        // logged and ignored, so this can run after a failed bind or a second time.
        try {
            MarketApplication.getRootContext().unbindService(serviceConnection!!)
        } catch (e: Exception) {
            AppLog.logInfoWithTag("g", "RESTORE>>> unbindService exception>>>" + e.message)
        }
    }

    fun unregisterCallback() {
        AppLog.logInfoWithTag("g", "RESTORE>>> unregisterCallback>>>")
        // Both the manager and the restore callback must be present, otherwise there is nothing
        // registered to remove.
        if (mIMigrateManager == null) {
            AppLog.logWarnWithTag(
                "g",
                "RESTORE>>> unregisterCallback return>>>mIMigrateManager is null"
            )
            return
        }
        if (mRestoreCallback == null) {
            AppLog.logWarnWithTag(
                "g",
                "RESTORE>>> unregisterCallback return>>>mIRestoreCallback is null"
            )
            return
        }
        // Unregistering runs in a coroutine so the binder call stays off the calling thread; the
        // method returns before it finishes, so it is given the manager as it is now.
        val manager = mIMigrateManager
        GlobalScope.launch { unregisterCallbackCoroutine(manager) }
    }

    /**
     * Clears all stored restore data: both restore stores, TaskCenter's OS restore list, the
     * limiter's restore and net-error lists, and the sp_restore_state preferences. It then
     * notifies listeners. The binding is torn down only when neither a detail restore nor
     * automatic migration still needs callbacks.
     */
    fun unregisterCallbackAndDeleteCache() {
        AppLog.logInfoWithTag("g", "RESTORE>>> unregisterCallbackAndDeleteCache detailRestoreNeedCallback=$detailRestoreNeedCallback autoMigrationNeedCallback=$autoMigrationNeedCallback")
        if (!detailRestoreNeedCallback && !autoMigrationNeedCallback) {
            unregisterCallback()
            unregisterMigrateServiceCallback()
        }
        OsAppRestoreStorage.deleteAll()
        ServerAppRestoreStorage.deleteAll()
        CommonUtils.clearList(TaskCenter.getInstance().allOsRestoreAppInfoList)
        val osRestoreLimiter = app.packages.RestoreManager.limiter
        CommonUtils.clearList(osRestoreLimiter.getStatsInstance().restoreAppList)
        CommonUtils.clearList(osRestoreLimiter.getStatsInstance().netErrorAppList)

        // Cleared under DownloadEventManager's lock, so it cannot run at the same time as any code
        // that holds that lock.
        synchronized(DownloadEventManager.getInstance().lock) {
            AppLog.logInfoWithTag("a", "clearRestoreState>>>>>")
            PrefsHelper.getInstance("sp_restore_state").preferences.edit().clear().apply()
        }
        osRestoreLimiter.getStatsInstance()

        app.packages.RestoreManager.notifyRestoreChanged(true)
        // Lowering the flag lets requestRestoreAppList start a new list fetch.
        isRestoring = false

        // Repeats release's teardown inline. The unregister calls above already captured the
        // manager before it is set to null here.
        if (!detailRestoreNeedCallback && !autoMigrationNeedCallback) {
            AppLog.logWarnWithTag("g", "RESTORE>>> unregisterCallbackAndDeleteCache unlinkToDeath")
            binderLinked = false
            mBinder?.unlinkToDeath(deathRecipient!!, 0)
            mBinder = null

            AppLog.logWarnWithTag("g", "RESTORE>>> releaseRes ")

            mRestoreCallback = null
            mIMigrateManager = null
            mMigrateServiceCallback = null
            isBound = false
            registerRetryTimes = 0
            migrateServiceCallbackRetryTimes = 0
            unbindService2()
        }
    }

    /**
     * Mirrors unregisterCallback for the migrate service callback: it needs both the manager and
     * the callback, and it does the binder call in a coroutine on a captured manager.
     */
    fun unregisterMigrateServiceCallback() {
        AppLog.logInfoWithTag("g", "RESTORE>>> unregisterMigrateServiceCallback>>>")
        if (mIMigrateManager == null) {
            AppLog.logWarnWithTag(
                "g",
                "RESTORE>>> unregisterMigrateServiceCallback return>>>mIMigrateManager is null"
            )
            return
        }
        if (mMigrateServiceCallback == null) {
            AppLog.logWarnWithTag(
                "g",
                "RESTORE>>> unregisterMigrateServiceCallback return>>>mMigrateServiceCallback is null"
            )
            return
        }
        val manager = mIMigrateManager
        GlobalScope.launch { unregisterMigrateServiceCallbackCoroutine(manager) }
    }

    companion object {
        @get:JvmName("instanceValue")
        var instance: RestoreManager? = null
        @JvmField
        var appListPending: Boolean = false
        @JvmField
        var detailRestoreNeedCallback: Boolean = false
        @JvmField
        var autoMigrationNeedCallback: Boolean = false
        @JvmField
        var binderLinked: Boolean = false
        @JvmField
        val sLock = DownloadManager(2)

        /** The one manager, made by sLock with its death recipient and connection. */
        @JvmStatic
        fun getInstance(): RestoreManager = sLock.getRestoreTaskCache()
    }
}
