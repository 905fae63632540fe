/*
 * Rebuilds the manager's in-memory restore list from app rows cached in the database, then tells
 * listeners it changed. Each row is copied into an AppInfoBto. Entries whose restore scene is
 * "upgrade" are placed ahead of all others, and an APP_RESTORE_CHANGE event is posted on LiveBus.
 */
package app.packages

import app.db.dao.ServerAppRestoreStorage
import app.livebus.LiveBus
import app.util2.AppLog
import com.obs.services.internal.CommonHelper
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.network.data.AppInfoBto

class CacheLoadCoroutine(private val manager: RestoreManager) {

    // 从数据库中的读取缓存的appList
    suspend fun load() {
        val serverAppRestoreStorage = ServerAppRestoreStorage
        val list = serverAppRestoreStorage.getDatabase().dao.getAllApp()

        // The list is cleared before the empty check, so an empty table leaves it empty and no
        // change event is posted.
        manager.restoreAppList.clear()
        if (CommonUtils.isListEmpty(list)) {
            AppLog.logWarnWithTag("s", "RESTORE>>> loadRestoreAppListFromCache return>>>serverAppRestoreBeanList=null")
            return
        }

        val upgradeAppList = ArrayList<AppInfoBto>()
        val finalAppList = ArrayList<AppInfoBto>()

        list.forEach{
            if (it == null) {
                return@forEach
            }
            val dataBean=  AppInfoBto().apply {
                imgUrl = it.iconUrl
                name = it.appName
                sha256 = it.fileSha256
                packageName = it.pkgName
                downUrl = it.downUrl
                versionName = it.verName
                // Both fields must be non-null in the row; a null here throws and aborts the whole
                // load.
                versionCode = it.verCode!!
                fileSize = it.fileSize!!
                trackData = it.trackData
                restoreScene = it.restoreScene
                installSource = it.installSource
            }
            if (dataBean.restoreScene == "upgrade") {
                upgradeAppList.add(dataBean)
            } else {
                finalAppList.add(dataBean)
            }

        }

        // Upgrade entries go in first, and each group keeps its database order: rows A(other),
        // B(upgrade), C(other) end up as B, A, C.
        if (!CommonUtils.isListEmpty(upgradeAppList)) {
            manager.restoreAppList.addAll(upgradeAppList)
        }
        if (!CommonUtils.isListEmpty(finalAppList)) {
            manager.restoreAppList.addAll(finalAppList)
        }
        CommonHelper.logNumber(manager.restoreAppList.size,
            "RESTORE>>> loadRestoreAppListFromCache>>>allRestoreAppInfoList.size=","s")

        LiveBus.postEvent(true, "APP_RESTORE_CHANGE")
    }
}
