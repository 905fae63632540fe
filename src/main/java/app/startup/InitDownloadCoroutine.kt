/*
 * Startup routine that reconciles stored download tasks and then decides whether
 * AgdDownloadManager.init runs. It first reloads DownloadEventManager data and, when the network
 * is up and the main process runs, requeues tasks whose status is 1. A preference flag gates a
 * one-time rewrite of every stored download record. Finally it matches invisible download tasks
 * against installed packages: a matched task's inactive row is marked state 20, and AGD is
 * initialized only while some invisible task stays unmatched or, when no package list is
 * available, only when every invisible task is in state 20 or 11.
 */
package app.startup

import android.content.Context

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as queryDb

import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper

import app.download.AgdDownloadManager
import app.download.manage.DownloadEventManager
import app.download4.DownloadAction
import app.download4.DownloadDbAccess
import app.download4.DownloadTaskBean
import com.obtezo.appstore.lite.download.db.DownloadTaskDao_Impl
import app.util2.AppLog

suspend fun initDownloadCoroutine(context: Context) {
    // initData runs before getActiveEventInfos below, which reads what it loaded.
    DownloadEventManager.getInstance().initData()

    // Move downloads in state 1 back to waiting when the network is available
    val eventManager = DownloadEventManager.getInstance()
    if (!CommonUtils.isNetworkAvailable()) {
        AppLog.logWarnWithTag("a", "releaseDownToWaiting no net")
    } else {
        val availableTasks = eventManager.getActiveEventInfos()
        if (!CommonUtils.isMainProcessRunning(MarketApplication.getRootContext())) {
            AppLog.logWarnWithTag("a", "releaseDownToWaiting return>>>>>isMainProcessRunning = false")
        } else {
            AppLog.logInfoWithTag("a", "releaseDownToWaiting availableArray.size = " + availableTasks.size)
            for (task in availableTasks) {
                // Null entries and tasks in any other status are skipped; readyToDownload is
                // called with false for each match.
                if (task?.status == 1) {
                    eventManager.readyToDownload(task, false)
                }
            }
        }
    }

    // The flag defaults to true, so a fresh install runs the sync; setting it false below keeps it
    // from running again.
    if (PrefsHelper.getInstance("sp_sync_download_info_done").prefs.getBoolean("sp_sync_download_info_done", true)) {
        for (record in DownloadDbAccess.getAllDownloads()) {
            // Each record is written back with DownloadAction.INSERT.
            DownloadDbAccess.saveDownload(DownloadAction.INSERT, record)
        }

        PrefsHelper.getInstance("sp_sync_download_info_done").put("sp_sync_download_info_done", false, false)
    }

    //是否需要继续初始化AGD
    var isNeedContinue = true
    val pm = context.packageManager
    val installedPackages = pm?.getInstalledPackages(0)
    val backList = DownloadDbAccess.getInvisibleDownloadTasks()
    // With no package list, AGD init is skipped if any invisible task has a state other than 20 or
    // 11; e.g. states [20, 5] skip it, [20, 11] let it run.
    if (installedPackages == null) {
        val tasks = ArrayList<DownloadTaskBean>()
        tasks.clear()
        if (backList.size > 0) {
            for (task in backList) {
                val taskState = task.state
                if (taskState != 20 && taskState != 11) {
                    tasks.add(task)
                }
            }
        }
        if (tasks.size > 0) {
            isNeedContinue = false
        }
    } else {
        val map = HashMap<String, DownloadTaskBean>()
        for (task in backList) {
            // Keyed by package name, so of two tasks sharing a package only the later one is kept.
            map.put(task.pkgName, task)
        }
        for (packageInfo in installedPackages) {
            val task = map.get(packageInfo.packageName)
            if (task != null) {
                val profile = task.taskId
                // Reads the Room table directly through the generated DAO's database, selecting
                // inactive rows whose profile equals this task's taskId; only the first row is
                // used.
                val dao = DownloadDbAccess.getDownloadTaskDatabase().downloadTaskDao as DownloadTaskDao_Impl
                val query = RoomSQLiteQuery.acquire("SELECT * FROM downloadTask WHERE active=0 and profile=?", 1)
                query.bindString(1, profile)
                val db: RoomDatabase = dao.db
                // Room's guard that throws if a suspending transaction is open, since this query
                // runs blocking.
                db.assertNotSuspendingTransaction()
                val cursor = queryDb(db, query, false, null)
                val inactiveTask: DownloadTaskBean? = try {
                    // Each lookup throws IllegalArgumentException if the column is missing, before
                    // any row is read.
                    val profileIndex = getColumnIndexOrThrow(cursor, "profile")
                    val recordProfileIndex = getColumnIndexOrThrow(cursor, "recordProfile")
                    val activeIndex = getColumnIndexOrThrow(cursor, "active")
                    val appNameIndex = getColumnIndexOrThrow(cursor, "appName")
                    val iconUrlIndex = getColumnIndexOrThrow(cursor, "iconUrl")
                    val taskSourceIndex = getColumnIndexOrThrow(cursor, "taskSource")
                    val pkgNameIndex = getColumnIndexOrThrow(cursor, "pkgName")
                    val verCodeIndex = getColumnIndexOrThrow(cursor, "verCode")
                    val taskStateIndex = getColumnIndexOrThrow(cursor, "taskState")
                    val taskStatusIndex = getColumnIndexOrThrow(cursor, "taskStatus")
                    val failedReasonIndex = getColumnIndexOrThrow(cursor, "downloadFailedReason")
                    val fileUrlIndex = getColumnIndexOrThrow(cursor, "fileUrl")
                    val fileNameIndex = getColumnIndexOrThrow(cursor, "fileName")
                    val fileSizeIndex = getColumnIndexOrThrow(cursor, "fileSize")
                    val fileSha256Index = getColumnIndexOrThrow(cursor, "fileSha256")
                    val fileDirIndex = getColumnIndexOrThrow(cursor, "fileDir")
                    val curSizeIndex = getColumnIndexOrThrow(cursor, "curSize")
                    val appIdIndex = getColumnIndexOrThrow(cursor, "appId")
                    if (cursor.moveToFirst()) {
                        val bean = DownloadTaskBean()
                        // profile, recordProfile, appName and pkgName go through !!, so a null in
                        // any of them throws NullPointerException.
                        bean.taskId = (if (cursor.isNull(profileIndex)) null else cursor.getString(profileIndex))!!
                        bean.trackData = (if (cursor.isNull(recordProfileIndex)) null else cursor.getString(recordProfileIndex))!!
                        // Column and field names differ here: active fills stateCode, verCode
                        // fills versionCode, taskStatus fills verCode, and downloadFailedReason
                        // fills flags.
                        bean.stateCode = cursor.getInt(activeIndex)
                        bean.appName = (if (cursor.isNull(appNameIndex)) null else cursor.getString(appNameIndex))!!
                        bean.iconUrl = if (cursor.isNull(iconUrlIndex)) null else cursor.getString(iconUrlIndex)
                        bean.source = if (cursor.isNull(taskSourceIndex)) null else cursor.getInt(taskSourceIndex)
                        bean.pkgName = (if (cursor.isNull(pkgNameIndex)) null else cursor.getString(pkgNameIndex))!!
                        bean.versionCode = cursor.getLong(verCodeIndex)
                        bean.state = cursor.getInt(taskStateIndex)
                        bean.verCode = if (cursor.isNull(taskStatusIndex)) null else cursor.getInt(taskStatusIndex)
                        bean.flags = cursor.getInt(failedReasonIndex)
                        bean.fileUrl = if (cursor.isNull(fileUrlIndex)) null else cursor.getString(fileUrlIndex)
                        bean.fileName = if (cursor.isNull(fileNameIndex)) null else cursor.getString(fileNameIndex)
                        bean.totalSize = if (cursor.isNull(fileSizeIndex)) null else cursor.getLong(fileSizeIndex)
                        bean.sha256 = if (cursor.isNull(fileSha256Index)) null else cursor.getString(fileSha256Index)
                        bean.fileDir = if (cursor.isNull(fileDirIndex)) null else cursor.getString(fileDirIndex)
                        bean.curSize = if (cursor.isNull(curSizeIndex)) null else cursor.getLong(curSizeIndex)
                        bean.appId = if (cursor.isNull(appIdIndex)) null else cursor.getString(appIdIndex)
                        bean
                    } else {
                        null
                    }
                } finally {
                    // Runs even when a lookup throws, closing the cursor and returning the query
                    // to Room's pool.
                    cursor.close()
                    query.release()
                }
                if (inactiveTask != null) {
                    inactiveTask.state = 20
                    // verCode is the field read from the taskStatus column, so both taskState and
                    // taskStatus become 20 when saved.
                    inactiveTask.verCode = 20
                    DownloadDbAccess.updateDownloadTask(inactiveTask)
                }
                // Removing matches leaves only tasks whose package is not installed.
                map.remove(packageInfo.packageName)
            }
        }
        var hasUnfinishedTask = true
        // E.g. invisible tasks for a and b with only a installed leave {b}, so AGD init runs; with
        // both installed the map empties and init is skipped.
        if (map.size <= 0) {
            hasUnfinishedTask = false
        }

        if (!hasUnfinishedTask) {
            isNeedContinue = false
        }
    }

    if (isNeedContinue) {
        AppLog.logInfoWithTag("e", "init AGD in Application!")
        AgdDownloadManager.init()
    } else {
        AppLog.logInfoWithTag("e", "has no task do not init AGD!")
    }
}
