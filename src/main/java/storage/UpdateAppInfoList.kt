/*
 * Keeps the update screen's list in three collections that must stay in step: itemList gives order
 * and index lookups, infoMap gives lookup by package, and stateMap holds each package's progress
 * texts. refresh rebuilds itemList and infoMap from the update manager, but it only adds to
 * stateMap, so a state made earlier survives later refreshes. remove drops a package from all
 * three collections. An index out of range gives null from the getters, and getSizeText formats a
 * size of zero for it.
 */
package storage

import android.text.TextUtils
import app.download.util.DownloadHelper
import app.storage.StoragePaths
import app.update.AppUpdateManager
import app.update.data.TransferStatsFormatter
import app.util.AppUtils2
import app.util2.PackageUtil
import com.obtezo.appstore.lite.download.updates.data.UpdateAppInfo
import format.FileSizeFormatter

/**
 * The pending updates that the update-management screen lists: the updates the manager knows that
 * are not ignored, not hidden, and newer than the installed version, with the download state of
 * each by package name.
 */
class UpdateAppInfoList {
    /** Download state of each listed package (package name to its task's progress texts). */
    var stateMap: HashMap<String?, TransferStatsFormatter> = HashMap()

    /** The listed updates, in the manager's order. */
    var itemList: ArrayList<UpdateAppInfo> = ArrayList()

    /** The listed updates by package name. */
    var infoMap: HashMap<String?, UpdateAppInfo> = HashMap()

    /** The screen that shows the list. */
    var owner: Any? = null

    /** Title of the updating section. */
    var initData: String? = null

    val count: Int
        get() = itemList.size

    fun getUpdate(index: Int): UpdateAppInfo? = itemList.getOrNull(index)

    fun getPackageName(index: Int): String? = getUpdate(index)?.packageName

    /** The listed update's download size, for example "3.5MB". */
    fun getSizeText(index: Int): String = FileSizeFormatter.format(getUpdate(index)?.fileSize ?: 0L)

    /**
     * Reloads the list from the update manager, and the download state of each listed update from
     * its stored download task.
     */
    fun refresh() {
        itemList.clear()
        infoMap.clear()
        // Loops over a copy of the manager's list, so it reads a snapshot rather than the
        // manager's live collection.
        for (info in ArrayList(AppUpdateManager.getInstance().updates)) {
            val pkg = info.packageName
            // Skips ignored updates, empty or null package names, packages listed in
            // StoragePaths.entries, and any package whose installed version is not lower than the
            // offered versionCode; the isEmpty check runs first, so pkg is non-null when the !! is
            // reached.
            if (info.isIgnored || TextUtils.isEmpty(pkg) || StoragePaths.entries.contains(pkg) ||
                !PackageUtil.isInstalledVersionLower(info.versionCode, pkg!!)
            ) {
                continue
            }
            itemList.add(info)
            infoMap[pkg] = info
            val task = DownloadHelper.getDownloadEventInfo(AppUtils2.getPackageVersionKey(info))
            // A state is made only when a stored task exists and none is held yet, so a package
            // keeps the first TransferStatsFormatter made for it.
            if (task != null && stateMap[pkg] == null) {
                stateMap[pkg] = TransferStatsFormatter(task)
            }
        }
    }

    /**
     * Drops a package from the list; true when it was listed.
     */
    fun remove(pkgName: String?): Boolean {
        // infoMap decides whether the package is listed; a name missing from it returns false and
        // leaves itemList and stateMap untouched.
        val info = infoMap.remove(pkgName) ?: return false
        itemList.remove(info)
        stateMap.remove(pkgName)
        return true
    }
}
