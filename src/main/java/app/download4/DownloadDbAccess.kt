/*
 * Keeps download records and per-package download tasks in two separate Room databases, opening
 * each one lazily and caching it in DownloadDbHolder. The main path is saveDownload. It rejects
 * records without a package name and looks up the task row for that package. It then either
 * creates a new task with a random UUID or updates the existing task's state from the download's
 * state, and finally copies the download's fields onto the task. Both databases allow main-thread
 * queries, so every method here runs synchronously on the caller's thread.
 */
package app.download4

import androidx.room.Room
import app.util2.AppLog
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.download.db.DownloadDatabase
import com.obtezo.appstore.lite.download.db.DownloadTaskDatabase
import java.util.UUID

object DownloadDbAccess {
    @JvmStatic
    fun getAllDownloads(): ArrayList<DownloadBean> {
        // The cast requires the DAO to return an ArrayList, and callers receive that same list
        // object rather than a copy.
        return getDownloadDatabase().downloadDao!!.allDownload1 as ArrayList<DownloadBean>
    }

    @JvmStatic
    fun getDownloadByTaskId(value: String?): DownloadBean? {
        return getDownloadDatabase().downloadDao!!.getDownloadByTaskId(value)
    }

    @JvmStatic
    fun saveDownload(action: DownloadAction?, download: DownloadBean) {
        val pkg = download.pkgName
        // Tasks are looked up by package name, so both null and empty names are refused here; the
        // call only logs and returns without touching either database.
        if (pkg == null || pkg == "") {
            AppLog.logErrorWithTag(
                "DBM",
                "update DB reject bc pkg is null($download)"
            )
            return
        }
        val downloadTaskDatabase: DownloadTaskDatabase = getDownloadTaskDatabase()
        // A null action, or any action other than the three handled below, falls through to the
        // empty branch and changes nothing.
        when (action) {
            DownloadAction.DELETE -> {
                // DELETE removes no rows. It only looks for an invisible task for this package and
                // updates it if one exists; otherwise the call does nothing.
                val task = downloadTaskDatabase.downloadTaskDao!!.getInvisibleDownloadTaskBeanByPkgName(pkg)
                if (task != null) {
                    // 标记为可见状态
                    task.stateCode = 1
                    updateDownloadTask(task)
                }
            }
            DownloadAction.UPDATE, DownloadAction.INSERT -> {
                val taskBean = downloadTaskDatabase.downloadTaskDao!!.getDownloadTaskBeanByPkgName(pkg)
                // Whether a task row already exists for the package decides between insert and
                // update, so an INSERT action for a package that already has a task is handled as
                // an update.
                val insert = taskBean == null
                val taskBean1 = taskBean ?: DownloadTaskBean()
                if (insert) {
                    // A new task gets a fresh random id and zeroed state fields; the state mapping
                    // in the other branch is applied only to tasks that already exist.
                    val id = UUID.randomUUID().toString()
                    taskBean1.taskId = id
                    taskBean1.trackData = ""
                    taskBean1.stateCode = 0
                    taskBean1.state = 0
                    taskBean1.flags = 0
                } else {
                    // 将下载状态映射为任务状态
                    var dlS = 100 // 默认
                    // Each download state is translated to a task state. For example, 4 or 5
                    // becomes 25, 2 becomes 1 and null becomes 0, while any value not listed, such
                    // as 11, keeps the default of 100.
                    when (download.state) {
                        null -> {
                            dlS = 0
                        }
                        -2, -1, 0 -> {
                            dlS = 1
                        }
                        1 -> {
                            dlS = 10
                        }
                        2 -> {
                            dlS = 1
                        }
                        3 -> {
                            dlS = 5
                        }
                        4, 5 -> {
                            dlS = 25
                        }
                        6 -> {
                            dlS = 11
                        }
                        7 -> {
                            dlS = 15
                        }
                        8 -> {
                            dlS = 20
                        }
                        9 -> {
                            dlS = 16
                        }
                        10 -> {
                            dlS = 1
                        }
                        18 -> {
                            dlS = 15
                        }
                        20 -> {
                            dlS = 25
                        }
                    }
                    taskBean1.state = dlS
                    taskBean1.stateCode = 0
                    taskBean1.verCode = download.state
                }
                // Missing app name, package name and version code fall back to an empty string or
                // 0L; the remaining fields are copied as they are, nulls included.
                taskBean1.appName = download.appName ?: ""
                taskBean1.iconUrl = download.iconUrl
                taskBean1.source = download.source
                taskBean1.pkgName = download.pkgName ?: ""
                taskBean1.versionCode = download.versionCode ?: 0L
                taskBean1.fileUrl = download.fileUrl
                taskBean1.fileName = download.fileName
                taskBean1.totalSize = download.totalSize
                taskBean1.sha256 = download.sha256
                taskBean1.fileDir = download.fileDir
                taskBean1.curSize = download.curSize
                taskBean1.appId = download.appId
                if (!insert) {
                    updateDownloadTask(taskBean1)
                } else {
                    downloadTaskDatabase.downloadTaskDao!!.insert(taskBean1)
                }
            }
            else -> {}
        }
    }

    @JvmStatic
    fun updateDownloadTask(download: DownloadTaskBean?) {
        getDownloadTaskDatabase().downloadTaskDao!!.updateDownload(download)
    }

    @JvmStatic
    fun getDownloadDatabase(): DownloadDatabase {
        if (DownloadDbHolder.downloadDatabase == null) {
            // Built only on the first call and reused afterwards. The migrations take the schema
            // from version 1 up to 6 in steps, and a downgrade wipes and recreates the data
            // instead of failing.
            DownloadDbHolder.downloadDatabase = Room.databaseBuilder(
                MarketApplication.getRootContext(),
                DownloadDatabase::class.java, "droiPlusDownload.db"
            )
                .allowMainThreadQueries()
                .addMigrations(DownloadDbHolder.MIGRATION_1_2)
                .addMigrations(DownloadDbHolder.MIGRATION_2_3)
                .addMigrations(DownloadDbHolder.MIGRATION_3_4)
                .addMigrations(DownloadDbHolder.MIGRATION_4_5)
                .addMigrations(DownloadDbHolder.MIGRATION_5_6)
                .fallbackToDestructiveMigrationOnDowngrade()
                .build()
        }
        return DownloadDbHolder.downloadDatabase!!
    }

    @JvmStatic
    fun getDownloadTaskDatabase(): DownloadTaskDatabase {
        if (DownloadDbHolder.downloadTaskDatabase == null) {
            // Unlike the download database, this one registers no migrations; only downgrades are
            // set to rebuild it destructively.
            DownloadDbHolder.downloadTaskDatabase = Room.databaseBuilder(
                MarketApplication.getRootContext(),
                DownloadTaskDatabase::class.java, "droiPlusAppInfo.db"
            )
                .allowMainThreadQueries()
                .fallbackToDestructiveMigrationOnDowngrade()
                .build()
        }
        return DownloadDbHolder.downloadTaskDatabase!!
    }

    @JvmStatic
    fun getInvisibleDownloadTasks(): ArrayList<DownloadTaskBean> {
        val downloadTaskDatabase: DownloadTaskDatabase = getDownloadTaskDatabase()
        val invisibleDownloadTasks: ArrayList<DownloadTaskBean> =
            downloadTaskDatabase.downloadTaskDao!!.getInvisibleDownloadTasks() as ArrayList<DownloadTaskBean>
        return invisibleDownloadTasks
    }
}
