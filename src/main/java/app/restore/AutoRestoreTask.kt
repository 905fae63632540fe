/*
 * Runs one automatic restore pass for AutoMigrationService. It fetches the OS list of restorable
 * apps through the migrate manager, drops unusable entries, and keeps those whose installSource
 * matches a fixed value. It then asks the restore manager for each kept app's restore status and
 * launches automaticRestoreCheck for the apps whose status calls for a restore. run() drives the
 * pass and calls the two private helpers in order; both helpers return null instead of throwing.
 * The state involved lives outside the class: the static isRunRestoreTask flag,
 * RestoreManager.autoMigrationNeedCallback, RestoreStatusUtil's clicked list, and the current
 * AutoRestoreManager instance's restoreAppList and initPackageName.
 */
package app.restore

import android.text.TextUtils
import app.report.ReportUtils
import app.restore2.RestoreManager
import app.util2.AppLog
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfo
import com.obtezo.appstore.lite.apprestore.data.RestoreStatus
import com.obtezo.appstore.lite.apprestore.service.AutoMigrationService
import com.obtezo.appstore.lite.apprestore.util.AutoRestoreManager
import com.obtezo.appstore.lite.apprestore.util.automaticRestoreCheck
import com.obtezo.appstore.lite.apprestore.util.RestoreJsonUtils
import com.obtezo.appstore.lite.apprestore.util.RestoreStatusUtil
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ipc.migrate.MigrateManagerProxy

/**
 * Holds only the service, whose mPackageName is read twice: to seed AutoRestoreManager and as the
 * first package passed to the restore check.
 */
class AutoRestoreTask(private val mService: AutoMigrationService) {
    /**
     * Each step treats a null or empty result from the step before as nothing to do, so any
     * failure along the way ends in the else branch at the bottom, which resets the shared flags.
     */
    fun run() {
        // Set at the start; this method clears it only in the nothing-to-restore branch, so a pass
        // that launches the restore check returns with the flag still true.
        AutoMigrationService.isRunRestoreTask = true
        val zytDirRestoreAppInfoList = ArrayList<RestoreAppInfo>()
        val restoreManager = RestoreManager.getInstance()
        val osRestoreAppInfoList: List<RestoreAppInfo>? = getRestoreAppInfosWitchOutBlackList(restoreManager)
        AppLog.logInfoWithTag(
            "AutoMigrationService",
            "RESTORE>>>AUTOMATIC restoreTask>>> osRestoreAppInfoList.size=" + osRestoreAppInfoList?.size
        )
        // This is the standard run scope function, not this member run(), because the member takes
        // no lambda; the block executes immediately and in place.
        run {
            RestoreStatusUtil.clearClickedRestoreAppInfoList()
            // The clicked list is emptied and then refilled with every OS entry, including entries
            // that the installSource filter below drops.
            RestoreStatusUtil.addClickedRestoreAppInfoList(osRestoreAppInfoList as MutableList<RestoreAppInfo?>?)
            AppLog.logInfoWithTag(
                "AutoMigrationService",
                "RESTORE>>>AUTOMATIC restoreTask>>>osRestoreAppInfoListAddClickList size = " + osRestoreAppInfoList?.size
            )
        }
        // The manager's restoreAppList and initPackageName are replaced only when the OS list is
        // non-empty; otherwise they keep their values from before.
        if (osRestoreAppInfoList != null && !CommonUtils.isListEmpty(osRestoreAppInfoList)) {
            val currentInstance = AutoRestoreManager.getCurrentInstance()
            val packageName = mService.mPackageName
            AppLog.logInfoWithTag(
                "k",
                "RESTORE>>>AUTOMATIC setInitRestoreAppInfo>>> restoreAppInfo size=" + osRestoreAppInfoList.size + "  packageName = " + packageName
            )
            (currentInstance.restoreAppList as ArrayList<RestoreAppInfo>).clear()
            (currentInstance.restoreAppList as ArrayList<RestoreAppInfo>).addAll(osRestoreAppInfoList)
            currentInstance.initPackageName = packageName
            for (restoreAppInfo in osRestoreAppInfoList) {
                // The helper leaves blank-name entries in its result, so they are dropped here.
                if (AppLog.isBlank(restoreAppInfo.packageName)) continue
                // The match is exact and null-safe, so an entry with a null installSource is
                // skipped.
                if (!TextUtils.equals("com.obtezo.appstore.lite", restoreAppInfo.installSource)) continue
                AppLog.logInfoWithTag(
                    "AutoMigrationService",
                    "RESTORE>>>AUTOMATIC zytDir  pkg=" + restoreAppInfo.packageName
                )
                //首先根据installsource进行筛选
                zytDirRestoreAppInfoList.add(restoreAppInfo)
            }
        }
        AppLog.logInfoWithTag(
            "AutoMigrationService",
            "RESTORE>>>AUTOMATIC restoreTask>>> zytDirRestoreAppInfoList.size=" + zytDirRestoreAppInfoList.size
        )
        val restoreManager0 = RestoreManager.getInstance()
        // The result is null when the filtered list is empty, which leaves the name list below
        // empty.
        val restoreInfoStatusList: List<RestoreStatus>? = getRestoreStatus(restoreManager0, zytDirRestoreAppInfoList)
        AppLog.logInfoWithTag(
            "AutoMigrationService",
            "RESTORE>>>AUTOMATIC restoreTask>>> restoreInfoStatusList.size=" + (if (restoreInfoStatusList == null) null else restoreInfoStatusList.size)
        )
        var isRestoring = false
        val needRestorePkgNameList = ArrayList<String>()
        val needRestorePkgInfoList = ArrayList<RestoreAppInfo>()
        if (restoreInfoStatusList != null && !CommonUtils.isListEmpty(restoreInfoStatusList)) {
            for (restoreStatus in restoreInfoStatusList) {
                // Example: status 0 for A, 13 with canRetry false for B and 14 for C give the name
                // list [A, C]; any status not listed here is ignored.
                when (restoreStatus.status) {
                    // a restore of this app is still in progress
                    11, 12, 21, 25 -> isRestoring =
                        true
                    // restore again only when the error allows a retry
                    13, 23 -> if (restoreStatus.errorInfo == null || restoreStatus.errorInfo!!.canRetry)
                        // The !! is reached only after isEmpty has seen a non-empty name.
                        if (!TextUtils.isEmpty(
                                restoreStatus.restoreAppInfo?.packageName
                            )
                        ) needRestorePkgNameList.add(restoreStatus.restoreAppInfo?.packageName!!)
                    0, 14, 24 -> if (!TextUtils.isEmpty(
                            restoreStatus.restoreAppInfo?.packageName
                        )
                    ) needRestorePkgNameList.add(restoreStatus.restoreAppInfo?.packageName!!)
                    else -> {}
                }
            }
        }
        AppLog.logInfoWithTag(
            "AutoMigrationService",
            "RESTORE>>>AUTOMATIC restoreTask>>> isRestoring =$isRestoring needRestorePkgNameList.size=${needRestorePkgNameList.size}"
        )
        // Each name is turned back into its RestoreAppInfo in status order, and a name with no
        // match is dropped; the nested scan costs names times apps.
        if (needRestorePkgNameList.size > 0 && !CommonUtils.isListEmpty(zytDirRestoreAppInfoList)) {
            for (i in needRestorePkgNameList.indices) {
                val restorePackageName = needRestorePkgNameList[i]
                for (j in zytDirRestoreAppInfoList.indices) {
                    val restoreAppInfo = zytDirRestoreAppInfoList[j]
                    // break keeps only the first info with this package name; a name listed twice
                    // adds the same info twice.
                    if (restorePackageName == restoreAppInfo.packageName) {
                        needRestorePkgInfoList.add(restoreAppInfo)
                        break
                    }
                }
            }
        }
        AppLog.logInfoWithTag(
            "AutoMigrationService",
            "RESTORE>>>AUTOMATIC restoreTask>>> needRestorePkgInfoList.size=${needRestorePkgInfoList.size}"
        )
        if (!CommonUtils.isListEmpty(needRestorePkgInfoList)) {
            // Both callbacks are registered on this thread before the coroutine is launched.
            RestoreManager.getInstance().registerCallback(0L)
            RestoreManager.getInstance().registerMigrateServiceCallback()
            val autoRestoreManager = AutoRestoreManager.getCurrentInstance()
            autoRestoreManager.updateRestoreData(mService.mPackageName ?: "", true)
            // The event cache comes from the separate apprestore.util RestoreManager, not from the
            // app.restore2 class imported above.
            val restoreManager1 = com.obtezo.appstore.lite.apprestore.util.RestoreManager.restoreLogTagFive.getRestoreEventCache()
            val firstPkg = mService.mPackageName ?: ""
            AppLog.logErrorWithTag("g",  "RESTORE>>>AUTOMATIC restoreAppIsCanRestoreForAutomatic>>>init  firstPkg="
                + firstPkg);
            // The coroutine is tied to no lifecycle, and run() returns without waiting for it.
            GlobalScope.launch {
                automaticRestoreCheck(
                    needRestorePkgInfoList,
                    restoreManager1,
                    firstPkg,
                    true
                )
            }
        } else {
            AppLog.logInfoWithTag(
                "AutoMigrationService",
                "RESTORE>>>AUTOMATIC restoreTask>>> needRestorePkgInfoList is null  finish"
            )
            // Nothing needs restoring, so adjustAppPriority is called with false and both flags
            // are reset, ending the pass.
            AutoRestoreManager.getCurrentInstance().adjustAppPriority(false)
            AutoMigrationService.isRunRestoreTask = false
            RestoreManager.autoMigrationNeedCallback = false
        }
    }

    /**
     * Returns the restorable apps reported by the migrate manager, or null when the manager is
     * missing, the JSON is blank or unparsable, resultCode is not 0, the result list is empty, or
     * every entry is filtered out. Any exception is logged and also yields null. The first three
     * failures are reported with reportRestoreError(2, 1, reason); the empty-result cases are not
     * reported.
     */
    private fun getRestoreAppInfosWitchOutBlackList(restoreManager: RestoreManager): List<RestoreAppInfo>? {
        AppLog.logInfoWithTag(
            "g",
            "RESTORE>>>AUTOMATIC getRestoreAppInfosWitchOutBlackList>>>"
        )
        // The manager is read once into a local, so the null check and the proxy call see the same
        // reference.
        val migrateManager = restoreManager.mIMigrateManager
        if (migrateManager == null) {
            AppLog.logWarnWithTag(
                "g",
                "RESTORE>>>AUTOMATIC getRestoreAppInfosWitchOutBlackList return>>>mIMigrateManager is null"
            )
            return null
        }
        try {
            // A manager that is not a MigrateManagerProxy throws ClassCastException, which the
            // catch below turns into null with no report.
            val json = (migrateManager as MigrateManagerProxy).getOsRestoreAppInfos()
            AppLog.logWarnWithTag(
                "g",
                "RESTORE>>>AUTOMATIC getRestoreAppInfosWitchOutBlackList return>>>json =" + json
            )
            if (AppLog.isBlank(json)) {
                AppLog.logWarnWithTag(
                    "g",
                    "RESTORE>>>AUTOMATIC getRestoreAppInfosWitchOutBlackList return>>>json is null"
                )
                ReportUtils.reportRestoreError(2, 1, "json is null")
                return null
            }
            val restoreAppInfos = RestoreJsonUtils.parseRestoreAppInfos(json)
            if (restoreAppInfos == null) {
                AppLog.logWarnWithTag(
                    "g",
                    "RESTORE>>>AUTOMATIC getRestoreAppInfosWitchOutBlackList return>>>restoreAppInfos is null"
                )
                ReportUtils.reportRestoreError(2, 1, "restoreAppInfos is null")
                return null
            }
            if (restoreAppInfos.resultCode != 0) {
                AppLog.logWarnWithTag(
                    "g",
                    "RESTORE>>>AUTOMATIC getRestoreAppInfosWitchOutBlackList return>>>restoreAppInfos.resultCode=" + restoreAppInfos.resultCode
                )
                ReportUtils.reportRestoreError(2, 1, "resultCode is not 0 , resultCode is " + restoreAppInfos.resultCode)
                return null
            }
            // A literal "[]" result is treated as empty without being parsed.
            if (AppLog.isBlank(restoreAppInfos.resultJson) || restoreAppInfos.resultJson == "[]") {
                AppLog.logWarnWithTag(
                    "g",
                    "RESTORE>>>AUTOMATIC getRestoreAppInfosWitchOutBlackList return>>>restoreAppInfos.resultJson is null"
                )
                return null
            }
            val osRestoreAppInfoList = RestoreJsonUtils.parseRestoreAppInfoList(restoreAppInfos.resultJson)
            if (osRestoreAppInfoList == null || CommonUtils.isListEmpty(osRestoreAppInfoList)) {
                AppLog.logWarnWithTag(
                    "g",
                    "RESTORE>>>AUTOMATIC getRestoreAppInfosWitchOutBlackList return>>>osRestoreAppInfoList is null"
                )
                return null
            }
            AppLog.logInfoWithTag(
                "g",
                "RESTORE>>>AUTOMATIC getRestoreAppInfosWitchOutBlackList>>>before osRestoreAppInfoList.size=" + osRestoreAppInfoList.size
            )
            // Removal through the iterator edits the parsed list in place, so the same list object
            // is returned.
            val iterator = osRestoreAppInfoList.iterator()
            while (iterator.hasNext()) {
                val restoreAppInfo = iterator.next()
                // Null entries are removed. Blank-name entries are skipped but not removed, so they
                // stay in the returned list; run() skips blank names later.
                if (restoreAppInfo == null) {
                    iterator.remove()
                    continue
                }
                if (AppLog.isBlank(restoreAppInfo.packageName)) continue
                // upgrade restores need a source apk under data/app
                if (restoreAppInfo.restoreScene == "upgrade") {
                    // Example: an upgrade entry with scanSourceDir "/data/app/x/base.apk" is kept,
                    // while one with "/system/app/x.apk" or a blank value is removed.
                    if (AppLog.isBlank(restoreAppInfo.scanSourceDir) || !restoreAppInfo.scanSourceDir!!.contains("data/app")) {
                        AppLog.logWarnWithTag(
                            "g",
                            "RESTORE>>>AUTOMATIC getRestoreAppInfosWitchOutBlackList>>>scanSourceDir is error, remove pkg=" + restoreAppInfo.packageName + ", restoreScene=upgrade"
                        )
                        iterator.remove()
                        continue
                    }
                }
                // This check applies to every scene, but blank-name entries skip it because the
                // continue above bypasses it.
                if (TextUtils.isEmpty(restoreAppInfo.signature)) {
                    AppLog.logWarnWithTag(
                        "g",
                        "RESTORE>>>AUTOMATIC getRestoreAppInfosWitchOutBlackList>>>signature is null, remove pkg=" + restoreAppInfo.packageName
                    )
                    iterator.remove()
                }
            }
            AppLog.logInfoWithTag(
                "g",
                "RESTORE>>>AUTOMATIC getRestoreAppInfosWitchOutBlackList>>>after osRestoreAppInfoList.size=" + osRestoreAppInfoList.size
            )
            // If every entry was removed, execution falls through to the final return null.
            if (!CommonUtils.isListEmpty(osRestoreAppInfoList)) {
                return osRestoreAppInfoList
            }
        } catch (e: Exception) {
            AppLog.logErrorWithTag("g", "RESTORE>>>AUTOMATIC getRestoreAppInfosWitchOutBlackList exception>>>" + e.message)
        }
        return null
    }

    /**
     * Queries restore status one restoreScene group at a time. It returns null when the migrate
     * manager is missing, when the input is empty, or when any query throws; otherwise it returns
     * a list that may be empty. Only the upgrade and clone groups are queried, so apps in any
     * other scene get no status and run() never restores them.
     */
    private fun getRestoreStatus(
        restoreManager: RestoreManager,
        zytDirRestoreAppInfoList: List<RestoreAppInfo>
    ): List<RestoreStatus>? {
        AppLog.logInfoWithTag(
            "g",
            "RESTORE>>>AUTOMATIC getRestoreStatus>>>"
        )
        if (restoreManager.mIMigrateManager == null) {
            AppLog.logWarnWithTag(
                "g",
                "RESTORE>>>AUTOMATIC getRestoreStatus return>>>mIMigrateManager is null"
            )
            return null
        } else if (CommonUtils.isListEmpty(zytDirRestoreAppInfoList)) {
            AppLog.logWarnWithTag(
                "g",
                "RESTORE>>>AUTOMATIC getRestoreStatus return>>>osRestoreAppInfoList is null"
            )
            return null
        }
        try {
            val restoreStatusList = ArrayList<RestoreStatus>()
            // groupBy keeps scenes in first-appearance order; for example, [clone A, upgrade B,
            // clone C] gives clone [A, C] first and then upgrade [B].
            for ((restoreScene, sceneList) in zytDirRestoreAppInfoList.groupBy { it.restoreScene }) {
                AppLog.logInfoWithTag(
                    "g",
                    "RESTORE>>>AUTOMATIC getRestoreStatus>>>groupBy restoreScene=" + restoreScene + ", list.size=" + sceneList.size
                )
                val validList = ArrayList<RestoreAppInfo>()
                if (CommonUtils.isListEmpty(sceneList)) continue
                for (restoreAppInfo in sceneList) {
                    // Null entries and blank package names are filtered within each group before
                    // the query.
                    if (restoreAppInfo != null && !AppLog.isBlank(restoreAppInfo.packageName)) {
                        validList.add(restoreAppInfo)
                    }
                }
                if (CommonUtils.isListEmpty(validList)) continue
                if (restoreScene == "upgrade") {
                    // Within this group validList[0].restoreScene equals the group key, and the
                    // whole group goes out in one call in "auto" mode.
                    val statusList = restoreManager.getRestoreStatusList(validList[0].restoreScene, "auto", validList)
                    AppLog.logInfoWithTag(
                        "g",
                        "RESTORE>>>AUTOMATIC getRestoreStatus>>>restoreStatusList.size=" + statusList?.size
                    )
                    if (CommonUtils.isListEmpty(statusList)) {
                        AppLog.logInfoWithTag(
                            "g",
                            "RESTORE>>>AUTOMATIC getRestoreStatus>>>restoreStatusList is null UPGRADE"
                        )
                        continue
                    }
                    restoreStatusList.addAll(statusList!!)
                    continue
                }
                // Example: 120 clone apps form chunks of 50, 50 and 20, so the restore manager is
                // called three times.
                if (restoreScene == "clone") {
                    // query the clone service in chunks of 50 apps
                    validList.chunked(50).forEachIndexed { index, chunk ->
                        AppLog.logInfoWithTag(
                            "g",
                            "RESTORE>>>AUTOMATIC getRestoreStatus>>>chunked index=" + index + ">>>" + chunk.size
                        )
                        val statusList = restoreManager.getRestoreStatusList(validList[0].restoreScene, "auto", chunk.toMutableList())
                        AppLog.logInfoWithTag(
                            "g",
                            "RESTORE>>>AUTOMATIC getRestoreStatus>>>restoreStatusList.size=" + statusList?.size
                        )
                        // An empty result for one chunk is logged and skipped, and later chunks
                        // are still queried; an exception in any chunk discards everything
                        // collected so far, because the catch returns null.
                        if (CommonUtils.isListEmpty(statusList)) {
                            AppLog.logInfoWithTag(
                                "g",
                                "RESTORE>>>AUTOMATIC getRestoreStatus>>>restoreStatusList is null clone index=" + index
                            )
                        } else {
                            restoreStatusList.addAll(statusList!!)
                        }
                    }
                }
            }
            AppLog.logInfoWithTag(
                "g",
                "RESTORE>>>AUTOMATIC getRestoreStatus>>>restoreStatusListList.size=" + restoreStatusList.size
            )
            AppLog.logInfoWithTag(
                "g",
                "RESTORE>>>AUTOMATIC getRestoreStatus>>>  osRestoreAppInfoList.size=" + restoreStatusList.size
            )
            // An empty list here leads run() to the same nothing-to-restore branch as null.
            return restoreStatusList
        } catch (e: Exception) {
            AppLog.logErrorWithTag("g", "RESTORE>>>AUTOMATIC getRestoreStatus exception>>>" + e.message)
            return null
        }
    }
}
