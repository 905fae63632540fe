/*
 * Holds the in-memory restore lists and keeps the stored restore table in step with them.
 * allOsRestoreAppInfoList is filled by RestoreListJob, which requestOsAppRestoreList starts, and
 * is then extended with clicked apps by addClickedRestoreAppInfoList. removeRestoreInfo drops a
 * package from both the list and the table. savedOsRestoreAppInfoList holds the last non-empty
 * status result from the restore task cache, and the getters hand out copies rather than the lists
 * themselves.
 */
package app.packages

import androidx.room.RoomDatabase
import app.restore.storage.OsAppRestoreEntity
import app.db.dao.RecordDeleteUpdateAdapter
import app.restore.storage.OsAppRestoreStorage
import app.update3.SearchLoadCounter
import app.util2.AppLog
import app.utils.CoreSystemUtils
import mirovia.db.schema.ClickedOsAppRestore
import mirovia.db.schema.ClickedOsAppRestoreDbStorage
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfo
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import app.restore2.RestoreManager
import app.dispatch.AppActionHub
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TaskCenter {
    /**
     * Every OS app that may be restored. RestoreListJob replaces it from the restore task cache
     * and appends clicked apps, and removeRestoreInfo removes entries by package.
     */
    @JvmField
    var allOsRestoreAppInfoList: ArrayList<RestoreAppInfo>
    /**
     * Last non-empty result of getStatusOsRestoreAppInfoList; an empty result leaves it unchanged.
     */
    @JvmField
    var savedOsRestoreAppInfoList: ArrayList<RestoreAppInfo?>

    init {
        allOsRestoreAppInfoList = ArrayList()
        savedOsRestoreAppInfoList = ArrayList()
    }

    fun getAllOsRestoreAppInfoList(): ArrayList<RestoreAppInfo> {
        // Returns a shallow copy: the list is new, but the RestoreAppInfo objects are shared.
        val result = ArrayList<RestoreAppInfo>()
        result.addAll(allOsRestoreAppInfoList)
        return result
    }

    val saveStatusOsRestoreAppInfoList: ArrayList<RestoreAppInfo?>?
        get() {
            AppLog.logInfoWithTag("k", "RESTORE>>> getSaveStatusOsRestoreAppInfoList>>>")
            // Returns null rather than an empty list when nothing has been saved, so callers must
            // handle null.
            if (!CommonUtils.isListEmpty(savedOsRestoreAppInfoList)) {
                val result = ArrayList<RestoreAppInfo?>()
                result.addAll(savedOsRestoreAppInfoList)
                com.obs.services.internal.CommonHelper.logNumber(result.size, "RESTORE>>> getSaveStatusOsRestoreAppInfoList>>>size=", "k")
                return result
            }
            AppLog.logInfoWithTag("k", "RESTORE>>> getSaveStatusOsRestoreAppInfoList>>>null")
            return null
        }

    fun getStatusOsRestoreAppInfoList(appInfoList: ArrayList<RestoreAppInfo>?): List<RestoreAppInfo?>? {
        AppLog.logInfoWithTag("k", "RESTORE>>> getStatusOsRestoreAppInfoList>>>>>")
        val resultList: List<RestoreAppInfo?>? = RestoreManager.sLock.getRestoreTaskCache().getRestoreStatus(appInfoList, false)
        // Only a non-empty result replaces the saved list, yet the raw result, which may be empty,
        // is what gets returned.
        if (!CommonUtils.isListEmpty(resultList)) {
            savedOsRestoreAppInfoList.clear()
            savedOsRestoreAppInfoList.addAll(resultList!!)
        }
        AppLog.logInfoWithTag("k", "RESTORE>>> getStatusOsRestoreAppInfoList>>>size=" + resultList?.size)
        return resultList
    }

    fun removeRestoreInfo(pkg: String?) {
        com.obs.services.internal.CommonHelper.logValue("RESTORE>>> removeRestoreInfo>>>pkg=", pkg, "k")
        if (CommonUtils.isListEmpty(this.allOsRestoreAppInfoList)) {
            AppLog.logWarnWithTag("k", "RESTORE>>> removeRestoreInfo>>>allOsRestoreAppInfoList is null")
            return
        }
        val iterator = this.allOsRestoreAppInfoList.iterator()
        while (iterator.hasNext()) {
            val osAppRestoreBean = iterator.next()
            // Matching continues after a hit, so every entry with that package name is removed
            // from the list and from the table, each in its own transaction.
            if (osAppRestoreBean != null && osAppRestoreBean.packageName == pkg) {
                AppLog.logWarnWithTag("k", "RESTORE>>> removeRestoreInfo>>>remove pkg=$pkg")
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // list is being walked.
                iterator.remove()
                val appInfo: OsAppRestoreEntity = CoreSystemUtils.toAppInfo(osAppRestoreBean)
                val dao = OsAppRestoreStorage.getDatabase().getDao()
                // delete the entity inside a Room transaction
                val database = dao.database as RoomDatabase
                database.assertNotSuspendingTransaction()
                database.beginTransaction()
                try {
                    (dao.deletionAdapter as RecordDeleteUpdateAdapter).handle(appInfo)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        }
    }

    /**
     * Rebuilds the OS restore list off the main thread; when it is done, the server is asked
     * which of its apps it can restore, for the manager that hub holds.
     */
    fun requestOsAppRestoreList(hub: AppActionHub) {
        // GlobalScope ties the job to no lifecycle, so it keeps running after the caller is gone,
        // and this call returns before the list is rebuilt.
        GlobalScope.launch { RestoreListJob(hub, this@TaskCenter).run() }
    }

    companion object {
        @JvmField
        var instance: TaskCenter? = null
        @JvmField
        val cache = SearchLoadCounter(6)

        @JvmStatic
        fun getInstance(): TaskCenter = cache.getConfigInstance()

        @JvmStatic
        fun addClickedRestoreAppInfoList(taskCenter: TaskCenter) {
            // Runs after allOsRestoreAppInfoList is refreshed. Clicked apps whose package is
            // already listed, or repeated among the clicked rows, are skipped by tracking names in
            // packageNameList.
            val clickedOsAppRestoreBeanList = ClickedOsAppRestoreDbStorage.getAll()
            AppLog.logInfoWithTag("k", "RESTORE>>> addClickedRestoreAppInfoList>>>clickedOsAppRestoreBeanList.size=" + clickedOsAppRestoreBeanList.size)
            val restoreAppInfoList = ArrayList<RestoreAppInfo>()
            val packageNameList = ArrayList<String>()
            if (!CommonUtils.isListEmpty(clickedOsAppRestoreBeanList)) {
                // Seeds packageNameList with the current list's non-blank names; for example, if
                // the list holds a and b and the clicked rows are b, c, c, only c is added.
                for (info in taskCenter.allOsRestoreAppInfoList) {
                    if (info != null && !AppLog.isBlank(info.packageName) && !packageNameList.contains(info.packageName)) {
                        packageNameList.add(info.packageName!!)
                    }
                }
                val iterator: MutableIterator<ClickedOsAppRestore?> = clickedOsAppRestoreBeanList.iterator()
                while (iterator.hasNext()) {
                    val osAppRestoreBean = iterator.next()
                    if (osAppRestoreBean != null) {
                        if (!AppLog.isBlank(osAppRestoreBean.packageName)) {
                            if (!packageNameList.contains(osAppRestoreBean.packageName)) {
                                packageNameList.add(osAppRestoreBean.packageName)
                                // Each new clicked row is copied field by field into a
                                // RestoreAppInfo, so it joins the list in the same shape as the
                                // cache entries.
                                restoreAppInfoList.add(
                                    RestoreAppInfo(
                                        osAppRestoreBean.appType,
                                        osAppRestoreBean.packageName,
                                        osAppRestoreBean.versionName,
                                        osAppRestoreBean.versionCode,
                                        osAppRestoreBean.signature,
                                        osAppRestoreBean.scanSourceDir,
                                        osAppRestoreBean.restoreScene,
                                        osAppRestoreBean.abiType,
                                        osAppRestoreBean.isTwinApp,
                                        osAppRestoreBean.isRestoreData,
                                        osAppRestoreBean.appName,
                                        osAppRestoreBean.appIcon,
                                        osAppRestoreBean.installSource
                                    )
                                )
                            }
                        }
                    }
                }
                AppLog.logInfoWithTag("k", "RESTORE>>> addClickedRestoreAppInfoList>>>restoreAppInfoList.size=" + restoreAppInfoList.size)
                // Additions are appended after the existing entries, so cache entries stay first.
                if (!CommonUtils.isListEmpty(restoreAppInfoList)) {
                    taskCenter.allOsRestoreAppInfoList.addAll(restoreAppInfoList)
                }
            }
        }
    }
}
