/*
 * Rebuilds the list of OS apps to restore on a background coroutine, stores it in the local
 * restore table, and then reports back on the main thread. The job reads the restore task cache
 * held by RestoreManager.sLock. It adds previously clicked apps through
 * TaskCenter.addClickedRestoreAppInfoList, wipes the stored table, and inserts one row per listed
 * package. Exceptions are logged with their stack trace instead of propagating, so the main-thread
 * callback runs after both success and failure.
 */
package app.packages

import androidx.room.RoomDatabase
import app.restore.storage.OsAppRestoreEntity
import app.db.dao.MultiTableInsertAdapter
import app.dispatch.AppActionHub
import app.restore.storage.OsAppRestoreStorage
import app.util2.AppLog
import app.utils.CoreSystemUtils
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfo
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.restore2.RestoreManager

internal class RestoreListJob(
    private val repository: AppActionHub,
    private val store: TaskCenter,
) {
    suspend fun run() {
        try {
            val infoList: List<RestoreAppInfo>? = RestoreManager.sLock.getRestoreTaskCache().getRestoreAppInfos()
            // When the cache is empty, the earlier contents of allOsRestoreAppInfoList are kept
            // rather than cleared, and those entries are what get stored below.
            if (!CommonUtils.isListEmpty(infoList)) {
                store.allOsRestoreAppInfoList.clear()
                store.allOsRestoreAppInfoList.addAll(infoList!!)
            }
            TaskCenter.addClickedRestoreAppInfoList(store)
            AppLog.logInfoWithTag("k", "RESTORE>>> requestOsAppRestoreList>>>size=" + store.allOsRestoreAppInfoList.size)
            // Every stored row is deleted before inserting, so the table holds exactly the current
            // list and rows for packages no longer listed do not remain.
            OsAppRestoreStorage.deleteAll()
            if (!CommonUtils.isListEmpty(store.allOsRestoreAppInfoList)) {
                val iterator = store.allOsRestoreAppInfoList.iterator()
                while (iterator.hasNext()) {
                    val restoreAppInfo: RestoreAppInfo? = iterator.next()
                    if (restoreAppInfo != null) {
                        // Entries with a blank package name are never stored, though they stay in
                        // the in-memory list.
                        if (!AppLog.isBlank(restoreAppInfo.packageName)) {
                            val appInfo: OsAppRestoreEntity = CoreSystemUtils.toAppInfo(restoreAppInfo)
                            val dao = OsAppRestoreStorage.getDatabase().getDao()
                            // insert the entity inside a Room transaction
                            val database = dao.database as RoomDatabase
                            database.assertNotSuspendingTransaction()
                            database.beginTransaction()
                            try {
                                (dao.insertionAdapter as MultiTableInsertAdapter).insert(appInfo)
                                database.setTransactionSuccessful()
                            } finally {
                                database.endTransaction()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            val sw = StringWriter()
            e.printStackTrace(PrintWriter(sw))
            val stacktrace = sw.toString()
            AppLog.logErrorWithTag("k", "RESTORE>>> requestOsAppRestoreList exception>>>$stacktrace")
        }
        withContext(Dispatchers.Main) {
            TaskCompat.onRestoreListJobFinished(repository, store)
        }
    }
}
