/*
 * Rebuilds the manager's in-memory update list and package map from every stored update record,
 * replacing both rather than merging. Records with a blank package name are dropped, and the map
 * keeps database order. A repeated package name leaves both records in the list but only the later
 * one in the map.
 */
package app.update

import app.update.db.AppUpdateDbHolder
import app.util2.AppLog
import com.obtezo.appstore.lite.download.updates.data.UpdateAppInfo

/**
 * Loads the stored update records into the listener's list and package map.
 */
suspend fun loadUpdateApps(listener: AppUpdateManager) {
    val appRestoreDao = AppUpdateDbHolder.getDatabase().getAppUpdateDao()
    val allAppUpdate = appRestoreDao.allAppUpdate
    val apps: MutableList<UpdateAppInfo> = ArrayList()
    val updateAppMap: MutableMap<String, UpdateAppInfo> = LinkedHashMap()

    if (allAppUpdate.isNotEmpty()) {
        for (appUpdate in allAppUpdate) {
            val updateAppInfo = UpdateAppInfo(appUpdate)
            val pkgName = updateAppInfo.packageName
            if (!AppLog.isBlank(pkgName)) {
                apps.add(updateAppInfo)
                updateAppMap.put(pkgName!!, updateAppInfo)
            }
        }
    }
    listener.updates = apps
    listener.updatesByPackage = updateAppMap
}
