/*
 * Builds the restorable-app list for the diversion screen. execute takes the migrate manager from
 * the restore task cache, and fetchOsRestoreAppInfos reads a JSON app list from it, parses the
 * list and drops entries that fail the upgrade-directory, signature or install-source checks.
 * execute then keeps the non-null, named entries and puts them into the shared pending list and
 * into an AppMappingIPCRequest. That request's AppRestoreCallback carries the view model, top
 * package, event id and top-app holder onward. When no entry is left, execute posts a single
 * resolved top-app entry and a clear signal itself. State is shared through RestoreStatusUtil's
 * list cache and the sp_restore_detail preferences.
 */
package app.restore3

import android.text.TextUtils
import app.report.ReportUtils
import app.restore2.RestoreManager
import app.update.db.AppRestoreCallback
import com.huawei.appmarket.service.externalservice.distribution.appmapping.request.AppMappingIPCRequest
import com.obtezo.appstore.lite.apprestore.data.AGIPCCallbackInfo
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfo
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfos
import com.obtezo.appstore.lite.apprestore.util.AppMappingRequester
import com.obtezo.appstore.lite.apprestore.util.RestoreJsonUtils
import com.obtezo.appstore.lite.apprestore.util.RestoreStatusUtil
import com.obtezo.appstore.lite.apprestore.viewModel.AppRestoreDiversionListViewModel
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import kotlin.jvm.internal.Ref
import app.util2.AppLog
import ipc.migrate.MigrateManager
import ipc.migrate.MigrateManagerProxy

/**
 * 该类负责加载、解析并筛选可恢复的应用信息
 *  - 获取系统可恢复的应用列表并解析JSON格式的应用数据
 *  - 过滤无效的应用（升级场景下安装目录异常、签名为空、安装源为com.easy.abroad）
 *  - 将剩余应用通过消息总线发起应用映射查询
 *  - 列表为空时直接发布置顶应用
 */
class RestoreAppInfoLoader(private val topPackage:String?,
                           private val viewModel: AppRestoreDiversionListViewModel,
                           private val eventId: String?) {
    
    fun execute() {
        AppLog.logInfoWithTag("g",
            "RESTORE>>>DETAIL getRestoreAppInfosWitchOutBlackList>>>"
        )

        // The manager is read from the restore task cache on every call. A null here makes
        // fetchOsRestoreAppInfos return null, which leads to the else branch further down.
        val migrateManager = RestoreManager.sLock.getRestoreTaskCache().mIMigrateManager
        val osRestoreAppInfoList: MutableList<RestoreAppInfo?>? = fetchOsRestoreAppInfos(migrateManager)
        val tag = this.viewModel.tag

        AppLog.logInfoWithTag(tag,
            "RESTORE>>>DETAIL requestRestoreAppData>>> osRestoreAppInfoList  size = ${osRestoreAppInfoList?.size}"
        )

        // The list size is logged both before and after this call, so any change the call makes to
        // the list shows in the log.
        RestoreStatusUtil.addClickedRestoreAppInfoList(osRestoreAppInfoList)

        AppLog.logInfoWithTag(tag,
            "RESTORE>>>DETAIL requestRestoreAppData>>>osRestoreAppInfoListAddClickList size = ${osRestoreAppInfoList?.size}"
        )

        // A mutable holder lets the top app found in the loop below be handed to
        // AppRestoreCallback and filled in there. It stays null when topPackage matches no entry.
        val topApp = Ref.ObjectRef<RestoreAppInfo?>()
        val tempOSRestoreAppInfoList: MutableList<RestoreAppInfo?> = ArrayList<RestoreAppInfo?>()
        // The pending list is cleared and refilled only when the fetch returned a non-empty list.
        // When it returned null, the cache keeps its earlier content.
        if (!CommonUtils.isListEmpty(osRestoreAppInfoList)) {
            val restoreStatusUtil = RestoreStatusUtil.pool.getRestoreListCache()
            val pendingRestoreList = restoreStatusUtil.pendingList
            pendingRestoreList.clear()
            // Null entries and blank package names can still be in the list, because
            // fetchOsRestoreAppInfos only filters named entries, so both loops skip them.
            for (appInfo in osRestoreAppInfoList!!) {
                if (appInfo != null && !AppLog.isBlank(appInfo.packageName)) {
                    pendingRestoreList.add(appInfo)
                }
            }
            for (appInfo in osRestoreAppInfoList) {
                if (appInfo != null && !AppLog.isBlank(appInfo.packageName)) {
                    // A null topPackage never matches, because only entries with a non-blank
                    // package name reach this check. If several entries share the top package
                    // name, the last one wins.
                    if (this.topPackage == appInfo.packageName) {
                        topApp.element = appInfo
                    }

                    tempOSRestoreAppInfoList.add(appInfo)
                }
            }
        }
        if (!CommonUtils.isListEmpty(tempOSRestoreAppInfoList)) {
            AppLog.logInfoWithTag(
                tag,
                "RESTORE>>>DETAIL requestRestoreAppData>>>tempOSRestoreAppInfoList size = ${tempOSRestoreAppInfoList.size}"
            )
            // One AndroidApp is built per kept entry, in list order, carrying its package name and
            // signature. The !! holds because only non-null entries were added to the temporary
            // list.
            val packages: MutableList<AppMappingIPCRequest.AndroidApp> = ArrayList<AppMappingIPCRequest.AndroidApp>()
            for (appInfo in tempOSRestoreAppInfoList) {
                val androidApp = AppMappingIPCRequest.AndroidApp()
                androidApp.setPkgName(appInfo!!.packageName)
                androidApp.setSign(appInfo.signature)
                packages.add(androidApp)
            }

            val callback = AppRestoreCallback(
                this.viewModel,
                this.topPackage,
                this.eventId,
                topApp,
                tempOSRestoreAppInfoList
            )

            val info = AGIPCCallbackInfo(0, packages, callback)
            // The request key joins the fixed prefix with eventId. A null eventId becomes the text
            // null, giving AppRestoreDiversionListViewModel_null.
            AppMappingRequester.instance!!.startRequest(
                "AppRestoreDiversionListViewModel_" + this.eventId,
                info
            )
        } else {
            AppLog.logInfoWithTag(
                tag,
                "RESTORE>>>DETAIL requestRestoreAppData>>>tempOSRestoreAppInfoList is null"
            )

            // With no app to map, the shown list holds one entry built by resolveAppInfo from
            // whatever the top-app holder contains. The same list replaces the cached restore
            // list, so the screen and the cache agree.
            val topAppInfoList: MutableList<RestoreAppInfo> = ArrayList<RestoreAppInfo>()
            topAppInfoList.add(this.viewModel.resolveAppInfo(topApp.element))
            this.viewModel.restoreAppLiveData.postValue(topAppInfoList)
            RestoreStatusUtil.pool.getRestoreListCache().replaceRestoreAppInfos(topAppInfoList)
            // The clear key is topPackage followed by eventId, with a null part written as null.
            // For example, top package a.b and event 7 give a.b7.
            this.viewModel.clearLiveData.postValue(this.topPackage + this.eventId)
        }
    }

    /**
         * 获取可恢复的应用信息列表
         * 1.检查IMigrateManager可用性
         * 2.获取并解析可以恢复的应用信息列表&校验
         * 3.构建可恢复app集合并设置顶部app
         *
         */
    private fun fetchOsRestoreAppInfos(migrateManager:MigrateManager?): MutableList<RestoreAppInfo?>? {
        // Every failure path below logs and falls through to the final return null. Callers
        // therefore get either null or a non-empty list, never an empty one.
        if (migrateManager == null) {
            AppLog.logWarnWithTag("g",
                "RESTORE>>>DETAIL getRestoreAppInfosWitchOutBlackList return>>>mIMigrateManager is null"
            )
        } else {
            try {
                // The cast assumes the proxy type. If the manager is another MigrateManager, the
                // ClassCastException is caught below and the method returns null.
                val restoreAppJson = (migrateManager as MigrateManagerProxy).getOsRestoreAppInfos()
                AppLog.logWarnWithTag("g",
                    "RESTORE>>>DETAIL getRestoreAppInfosWitchOutBlackList return>>>json =${restoreAppJson}"
                )
                if (AppLog.isBlank(restoreAppJson)) {
                    AppLog.logWarnWithTag("g",
                        "RESTORE>>>DETAIL getRestoreAppInfosWitchOutBlackList return>>>json is null"
                    )
                    ReportUtils.reportRestoreError(2, 0, "json is null")
                } else {
                    val restoreAppInfos: RestoreAppInfos? = RestoreJsonUtils.parseRestoreAppInfos(restoreAppJson)
                    // Only a non-null wrapper with resultCode 0, and a resultJson that is neither
                    // blank nor the literal [], goes on to the list parse. Each of the other
                    // outcomes logs and returns null.
                    if (restoreAppInfos == null) {
                        AppLog.logWarnWithTag("g",
                            "RESTORE>>>DETAIL getRestoreAppInfosWitchOutBlackList return>>>restoreAppInfos is null"
                        )
                        ReportUtils.reportRestoreError(2, 0, "restoreAppInfos is null")
                    } else if (restoreAppInfos.resultCode != 0) {
                        AppLog.logWarnWithTag("g",
                            "RESTORE>>>DETAIL getRestoreAppInfosWitchOutBlackList return>>>restoreAppInfos.resultCode=${restoreAppInfos.resultCode}"
                        )
                        ReportUtils.reportRestoreError(
                            2,
                            0,
                            "resultCode is not 0, resultCode is  " + restoreAppInfos.resultCode
                        )
                    } else if (!AppLog.isBlank(restoreAppInfos.resultJson) && restoreAppInfos.resultJson != "[]") {
                        val osRestoreAppInfoList: MutableList<RestoreAppInfo?>? =
                            RestoreJsonUtils.parseRestoreAppInfoList(restoreAppInfos.resultJson)
                        // An empty parse result is only logged and is not reported through
                        // ReportUtils, unlike the earlier failures.
                        if (CommonUtils.isListEmpty(osRestoreAppInfoList)) {
                            AppLog.logWarnWithTag("g",
                                "RESTORE>>>DETAIL getRestoreAppInfosWitchOutBlackList return>>>osRestoreAppInfoList is null"
                            )
                        } else {
                            // An explicit iterator lets entries be removed while the list is being
                            // walked, without a ConcurrentModificationException.
                            val iterator: MutableIterator<RestoreAppInfo?> =
                                osRestoreAppInfoList!!.iterator()
                            AppLog.logInfoWithTag("g",
                                "RESTORE>>>DETAIL getRestoreAppInfosWitchOutBlackList>>>before osRestoreAppInfoList.size=${osRestoreAppInfoList.size}"
                            )

                            while (iterator.hasNext()) {
                                val restoreAppInfo = iterator.next()
                                if (restoreAppInfo != null && !AppLog.isBlank(restoreAppInfo.packageName)) {
                                    // The top app is stored in the list cache before the checks
                                    // below run. It stays there even if one of those checks then
                                    // removes it from this list.
                                    if (!TextUtils.isEmpty(this.topPackage) && restoreAppInfo.packageName
                                           == this.topPackage
                                    ) {
                                        AppLog.logWarnWithTag("g",
                                            "RESTORE>>>DETAIL getRestoreAppInfosWitchOutBlackList >>>set top pkg=${this.topPackage}"
                                        )

                                        RestoreStatusUtil.pool.getRestoreListCache().restoreAppInfo = restoreAppInfo
                                    }

                                    // Only upgrade entries have their source directory checked. A
                                    // blank path, or one without data/app such as /system/app/X,
                                    // removes the entry, while /data/app/X.apk keeps it.
                                    if (restoreAppInfo.restoreScene == "upgrade") {
                                        val scanSourceDir = restoreAppInfo.scanSourceDir
                                        if (AppLog.isBlank(scanSourceDir) || !scanSourceDir!!.contains("data/app")
                                        ) {
                                            // 记录删除的原因
                                            AppLog.logWarnWithTag(
                                                "g",
                                                "RESTORE>>>DETAIL getRestoreAppInfosWitchOutBlackList>>>scanSourceDir is error, remove pkg=${restoreAppInfo.packageName}, restoreScene=upgrade"
                                            )
                                            val prefsHelper = PrefsHelper.getInstance(
                                                "sp_restore_detail"
                                            )
                                            // Each removal records the package in
                                            // sp_restore_detail under the code of its check: 2, 4
                                            // or 6. packageName is non-null here because blank
                                            // names were skipped at the outer check.
                                            prefsHelper.putInt(
                                                2,
                                                restoreAppInfo.packageName!!,
                                                false
                                            )

                                            iterator.remove()
                                            // continue skips the signature and install-source
                                            // checks, so an entry removed here is not removed a
                                            // second time. A second removal would make the
                                            // iterator throw IllegalStateException.
                                            continue
                                        }
                                    }

                                    // The signature check runs only for entries that passed the
                                    // directory check. An empty or null signature removes the
                                    // entry.
                                    if (TextUtils.isEmpty(restoreAppInfo.signature)) {
                                        AppLog.logWarnWithTag("g",
                                            "RESTORE>>>DETAIL getRestoreAppInfosWitchOutBlackList>>>signature is null, remove pkg=${restoreAppInfo.packageName}"
                                        )
                                        val prefsHelper = PrefsHelper.getInstance(
                                            "sp_restore_detail"
                                        )
                                        prefsHelper.putInt(
                                            4,
                                            restoreAppInfo.packageName!!,
                                            false
                                        )

                                        iterator.remove()
                                    } else {
                                        // Only entries with a signature reach the install-source
                                        // check. An exact match on com.easy.abroad removes the
                                        // entry, while any other source, including null, keeps it.
                                        if (TextUtils.equals("com.easy.abroad", restoreAppInfo.installSource)) {
                                            AppLog.logWarnWithTag("g",
                                                "RESTORE>>>DETAIL getRestoreAppInfosWitchOutBlackList>>>cjyDir app, remove pkg=${restoreAppInfo.packageName} "
                                            )
                                            val prefsHelper = PrefsHelper.getInstance(
                                                "sp_restore_detail"
                                            )
                                            prefsHelper.putInt(
                                                6,
                                                restoreAppInfo.packageName!!,
                                                false
                                            )

                                            iterator.remove()
                                        }
                                    }
                                }
                            }

                            AppLog.logInfoWithTag("g",
                                "RESTORE>>>DETAIL getRestoreAppInfosWitchOutBlackList>>>after osRestoreAppInfoList.size=${osRestoreAppInfoList.size}"
                            )

                            // Returning only a non-empty list keeps the null-or-non-empty
                            // contract. If every entry was removed, control reaches return null.
                            if (!CommonUtils.isListEmpty(osRestoreAppInfoList)) {
                                return osRestoreAppInfoList
                            }
                        }
                    } else {
                        AppLog.logWarnWithTag("g",
                            "RESTORE>>>DETAIL getRestoreAppInfosWitchOutBlackList return>>>restoreAppInfos.resultJson is null"
                        )
                    }
                }
            } catch (e: Exception) {
                // Any exception, whether from the cast, the IPC call or parsing, is only logged,
                // with no error report, and ends in return null.
                AppLog.logWarnWithTag(
                    "g",
                    "RESTORE>>>DETAIL getRestoreAppInfosWitchOutBlackList exception>>>${e.message}"
                )
            }
        }

        return null
    }
}
