/*
 * Decides, for each app being migrated, whether its data is restored along with it, and hands the
 * apps to app.restore2.RestoreManager as Gson JSON lists. The single-app path restoreWithSite asks
 * the server through the repository whether the app may restore data. When the answer is empty or
 * the request throws, it falls back to a blacklist bundled in assets, and in every case it ends in
 * restoreSingleApp. The batch paths split a list into a first app, upgrade-scene apps and
 * clone-scene apps, and send each group in batches of at most ten. Every package that has no
 * ClickedOsAppRestoreDbStorage row is then recorded there. The field mCache is cast on each use to
 * the type the method expects: an Int map under sCacheLock, a Long map under sLongCacheLock, or
 * the blacklist data, so a method works only on an instance whose mCache holds that type.
 */
package com.obtezo.appstore.lite.apprestore.util

import android.text.TextUtils
import com.google.gson.Gson
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.apprestore.data.OneKeyRestoreAppInfos
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfo
import com.obtezo.appstore.lite.apprestore.data.RestoreDataBlackListData
import com.obtezo.appstore.lite.apprestore.service.AutoMigrationService
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.network.data.AppRestoreBto
import com.obtezo.appstore.lite.network.request.GetAppRestoreReq
import com.obtezo.appstore.lite.network.response.AppIsCanRestoreResp
import com.obtezo.appstore.lite.network.source.Injection
import app.update2.DebugLogUtil.convertRestoreAppInfo
import app.download.manage.DownloadEventManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.util2.AppLog
import app.download.manager.DownloadManager
import app.report.ReportUtils
import mirovia.db.schema.ClickedOsAppRestoreDbStorage

/**
 * 一键迁移，APP 还原管理类
 */
class RestoreManager {

    /** 临时缓存文件，eg：RestoreDataBlackList */
    var mCache: Any?= null

    /**
     * Drops a package's int state under sCacheLock, the same lock saveState and getRestoreState
     * take, so a removal never interleaves with a read or write of that map; a null or empty key
     * is skipped.
     */
    fun remove(key: String?) {
        synchronized(sCacheLock) {
            if (!TextUtils.isEmpty(key)) {
                (mCache as HashMap<String?, Int>).remove(key)
            }
        }
    }

    fun getRestoreState(key: String?):Int {
        synchronized(sCacheLock) {
            // containsKey is checked first because the stored Int is read with !!, which would
            // throw for a missing key; a key never saved or already removed gives -1, which stands
            // for no state.
            return if ((mCache as HashMap<String?, Int>).containsKey(key)) {
                (mCache as HashMap<String?, Int>)[key]!!
            } else {
                -1
            }
        }
    }

    fun getCachedLong(key: String?):Long {
        synchronized(sLongCacheLock) {
            // Same pattern as getRestoreState but on the Long map and its own lock, and a missing
            // key gives 0L instead of -1.
            return if ((mCache as HashMap<String?, Long>).containsKey(key)) {
                (mCache as HashMap<String?, Long>)[key]!!
            } else {
                0L
            }
        }
    }

    /** 从 assets 加载还原数据黑名单 */
    fun loadRestoreBlackList(){
        // Parses only while mCache is null, so after one successful load later calls return at
        // once; if the asset can't be read or parsed, the failure is only printed, mCache stays
        // null and the next call tries again.
        if (mCache as RestoreDataBlackListData? == null) {
            kotlin.runCatching {
                val fileName = "restoreDataBlackList.conf"
                val context = MarketApplication.getRootContext()
                val stream = context.assets.open(fileName)
                // use closes the reader, and with it the asset stream, even when readText or Gson
                // throws.
                stream.bufferedReader().use {
                    val jsonData = it.readText()
                    val gson = Gson()
                    mCache = gson.fromJson(jsonData, RestoreDataBlackListData::class.java)
                    AppLog.logInfoWithTag(
                        "RESTORE>>> ",
                        "restoreDataBlackList size = " + (mCache as RestoreDataBlackListData?)?.blackList?.size
                    )
                }
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    fun isNotInBlackList(pkgName: String?): Boolean {
        // An empty name counts as allowed, so data is restored for it.
        if (TextUtils.isEmpty(pkgName)) {
            return true
        }
        // The result is false only when the blacklist is loaded, non-empty and contains the name;
        // an unloaded or empty list allows every package. Example: with blackList [a.b], "a.b"
        // gives false and "c.d" gives true.
        if (mCache as RestoreDataBlackListData? != null) {
            if (!CommonUtils.isListEmpty((mCache as RestoreDataBlackListData).blackList)) {
                return !(mCache as RestoreDataBlackListData).blackList!!.contains(pkgName)
            }
        }
        return true
    }

    /**
     * restore check and action by site
     */
    fun restoreWithSite(pkgName: String, restoreAppInfo: RestoreAppInfo, siteName: String?) {
        // The package is marked waiting in DownloadEventManager before the server check starts on
        // the coroutine, so this state is set even while the request is still pending.
        DownloadEventManager.getInstance().restoreWaiting(pkgName)
        if (!TextUtils.isEmpty(siteName)) {
            // The site name is kept in the sp_restore_site preferences under the package name; a
            // null or empty site writes nothing and leaves any earlier entry in place.
            val prefsHelper = PrefsHelper.getInstance("sp_restore_site")
            prefsHelper.putString(pkgName, siteName!!, false)
        }
        // The coroutine runs on GlobalScope, tied to no caller's lifetime; each of the outcome
        // branches below ends in restoreSingleApp, so the app is restored whatever the server
        // answers.
        GlobalScope.launch {
            kotlin.runCatching {
                // The submit report runs inside runCatching, so if it throws, onFailure below runs
                // and the server is never asked.
                ReportUtils.reportRestoreSubmit(pkgName, 0,
                    restoreAppInfo.restoreScene, siteName)
                /* 先上报，无论结果跟成功或失败，都走clickButton */
                val appList = ArrayList<AppRestoreBto>()
                // Only this one app's package name and signature, sent as sha256, go into the
                // request.
                val appRestore = AppRestoreBto()
                appRestore.packageName = restoreAppInfo.packageName
                appRestore.sha256 = restoreAppInfo.signature
                appList.add(appRestore)
                val getAppRestoreReq = GetAppRestoreReq()
                getAppRestoreReq.appList = appList
                val repo = Injection.provideRepository()
                // This last expression is the runCatching result that onSuccess receives as
                // response.
                repo.getRestoreAppsIsCanRestore(getAppRestoreReq)
            }.onSuccess { response ->
                if (response.data == null
                    || CommonUtils.isListEmpty((response.data as AppIsCanRestoreResp).appList)) {
                    // A null body or an empty app list is handled like a failed request: the local
                    // blacklist decides instead of the server.
                    AppLog.logErrorWithTag(
                        "g", "RESTORE>>> clickButton" +
                                " restoreAppIsCanRestore>>>fail pkg=" + pkgName + ","
                    )
                    // The blacklist is loaded first so isNotInBlackList sees its data; without it,
                    // every package would be allowed.
                    loadRestoreBlackList()
                    restoreAppInfo.isRestoreData = isNotInBlackList(restoreAppInfo.packageName)
                    AppLog.logErrorWithTag(
                        "g", "RESTORE>>> clickButton" +
                                " restoreAppIsCanRestore>>>fail pkg=" + pkgName +
                                "  isRestoreData=" + restoreAppInfo.isRestoreData
                    )
                    val restoreApps = ArrayList<RestoreAppInfo>()
                    restoreApps.add(restoreAppInfo)
                    restoreSingleApp(pkgName, restoreApps)
                } else {
                    // The request held a single app, so only entry 0 of the answer is read.
                    val appIsCanRestore =
                        (response.data as AppIsCanRestoreResp).appList!!
                    AppLog.logErrorWithTag(
                        "g",
                        "RESTORE>>> clickButton restoreAppIsCanRestore>>>pkg=" + pkgName + ", " + appIsCanRestore[0].isCanRestore
                    )
                    // isCanRestore 2 turns data restore on, 1 turns it off, and any other value
                    // also turns it on, so data is skipped only on an explicit 1.
                    if ((response.data as AppIsCanRestoreResp).appList!![0].isCanRestore == 2) {
                        restoreAppInfo.isRestoreData = true
                    } else if ((response.data as AppIsCanRestoreResp).appList!![0].isCanRestore == 1) {
                        restoreAppInfo.isRestoreData = false
                    } else {
                        restoreAppInfo.isRestoreData = true
                    }
                    val restoreApps = ArrayList<RestoreAppInfo>()
                    restoreApps.add(restoreAppInfo)
                    restoreSingleApp(pkgName, restoreApps)
                }
            }.onFailure {
                // A thrown report or request lands here; the error is reported and the app still
                // goes through restoreSingleApp, with the blacklist deciding isRestoreData as in
                // the empty-answer case.
                val exception = it
                exception.printStackTrace()
                AppLog.logErrorWithTag(
                    "g",
                    "RESTORE>>> clickButton restoreAppIsCanRestore>>>request " +
                            "fail pkg=" + pkgName + ", " + exception.message
                )
                // The arguments 5 and 0 are passed as given, together with the exception message.
                ReportUtils.reportRestoreError(
                    5,
                    0,
                    exception.message
                )
                loadRestoreBlackList()
                restoreAppInfo.isRestoreData = isNotInBlackList(restoreAppInfo.packageName)
                AppLog.logErrorWithTag(
                    "g", "RESTORE>>> clickButton" +
                            " restoreAppIsCanRestore>>>request fail pkg=" + restoreAppInfo.packageName +
                            "    isRestoreData=" + restoreAppInfo.isRestoreData
                )
                val appList = ArrayList<RestoreAppInfo>()
                appList.add(restoreAppInfo)
                restoreSingleApp(pkgName, appList)
                /* 简单处理异常情况，直接走clickButton就行了 */
            }
        }
    }

    /**
     * 对待还原的app与黑白名单进行校验，判断是否需要还原数据
     */
    fun startRestore(
        restoreAppList: List<OneKeyRestoreAppInfos>,
        handPick: Boolean, selectedAppList: List<Any>,
    ) {
        // The check runs on a GlobalScope coroutine with this instance and the tag
        // "oneKeyRestore", so this method returns before the check finishes.
        AppLog.logErrorWithTag("g", "RESTORE>>> one key restoreAppIsCanRestore>>>init")
        GlobalScope.launch {
            oneKeyRestoreCheck(restoreAppList, "oneKeyRestore", this@RestoreManager,
                handPick, selectedAppList)
        }
    }

    /**
     * After the check: the apps are restored by scene; with handPick the first one, the app the
     * list was opened for, goes alone and first.
     */
    fun startRestore(restoreAppList: List<RestoreAppInfo>, handPick: Boolean) {
        // The list is copied into an ArrayList because separateRestoreAppListByScene takes that
        // type; handPick is passed on as isNeedFirst.
        separateRestoreAppListByScene(ArrayList(restoreAppList), handPick)
    }

    /**
     * A key of the long cache, such as when a package's restore started, is stored under
     * sLongCacheLock; a null or empty key is ignored.
     */
    fun postCachedLong(key: String?, value: Long) {
        // A later post for the same key overwrites the earlier value, and getCachedLong reads
        // under this same lock.
        synchronized(sLongCacheLock) {
            if (!TextUtils.isEmpty(key)) {
                (mCache as HashMap<String?, Long>)[key] = value
            }
        }
    }

    /**
     * The value comes before the key here, unlike the other cache methods; a later save for the
     * same key replaces the earlier state, and getRestoreState reads it back.
     */
    fun saveState(value: Int, key: String?) {
        synchronized(sCacheLock) {
            if (!TextUtils.isEmpty(key)) {
                (mCache as HashMap<String?, Int>)[key!!] = value
            }
        }
    }

    /**
     * The DownloadManager values are built once, when the companion is first used, and getInstance
     * always returns what restoreLogTagNine gives.
     */
    companion object {

        val restoreLogTagFive = DownloadManager(5)
        val restoreLogTagSix = DownloadManager(6)
        val restoreLogTagNine = DownloadManager(9)
        /**
         * With two separate locks, a thread using the int map never blocks one using the long map.
         */
        private val sCacheLock = Any()
        private val sLongCacheLock = Any()

        // The blacklist instance, the long cache and the int cache, made by DownloadManager
        var sInstance: RestoreManager?= null
        var sFallbackInstance: RestoreManager?= null
        var sPendingInstance: RestoreManager?= null

        /** The instance that holds each package's restore state, as the migrate service last told. */
        @JvmStatic
        fun getInstance(): RestoreManager = restoreLogTagNine.getRestoreStateCache()

        /**
         * 还原单个 APK 操作
         *
         * @param pkgName String
         * @param restoreApps ArrayList<RestoreAppInfo>
         */
        fun restoreSingleApp(pkgName: String, restoreApps: ArrayList<RestoreAppInfo>) {
            // Callers pass at least one app (every call here passes exactly one). The list goes to
            // restoreApp with first argument 0, the value the manual paths use, while
            // restoreAppsForAutomatic passes 1.
            val apps = ArrayList<RestoreAppInfo>()
            apps.addAll(restoreApps)
            val data = Gson().toJson(apps)
            val result = app.restore2.RestoreManager.getInstance().restoreApp(0, data)
            AppLog.logInfoWithTag(
                "g", "RESTORE" + ">>> clickButton"
                        + ">>>pkg=" + pkgName + ",restoreApp.result=" + result
            )
            val migrateAppItemManager = ClickedOsAppRestoreDbStorage
            val migrateAppInfo0 =
                migrateAppItemManager.getByPackageName(
                    pkgName
                )
            // Only pkgName is looked up and only apps[0] is inserted, so a list of several apps
            // would record just its first; an existing row is left as it is.
            if (migrateAppInfo0 == null && apps[0] != null) {
                /* 没有数据库记录 进行入库操作 */
                AppLog.logInfoWithTag(
                    "g", "RESTORE" + ">>> clickButton" +
                            ">>>insert pkg=" + pkgName
                )
                migrateAppItemManager.insert2(convertRestoreAppInfo(apps[0]))
            }
        }

        /**
         * 一键批量还原
         * */
        fun restoreAllApps(restoreAppList: List<RestoreAppInfo>) {
            // The whole batch goes to restoreApp in one call before any database work is done.
            val apps = ArrayList<RestoreAppInfo>()
            apps.addAll(restoreAppList)
            val data = Gson().toJson(apps)
            val result = app.restore2.RestoreManager.getInstance().restoreApp(0, data)
            // packNames gathers names with a trailing comma each, for example "a.b,c.d,", for the
            // final log line.
            val packNames = StringBuffer()
            AppLog.logErrorWithTag(
                "g",
                "RESTORE" + ">>> one key restoreApp>>> toJson=" + data
            )
            for (restoreAppInfo in apps) {
                packNames.append(restoreAppInfo.packageName + ",")
                val migrateAppItemManager = ClickedOsAppRestoreDbStorage
                val migrateAppInfo0 =
                    migrateAppItemManager.getByPackageName(
                        restoreAppInfo.packageName
                    )
                // A row is inserted only for packages that have none yet, so a package restored
                // again keeps its first row.
                if (migrateAppInfo0 == null) {
                    /* 没有数据库记录 进行入库操作 */
                    AppLog.logInfoWithTag(
                        "g", "RESTORE" + ">>> one key restoreApp" +
                                ">>>insert pkg=" + restoreAppInfo.packageName
                    )
                    migrateAppItemManager.insert2(convertRestoreAppInfo(restoreAppInfo))
                }
            }
            AppLog.logInfoWithTag(
                "g", "RESTORE" + ">>> one key restoreApp>>>" +
                        "restoreApp.result=" + result
                        + " ,packNames=" + packNames
            )
        }

        /**
         * 一键迁移自动触发时批量还原
         * */
        fun restoreAppsForAutomatic(restoreAppList: List<RestoreAppInfo>) {
            val apps = ArrayList<RestoreAppInfo>()
            apps.addAll(restoreAppList)
            val data = Gson().toJson(apps)
            // Same steps as restoreAllApps except the first argument to restoreApp is 1, which
            // marks the automatic path.
            val result = app.restore2.RestoreManager.getInstance().restoreApp(1, data)
            val packNames = StringBuffer()
            AppLog.logErrorWithTag(
                "g", "RESTORE" + ">>>" + "AUTOMATIC" +
                        " restoreAppForAutomatic>>> toJson=" + data
            )
            for (restoreAppInfo in apps) {
                packNames.append(restoreAppInfo.packageName + ",")
                val migrateAppItemManager = ClickedOsAppRestoreDbStorage
                val migrateAppInfo0 =
                    migrateAppItemManager.getByPackageName(
                        restoreAppInfo.packageName
                    )
                if (migrateAppInfo0 == null) {
                    /* 没有数据库记录 进行入库操作 */
                    AppLog.logInfoWithTag(
                        "g", "RESTORE" + ">>>" +
                                "AUTOMATIC restoreAppForAutomatic>>>insert pkg=" + restoreAppInfo.packageName
                    )
                    migrateAppItemManager.insert2(convertRestoreAppInfo(restoreAppInfo))
                }
            }
            AppLog.logInfoWithTag(
                "g", "RESTORE" + ">>>AUTOMATIC " +
                        "restoreAppForAutomatic>>>restoreApp.result=" + result
                        + " ,packNames=" + packNames
            )
        }

        /**
         * 按场景（upgrade，clone）分类，并开始还原
         * @param restoreApps 还原列表
         */
        fun separateRestoreAppListByScene(
            restoreApps: ArrayList<RestoreAppInfo>,
            isNeedFirst: Boolean,
        ) {
            /* 区分 restoreAppInfoList 中是 upgrade 还是 clone */
            /* 归类到各自的列表中 */
            val upgradeList = ArrayList<RestoreAppInfo>()
            val cloneList = ArrayList<RestoreAppInfo>()
            val firstList = ArrayList<RestoreAppInfo>()
            // With isNeedFirst, index 0 goes to firstList whatever its scene. An app whose scene
            // is neither "upgrade" nor "clone" lands in no list and is never restored.
            for ((index, restoreAppInfo) in restoreApps.withIndex()) {
                /* 第一个app不区分场景 独立进行  */
                if (index == 0 && isNeedFirst) {
                    firstList.add(restoreAppInfo)
                    continue
                }
                if (restoreAppInfo.restoreScene == "upgrade") {
                    upgradeList.add(restoreAppInfo)
                } else if (restoreAppInfo.restoreScene == "clone") {
                    cloneList.add(restoreAppInfo)
                }
            }

            AppLog.logErrorWithTag(
                "g", "RESTORE" +
                        ">>> separateRestoreAppListByScene>>> first.size=${firstList.size} upgrade.size=" +
                        "${upgradeList.size}  clone.size=${cloneList.size}"
            )
            // The groups are restored in a fixed order: first app, then upgrade, then clone, each
            // call finishing before the next starts.
            if (!CommonUtils.isListEmpty(firstList)) {
                AppLog.logErrorWithTag(
                    "g",
                    "RESTORE" + ">>> separateRestoreAppListByScene>>> first"
                )
                restoreAllApps(firstList)
            }
            if (!CommonUtils.isListEmpty(upgradeList)) {
                AppLog.logErrorWithTag(
                    "g",
                    "RESTORE" + ">>> separateRestoreAppListByScene>>> upgrade"
                )
                // A group of up to 10 apps goes in one call; 11 or more are split by chunked(10),
                // so 23 apps become calls of 10, 10 and 3.
                if (upgradeList.size < 11) {
                    restoreAllApps(upgradeList)
                } else {
                    val upgradeListTen = upgradeList.chunked(10)
                    for ((index, item) in upgradeListTen.withIndex()) {
                        restoreAllApps(item)
                    }
                }
            }
            if (!CommonUtils.isListEmpty(cloneList)) {
                AppLog.logErrorWithTag(
                    "g",
                    "RESTORE" + ">>> separateRestoreAppListByScene>>> clone"
                )
                // Clone apps are batched the same way as upgrade apps, so 11 apps become calls of
                // 10 and 1.
                if (cloneList.size < 11) {
                    restoreAllApps(cloneList)
                } else {
                    val cloneListTen = cloneList.chunked(10)
                    for ((index, item) in cloneListTen.withIndex()) {
                        restoreAllApps(item)
                    }
                }
            }
        }

        /**
         * 按场景（upgrade，clone）分类，并开始还原
         *
         * @param restoreApps 还原列表
         * @param firstPkgName 第一个包名
         * @param restoreAppListIsEmpty 列表是否为空
         */
        fun separateRestoreAppListForAutomatic(
            restoreApps: List<RestoreAppInfo>, firstPkgName: kotlin.String,
            restoreAppListIsEmpty: Boolean,
        ) {
            val upgradeList = ArrayList<RestoreAppInfo>()
            val cloneList = ArrayList<RestoreAppInfo>()
            val firstList = ArrayList<RestoreAppInfo>()
            // The first app is picked by package name, not position, so every entry named
            // firstPkgName goes to firstList, duplicates included; if none matches, firstList
            // stays empty.
            for ((_, restoreAppInfo) in restoreApps.withIndex()) {
                /* 第一个app不区分场景 独立进行  */
                if (restoreAppInfo.packageName == firstPkgName) {
                    firstList.add(restoreAppInfo)
                    continue
                }
                if (restoreAppInfo.restoreScene == "upgrade") {
                    upgradeList.add(restoreAppInfo)
                } else if (restoreAppInfo.restoreScene == "clone") {
                    cloneList.add(restoreAppInfo)
                }
            }
            AppLog.logErrorWithTag(
                "g", "RESTORE" +
                        ">>>AUTOMATIC separateRestoreAppLis>>> first size=" +
                        "${firstList.size} upgrade.size=${upgradeList.size}" +
                        "  clone.size=${cloneList.size}"
            )
            if (!CommonUtils.isListEmpty(firstList)) {
                AppLog.logErrorWithTag(
                    "g",
                    "RESTORE" + ">>>AUTOMATIC separateRestoreAppLis>>> first"
                )
                restoreAppsForAutomatic(firstList)
            }
            if (!CommonUtils.isListEmpty(upgradeList)) {
                AppLog.logErrorWithTag(
                    "g",
                    "RESTORE" + ">>>AUTOMATIC separateRestoreAppLis>>> upgrade"
                )
                // Same batching as the manual path: up to 10 apps in one call, otherwise chunks of
                // 10.
                if (upgradeList.size < 11) {
                    restoreAppsForAutomatic(upgradeList)
                } else {
                    val upgradeListTen = upgradeList.chunked(10)
                    for ((_, item) in upgradeListTen.withIndex()) {
                        restoreAppsForAutomatic(item)
                    }
                }
            }
            if (!CommonUtils.isListEmpty(cloneList)) {
                AppLog.logErrorWithTag(
                    "g",
                    "RESTORE" + ">>>AUTOMATIC separateRestoreAppLis>>> clone"
                )
                if (cloneList.size < 11) {
                    restoreAppsForAutomatic(cloneList)
                } else {
                    val cloneListTen = cloneList.chunked(10)
                    for ((_, item) in cloneListTen.withIndex()) {
                        restoreAppsForAutomatic(item)
                    }
                }
            }
            // isRestoring is cleared only when the caller says the list is empty; the two flags
            // below are cleared on every call, once all batches have been handed over.
            if (restoreAppListIsEmpty) {
                app.restore2.RestoreManager.getInstance().isRestoring = false
            }
            AppLog.logErrorWithTag(
                "g",
                "RESTORE" + ">>>AUTOMATIC separateRestoreAppLis>>> restoreFinish"
            )
            app.restore2.RestoreManager.autoMigrationNeedCallback = false
            AutoMigrationService.isRunRestoreTask = false
        }
    }
}
