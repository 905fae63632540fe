/*
 * Splits the stored download tasks into two InstallItem lists by status and keeps them in step as
 * single tasks change. load rebuilds both lists, and the update, add and remove methods then edit
 * them in place. Rows are matched by version code together with package name, so two versions of
 * one package are separate rows.
 */
package app.download4

import android.text.TextUtils
import app.calrania.InstallItem
import app.download.manage.DownloadEventManager
import app.download3.DownloadTask

/**
 * The install manager's two lists, read from the stored download tasks: the tasks still
 * downloading (status below 6) and the downloaded ones (6 and above: downloaded, installing, not
 * installed, installed).
 */
class DownloadTaskDao {
    val downloadingTasks = ArrayList<InstallItem>()
    val completeTasks = ArrayList<InstallItem>()

    /**
     * The new lists are built without the lock and then copied in under synchronized(this), so the
     * lock covers only the swap; the other mutators here do not lock.
     */
    fun load() {
        val downloading = ArrayList<InstallItem>()
        val complete = ArrayList<InstallItem>()
        for (task in DownloadEventManager.getInstance().getAllEventInfos()) {
            // Null tasks and tasks with an empty package name never appear in either list.
            if (task == null || TextUtils.isEmpty(task.packageName)) {
                continue
            }
            if (task.status >= 6) complete.add(InstallItem(task)) else downloading.add(InstallItem(task))
        }
        synchronized(this) {
            downloadingTasks.clear()
            downloadingTasks.addAll(downloading)
            completeTasks.clear()
            completeTasks.addAll(complete)
        }
    }

    /** Gives the downloading row of the task's package version its new state. */
    fun updateTask(task: DownloadTask) {
        // Only the downloading list is searched; a task without a row there is ignored, and a
        // completed row is never updated this way.
        val index = findIndex(task.versionCode, task.packageName, downloadingTasks)
        if (index >= 0) {
            downloadingTasks[index].task = task
        }
    }

    /** A task that finished downloading joins the downloaded list. */
    fun addTask(task: DownloadTask) {
        // No duplicate check is made, so adding the same task twice gives two rows.
        completeTasks.add(InstallItem(task))
    }

    /** Drops the downloading row of a package version. */
    fun removeByPackage(versionCode: Long, packageName: String?) {
        val index = findIndex(versionCode, packageName, downloadingTasks)
        if (index >= 0) {
            downloadingTasks.removeAt(index)
        }
    }

    fun removeItemAt(index: Int) {
        // An index outside completeTasks throws IndexOutOfBoundsException.
        completeTasks.removeAt(index)
    }

    /** Puts a downloaded row back at the head of [list]. */
    fun replaceItem(list: MutableList<InstallItem>, item: InstallItem) {
        // Inserting at 0 shifts every existing row down by one.
        list.add(0, item)
    }

    /** A task marked installed whose version is not installed is downloaded again. */
    fun resetTask(task: DownloadTask) {
        // Only the in-memory status changes; saveTask must follow for the change to be stored.
        task.status = 6
    }

    fun saveTask(task: DownloadTask) {
        DownloadEventManager.saveEventInfo(task)
    }

    companion object {
        /** The position of the package version's row in [list], or -1. */
        @JvmStatic
        fun findIndex(versionCode: Long, packageName: String?, list: List<InstallItem?>): Int {
            // The first match wins; for example, with rows (12, "a.b") and (13, "a.b"),
            // findIndex(13, "a.b", list) returns 1, while version 14 returns -1. Null rows and
            // rows without a task are skipped, and TextUtils.equals counts two null package names
            // as equal.
            for (i in list.indices) {
                val task = list[i]?.task ?: continue
                if (task.versionCode == versionCode && TextUtils.equals(task.packageName, packageName)) {
                    return i
                }
            }
            return -1
        }
    }
}
