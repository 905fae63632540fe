/*
 * Keeps in-memory lists of RestoreAppInfo entries and, through static helpers, merges stored
 * clicked-restore records into a caller's list and refreshes that list with statuses queried from
 * the imported RestoreManager. Calling addClickedRestoreAppInfoList first puts the stored records
 * into the list that updateRestoreStatus later queries, since the update only queries entries in
 * the list it is given. updateRestoreStatus groups entries by restore scene and requests their
 * statuses. It saves a translated state per package through the apprestore.util RestoreManager. It
 * then drops finished or unrecoverable packages from the caller's list, the clicked-record storage
 * and the download queue. The shared instance's pendingList can be emptied statically.
 */
package com.obtezo.appstore.lite.apprestore.util

import mirovia.db.schema.ClickedOsAppRestoreDbStorage
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfo
import com.obtezo.appstore.lite.apprestore.data.RestoreStatus
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import app.download.manage.DownloadEventManager
import app.download4.DownloadDbAccess
import app.download.manager.DownloadManager
import app.download4.DownloadDbHolder
import app.util2.AppLog
import app.restore2.RestoreManager
import ipc.migrate.StringUtils2

class RestoreStatusUtil {

    /**
     * Must be assigned before replaceRestoreAppInfos or any other read, because reading a lateinit
     * property before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var restoreAppInfos: ArrayList<RestoreAppInfo>

    var pendingList: ArrayList<RestoreAppInfo> = ArrayList()

    var restoreAppInfo: RestoreAppInfo? = null

    /**
     * Refills the existing restoreAppInfos list in place rather than swapping the reference, so
     * holders of that list see the new contents. Only non-null entries with a non-blank package
     * name are kept, and duplicates are not removed; for example [a, null, entry with blank name]
     * leaves [a].
     */
    fun replaceRestoreAppInfos(list: List<RestoreAppInfo?>) {
        restoreAppInfos.apply {
            clear()
            for (restoreAppInfo in list) {
                if (restoreAppInfo != null && !AppLog.isBlank(restoreAppInfo.packageName)) {
                    add(restoreAppInfo)
                }
            }
        }
    }

    companion object {
        /**
         * Shared instance read by clearClickedRestoreAppInfoList; while it is null that clear does
         * nothing.
         */
        @JvmStatic
        var instance: RestoreStatusUtil? = null

        /** Makes the one RestoreStatusUtil: getRestoreListCache(). */
        @JvmField
        val pool = DownloadManager(3)

        /**
         * The pending list of the last detail request, which reportRestore searches, is emptied, so
         * an automatic restore's reports don't match entries left from it.
         */
        @JvmStatic
        fun clearClickedRestoreAppInfoList() {
            instance?.pendingList?.clear()
        }

        /**
         * Appends to restoreAppInfoList, in place, one RestoreAppInfo per stored clicked record
         * whose package is non-blank and not yet present, copying each bean field into the
         * constructor. Nothing changes when storage is empty. Example: list [a, b] and stored
         * records [b, c, c] give [a, b, c], because each accepted name is also recorded so the
         * second c is skipped.
         */
        @JvmStatic
        fun addClickedRestoreAppInfoList(restoreAppInfoList: MutableList<RestoreAppInfo?>?) {
            val LOG_TAG = "f"
            // 获取clickedos列表
            val clickedOsAppRestoreBeanList = ClickedOsAppRestoreDbStorage.getAll()
            AppLog.logInfoWithTag(LOG_TAG, "RESTORE>>>DETAIL addClickedRestoreAppInfoList>>>clickedOsAppRestoreBeanList.size=" + clickedOsAppRestoreBeanList.size)
            // 装载用户点击os恢复应用进度模型列表
            var clickedRestoreAppInfoList = ArrayList<RestoreAppInfo>()
            // Holds every package name already seen, so both the caller's entries and earlier
            // stored records block later duplicates.
            val containsPkgNameList = ArrayList<String>()
            if (!CommonUtils.isListEmpty(clickedOsAppRestoreBeanList)) {
                if (!CommonUtils.isListEmpty(restoreAppInfoList)) {
                    for (restoreAppInfo in restoreAppInfoList!!) {
                        if (restoreAppInfo != null && !AppLog.isBlank(restoreAppInfo.packageName) && !containsPkgNameList.contains(restoreAppInfo.packageName)) {
                            containsPkgNameList.add(restoreAppInfo.packageName!!)
                        }
                    }
                }

                for (clickedOsAppRestoreBean in clickedOsAppRestoreBeanList) {
                    if (clickedOsAppRestoreBean != null && !AppLog.isBlank(clickedOsAppRestoreBean.packageName) && !containsPkgNameList.contains(clickedOsAppRestoreBean.packageName)) {
                        containsPkgNameList.add(clickedOsAppRestoreBean.packageName)
                        val restoreAppInfo = RestoreAppInfo(
                            clickedOsAppRestoreBean.appType,
                            clickedOsAppRestoreBean.packageName,
                            clickedOsAppRestoreBean.versionName,
                            clickedOsAppRestoreBean.versionCode,
                            clickedOsAppRestoreBean.signature,
                            clickedOsAppRestoreBean.scanSourceDir,
                            clickedOsAppRestoreBean.restoreScene,
                            clickedOsAppRestoreBean.abiType,
                            clickedOsAppRestoreBean.isTwinApp,
                            clickedOsAppRestoreBean.isRestoreData,
                            clickedOsAppRestoreBean.appName,
                            clickedOsAppRestoreBean.appIcon,
                            clickedOsAppRestoreBean.installSource
                        )
                        clickedRestoreAppInfoList.add(restoreAppInfo)
                    }
                }

                AppLog.logInfoWithTag(LOG_TAG, "RESTORE>>>DETAIL addClickedRestoreAppInfoList>>>restoreAppInfoList.size=" + clickedRestoreAppInfoList.size)
                // With a null input list the records are still built but then dropped, so the call
                // has no visible effect.
                if (!CommonUtils.isListEmpty(clickedRestoreAppInfoList) && restoreAppInfoList != null) {
                    restoreAppInfoList.addAll(clickedRestoreAppInfoList)
                }
            }

        }

        /**
         * Refreshes statuses for osRestoreAppInfoList and mutates that list. Packages whose
         * request returned nothing are removed, and so are packages reported with status 22 or
         * reported with 13 or 23 without a retry. It returns at once, leaving the list untouched,
         * when mIMigrateManager is null or the list is empty.
         */
        @JvmStatic
        fun updateRestoreStatus(osRestoreAppInfoList: MutableList<RestoreAppInfo>) {
            val LOG_TAG = "f"
            AppLog.logInfoWithTag(LOG_TAG, "RESTORE>>>DETAIL getStatusOsRestoreAppInfoList>>>>>")
            val LOG_TAG2 = "g"
            // This is the imported app.restore2 RestoreManager, used only for status requests;
            // saved states and removals below go through the fully qualified apprestore.util
            // RestoreManager, a different class.
            val restoreManager = RestoreManager.getInstance()
            AppLog.logInfoWithTag(LOG_TAG2, "RESTORE>>>DETAIL getRestoreStatus>>>")
            if (restoreManager.mIMigrateManager == null) {
                AppLog.logWarnWithTag(LOG_TAG2, "RESTORE>>>DETAIL getRestoreStatus return>>>mIMigrateManager is null")
                AppLog.logInfoWithTag(LOG_TAG, "RESTORE>>>DETAIL getStatusOsRestoreAppInfoList>>>size=" + osRestoreAppInfoList.size)
                return
            }

            if (CommonUtils.isListEmpty(osRestoreAppInfoList)) {
                AppLog.logWarnWithTag(LOG_TAG2, "RESTORE>>>DETAIL getRestoreStatus return>>>osRestoreAppInfoList is null")
                AppLog.logInfoWithTag(LOG_TAG, "RESTORE>>>DETAIL getStatusOsRestoreAppInfoList>>>size=" + osRestoreAppInfoList.size)
                return
            }

            try {
                // Collects package names to drop, each name once through the contains checks;
                // later every list entry with a listed name is removed, duplicates included.
                val removePkgNameList: MutableList<String> = ArrayList()

                // 1. 获取返回状态的列表<包名，状态>
                var restoreStatusListList: MutableList<RestoreStatus?> = ArrayList()

                // 按照RestoreScene分组
                val groupByRestoreSceneToRestoreAppInfoListMap: MutableMap<String?, ArrayList<RestoreAppInfo?>?> = linkedMapOf()
                // The linked map keeps first-seen order, so groups are requested in the order
                // their scene first appears in the list; a null restoreScene forms its own group.
                for (restoreAppInfo in osRestoreAppInfoList) {
                    val restoreScene = restoreAppInfo.restoreScene
                    var restoreAppInfoList = groupByRestoreSceneToRestoreAppInfoListMap.get(restoreScene)
                    if (restoreAppInfoList == null) {
                        restoreAppInfoList = ArrayList<RestoreAppInfo?>()
                        groupByRestoreSceneToRestoreAppInfoListMap.put(restoreScene, restoreAppInfoList as ArrayList<RestoreAppInfo?>?)
                    }
                    restoreAppInfoList.add(restoreAppInfo)
                }
                for ((restoreScene, restoreAppInfoList) in groupByRestoreSceneToRestoreAppInfoListMap) {
                    AppLog.logInfoWithTag(LOG_TAG2, "RESTORE>>>DETAIL getRestoreStatus>>>groupBy restoreScene=$restoreScene, list.size=${restoreAppInfoList?.size}")
                    val filteredOsRestoreAppInfoList: ArrayList<RestoreAppInfo?> = ArrayList()
                    if (CommonUtils.isListEmpty(restoreAppInfoList)) {
                        continue
                    }
                    // Nulls and blank package names are filtered out per group, and a group left
                    // empty sends no request.
                    for (restoreAppInfo in restoreAppInfoList ?: listOf()) {
                        if (restoreAppInfo != null && !AppLog.isBlank(restoreAppInfo.packageName)) {
                            filteredOsRestoreAppInfoList.add(restoreAppInfo)
                        }
                    }
                    if (CommonUtils.isListEmpty(filteredOsRestoreAppInfoList)) {
                        continue
                    }

                    // Only the scenes "upgrade" and "clone" are requested; entries with any other
                    // scene get no status and are never removed by this method. The scene passed
                    // is read from the first filtered entry, which equals the group key.
                    if ("upgrade" == restoreScene) {
                        // 升级采集，一次请求
                        val restoreStatusList = restoreManager.getRestoreStatusList(filteredOsRestoreAppInfoList[0]?.restoreScene, "river", filteredOsRestoreAppInfoList)
                        AppLog.logInfoWithTag(LOG_TAG2, "RESTORE>>>DETAIL getRestoreStatus>>>restoreStatusList.size=" + restoreStatusList?.size)
                        // A null or empty answer marks every package of the request for removal,
                        // which later cancels its restore task and deletes its stored record and
                        // downloads.
                        if (CommonUtils.isListEmpty(restoreStatusList)) {
                            for (restoreAppInfo in filteredOsRestoreAppInfoList) {
                                if (restoreAppInfo != null && !AppLog.isBlank(restoreAppInfo.packageName) && !removePkgNameList.contains(restoreAppInfo.packageName)) {
                                    AppLog.logWarnWithTag(LOG_TAG2, "RESTORE>>>DETAIL getRestoreStatus>>>removePkgNameList 0 add pkg=" + restoreAppInfo.packageName)
                                    removePkgNameList.add(restoreAppInfo.packageName!!)
                                }
                            }
                        } else restoreStatusListList.addAll(restoreStatusList!!)
                    } else if ("clone" == restoreScene) {
                        // Clone groups are requested in chunks of 50, so 120 entries give chunks
                        // of 50, 50 and 20, logged with index 0, 1 and 2.
                        var index = 0
                        // 克隆采集，每50个分批请求
                        for (chunkedOsRestoreAppInfoList in filteredOsRestoreAppInfoList.chunked(50)) {
                            AppLog.logInfoWithTag(LOG_TAG2, "RESTORE>>>DETAIL getRestoreStatus>>>chunked index=$index>>>" + chunkedOsRestoreAppInfoList.size)
                            val arrayList = chunkedOsRestoreAppInfoList.toMutableList()
                            val restoreStatusList = restoreManager.getRestoreStatusList(filteredOsRestoreAppInfoList[0]?.restoreScene, "river", arrayList)
                            AppLog.logInfoWithTag(LOG_TAG2, "RESTORE>>>DETAIL getRestoreStatus>>>restoreStatusList.size=" + restoreStatusList?.size)
                            // When one group comes back empty, only the packages in that group
                            // are marked for removal. Packages already in removePkgNameList are
                            // not added again.
                            if (CommonUtils.isListEmpty(restoreStatusList)) {
                                for (restoreAppInfo in chunkedOsRestoreAppInfoList) {
                                    if (restoreAppInfo != null && !AppLog.isBlank(restoreAppInfo.packageName) && !removePkgNameList.contains(restoreAppInfo.packageName)) {
                                        AppLog.logWarnWithTag(LOG_TAG2, "RESTORE>>>DETAIL getRestoreStatus>>>removePkgNameList 0 add pkg=" + restoreAppInfo.packageName)
                                        removePkgNameList.add(restoreAppInfo.packageName!!)
                                    }
                                }
                            } else {
                                restoreStatusListList.addAll(restoreStatusList!!)
                            }
                            index++
                        }
                    }
                }

                AppLog.logInfoWithTag(LOG_TAG2, "RESTORE>>>DETAIL getRestoreStatus>>>restoreStatusListList.size=${restoreStatusListList.size}")

                // Statuses are applied in the order they were collected, group by group and chunk
                // by chunk; an entry that is null or has no restoreAppInfo is skipped.
                for (restoreStatus in restoreStatusListList) {
                    if (restoreStatus == null || null == restoreStatus.restoreAppInfo) {
                        AppLog.logInfoWithTag(LOG_TAG2, "RESTORE>>>DETAIL getRestoreStatus continue>>>restoreStatus=" + restoreStatus + ", restoreStatus.restoreAppInfo=" + restoreStatus?.restoreAppInfo)
                        continue
                    }
                    val restoreAppInfo = restoreStatus.restoreAppInfo!!
                    val pkgName = restoreAppInfo.packageName
                    val status = restoreStatus.status
                    val bussinessType = restoreAppInfo.restoreScene
                    val errorInfo = restoreStatus.errorInfo
                    var extraText = ""
                    if (null != errorInfo) {
                        val code = errorInfo.code
                        val reason = errorInfo.reason
                        val canRetry = errorInfo.canRetry
                        extraText = ", errorInfo.code=$code, errorInfo.reason=$reason, errorInfo.canRetry=$canRetry"
                    }
                    AppLog.logInfoWithTag(LOG_TAG2, "RESTORE>>>DETAIL getRestoreStatus>>>pkg=$pkgName, status=$status, restoreScene=$bussinessType${extraText}")
                    // The reported status is translated to a state number for saveState: 0 saves
                    // 15, 11, 12, 21, 14 and 24 save 11, 22 saves 16, 25 saves 10, and 13 or 23
                    // depend on errorInfo. Any other code saves nothing and leaves the entry in
                    // place.
                    val code = restoreStatus.status
                    // 保存用户点击os的应用恢复状态
                    when (code) {
                        0 -> {
                            AppLog.logWarnWithTag(LOG_TAG2, "RESTORE>>>DETAIL getRestoreStatus>>>restore init pkg=${restoreAppInfo.packageName}")
                            AppLog.logInfoWithTag(LOG_TAG2, "RESTORE>>> saveRestoreState>>> restore init")
                            com.obtezo.appstore.lite.apprestore.util.RestoreManager.getInstance()
                                .saveState(15, restoreAppInfo.packageName)
                        }

                        11, 12, 21 -> {
                            AppLog.logInfoWithTag(LOG_TAG2, "RESTORE>>> saveRestoreState>>> restoring")
                            com.obtezo.appstore.lite.apprestore.util.RestoreManager.getInstance()
                                .saveState(11, restoreAppInfo.packageName)
                        }

                        13, 23 -> {
                            // A failure is final only when errorInfo is present and canRetry is
                            // false: error code 21 then saves state 21, any other code saves 13,
                            // and the package is marked for removal. A missing errorInfo or
                            // canRetry true saves 12 and keeps the entry.
                            if (restoreStatus.errorInfo != null && !restoreStatus.errorInfo!!.canRetry) {
                                val pkgName = restoreAppInfo.packageName
                                // 错误码21：apk不存在
                                if (restoreStatus.errorInfo != null && restoreStatus.errorInfo!!.code == 21) {
                                    AppLog.logInfoWithTag(LOG_TAG2, "RESTORE>>> saveRestoreState>>> restore fail apk not exists")
                                    com.obtezo.appstore.lite.apprestore.util.RestoreManager.getInstance()
                                        .saveState(21, pkgName)
                                } else {
                                    AppLog.logInfoWithTag(LOG_TAG2, "RESTORE>>> saveRestoreState>>> restore fail")
                                    com.obtezo.appstore.lite.apprestore.util.RestoreManager.getInstance()
                                        .saveState(13, pkgName)
                                }
                                // 状态删除
                                if (pkgName != null && !removePkgNameList.contains(pkgName)) {
                                    AppLog.logWarnWithTag(LOG_TAG2, "RESTORE>>>DETAIL getRestoreStatus>>>removePkgNameList 23 add pkg=$pkgName")
                                    removePkgNameList.add(pkgName)
                                }
                            } else {
                                AppLog.logInfoWithTag(LOG_TAG2, "RESTORE>>> saveRestoreState>>> restore retry")
                                com.obtezo.appstore.lite.apprestore.util.RestoreManager.getInstance().saveState(12, restoreAppInfo.packageName)
                            }
                        }

                        14, 24 -> {
                            AppLog.logInfoWithTag(LOG_TAG2, "RESTORE>>> saveRestoreState>>> restore continue")
                            com.obtezo.appstore.lite.apprestore.util.RestoreManager.getInstance()
                                .saveState(11, restoreAppInfo.packageName)
                        }

                        // Success saves 16 and marks the package, so the entry leaves the list in
                        // this same call.
                        22 -> {
                            AppLog.logInfoWithTag(LOG_TAG2, "RESTORE>>> saveRestoreState>>> restore success")
                            com.obtezo.appstore.lite.apprestore.util.RestoreManager.getInstance()
                                .saveState(16, restoreAppInfo.packageName)
                            // 状态删除
                            val packageName = restoreAppInfo.packageName
                            if (packageName != null && !removePkgNameList.contains(packageName)) {
                                AppLog.logWarnWithTag(LOG_TAG2, "RESTORE>>>DETAIL getRestoreStatus>>>removePkgNameList 22 add pkg=$packageName")
                                removePkgNameList.add(packageName)
                            }
                        }

                        25 -> {
                            AppLog.logInfoWithTag(LOG_TAG2, "RESTORE>>> saveRestoreState>>> restore waiting")
                            com.obtezo.appstore.lite.apprestore.util.RestoreManager.getInstance()
                                .saveState(10, restoreAppInfo.packageName)
                        }

                        else -> {}
                    }
                }

                AppLog.logInfoWithTag(LOG_TAG2, "RESTORE>>>DETAIL getRestoreStatus>>>before remove osRestoreAppInfoList.size=${osRestoreAppInfoList.size}")
                val removedList: MutableList<RestoreAppInfo> = ArrayList()
                // An explicit iterator lets entries be removed from the caller's list during the
                // loop without a ConcurrentModificationException.
                val iterator = osRestoreAppInfoList.iterator()
                while (iterator.hasNext()) {
                    val restoreAppInfo = iterator.next()
                    if (restoreAppInfo != null && !AppLog.isBlank(restoreAppInfo.packageName) && removePkgNameList.contains(restoreAppInfo.packageName)) {
                        AppLog.logInfoWithTag(LOG_TAG2, "RESTORE>>>DETAIL getRestoreStatus>>>remove pkg=${restoreAppInfo.packageName}")
                        // 1. 取消恢复任务
                        com.obtezo.appstore.lite.apprestore.util.RestoreManager.getInstance().remove(restoreAppInfo.packageName)
                        // 2. 删除os恢复应用进度
                        val operatorStore = ClickedOsAppRestoreDbStorage
                        // The stored clicked record is deleted only if one exists for the package.
                        val clickedOsAppRestoreBean = operatorStore.getByPackageName(restoreAppInfo.packageName)
                        if (clickedOsAppRestoreBean != null) {
                            operatorStore.delete(clickedOsAppRestoreBean)
                        }

                        // removedList keeps the removed entries for the download cleanup that
                        // follows, since they are no longer in osRestoreAppInfoList.
                        removedList.add(restoreAppInfo)
                        iterator.remove()
                    }
                }

                val downloadDatabase = DownloadDbHolder.downloadDatabase
                // Cleanup runs only when at least one download exists. For a removed package, each
                // download whose event info names that package has its file deleted first and its
                // event cancelled after.
                val allDownloads = DownloadDbAccess.getAllDownloads()
                if (!CommonUtils.isListEmpty(allDownloads)) {
                    // This runs over the packages removed above, so download tasks are cancelled and
                    // their files deleted only for those packages. Each app
                    // is compared with every download, so the cost is apps × downloads lookups.
                    for (restoreAppInfo in removedList) {
                        for (downloadBean in allDownloads) {
                            if (downloadBean != null && !AppLog.isBlank(downloadBean.taskId)) {
                                val eventInfo = DownloadEventManager.getInstance().getEventInfo(downloadBean.taskId)
                                // A download with no event info is skipped and logged once per
                                // removed app, so one such download can produce several warnings.
                                if (eventInfo == null) {
                                    AppLog.logWarnWithTag(LOG_TAG2, "RESTORE>>>DETAIL getRestoreStatus>>>eventInfo is null, pkg=${restoreAppInfo.packageName}")
                                } else {
                                    if (eventInfo.packageName == restoreAppInfo.packageName) {
                                        AppLog.logInfoWithTag(LOG_TAG2, "RESTORE>>>DETAIL getRestoreStatus>>>remove download task, pkg=${restoreAppInfo.packageName}")
                                        eventInfo.deleteFile()
                                        DownloadEventManager.getInstance().cancelEvent(eventInfo)
                                    }
                                }
                            } else {
                                AppLog.logWarnWithTag(LOG_TAG2, "RESTORE>>>DETAIL getRestoreStatus>>>downloadBean is null, pkg=${restoreAppInfo.packageName}")
                            }
                        }
                    }
                }

                AppLog.logInfoWithTag(LOG_TAG2, "RESTORE>>>DETAIL getRestoreStatus>>>after remove osRestoreAppInfoList.size=${osRestoreAppInfoList.size}")
                AppLog.logInfoWithTag(LOG_TAG2, "RESTORE>>>DETAIL getRestoreStatus>>>osRestoreAppInfoList.size after=${osRestoreAppInfoList.size}")
            } catch (e: Exception) {
                // Any exception ends the update early, but removals, saved states and deletions
                // already done stay in effect, so the list can be left partly trimmed.
                StringUtils2.logError("RESTORE>>>DETAIL getRestoreStatus exception>>>", e.message, LOG_TAG2)
            }

            // Logs the final list size on every path that passed the early checks, including after
            // a caught exception.
            AppLog.logInfoWithTag(LOG_TAG, "RESTORE>>>DETAIL getStatusOsRestoreAppInfoList>>>size=" + osRestoreAppInfoList.size)
        }
    }
}
