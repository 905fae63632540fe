/*
 * Applies a list of restore apps to the RestoreManager when run as a plain function. Kind 0
 * replaces both the database cache and the main restore list with the given apps. Any other kind
 * only fills the network-error list and writes nothing to the database. Both branches put
 * "upgrade" entries first, end the restoring state, mark the binder linked and notify that the
 * restore set changed. On an empty list they instead drop the task cache and stop.
 */
package app.packages

import app.db.dao.ServerAppRestoreStorage
import app.download.util.DownloadHelper
import app.util2.AppLog
import com.obs.services.internal.CommonHelper
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.network.data.AppInfoBto

/**
 * kind selects the branch in invoke: 0 for the normal list, every other value for the
 * network-error list.
 */
class RestoreActionTask(
    private val owner: RestoreManager,
    private val appList: List<AppInfoBto?>,
    private val kind:Int,
) : Function0<Unit> {


    override fun invoke() {
        when(kind){
            0->{
                val storage = ServerAppRestoreStorage
                // The cache is wiped before the empty check, so an empty or null list still leaves
                // the database table empty.
                storage.deleteAll()

                owner.restoreAppList.clear()
                if (CommonUtils.isListEmpty(appList)) {
                    AppLog.logWarnWithTag("s",
                        "RESTORE>>> processRestoreAppList return>>>allAppInfoList is null")
                    // With nothing to restore, the shared task cache callback is unregistered and
                    // its cache deleted, and no change notification is sent.
                    app.restore2.RestoreManager.sLock.getRestoreTaskCache().unregisterCallbackAndDeleteCache()
                    return
                }

                val upgradeAppList = ArrayList<AppInfoBto>()
                val finalAppList = ArrayList<AppInfoBto>()
                appList.forEach{
                    if (it == null) {
                        return@forEach
                    }
                    if (it.restoreScene == "upgrade") {
                        upgradeAppList.add(it)
                    } else {
                        finalAppList.add(it)
                    }
                    AppLog.logInfoWithTag("s",
                        "RESTORE>>> processRestoreAppList>>>pkg=" + it.packageName + " install=" + it.installSource)
                    // 持久化到db
                    val appInfoModel = DownloadHelper.toAppInfoModel(it)
                    // Each non-null app is written as soon as it is seen, so database order
                    // follows the input order, not the upgrade-first order of the in-memory list.
                    storage.getDatabase().dao.insert(appInfoModel)
                }

                // Upgrade entries are appended first: input A(other), B(upgrade) yields [B, A].
                if (!CommonUtils.isListEmpty(upgradeAppList)) {
                    owner.restoreAppList.addAll(upgradeAppList)
                }
                if (!CommonUtils.isListEmpty(finalAppList)) {
                    owner.restoreAppList.addAll(finalAppList)
                }
                CommonHelper.logNumber(owner.restoreAppList.size,
                    "RESTORE>>> processRestoreAppList>>>allRestoreAppInfoList.size=",
                    "s"
                )
                // Restoring is marked finished and the binder linked before listeners are
                // notified, so the notification comes after both flags are set.
                app.restore2.RestoreManager.sLock.getRestoreTaskCache().isRestoring = false
                app.restore2.RestoreManager.sLock.getRestoreTaskCache()
                app.restore2.RestoreManager.binderLinked = true

                RestoreManager.notifyRestoreChanged(true)
            }
            else ->{
                // Only netErrorAppList is touched here; restoreAppList and the database keep their
                // previous contents.
                owner.netErrorAppList.clear()
                if (CommonUtils.isListEmpty(appList)) {
                    AppLog.logWarnWithTag("s",
                        "RESTORE>>> processRestoreAppListNetError return>>>allAppInfoList is null")
                    app.restore2.RestoreManager.sLock.getRestoreTaskCache().unregisterCallbackAndDeleteCache()
                    return
                }

                val upgradeAppList = ArrayList<AppInfoBto>()
                val finalAppList = ArrayList<AppInfoBto>()
                appList.forEach{
                    if (it == null) {
                        return@forEach
                    }
                    if (it.restoreScene == "upgrade") {
                        upgradeAppList.add(it)
                    } else {
                        finalAppList.add(it)
                    }
                    AppLog.logInfoWithTag("s",
                        "RESTORE>>> processRestoreAppListNetError>>>pkg=" + it.packageName + " install=" + it.installSource)
                }

                if (!CommonUtils.isListEmpty(upgradeAppList)) {
                    owner.netErrorAppList.addAll(upgradeAppList)
                }
                if (!CommonUtils.isListEmpty(finalAppList)) {
                    owner.netErrorAppList.addAll(finalAppList)
                }
                CommonHelper.logNumber(owner.netErrorAppList.size,
                    "RESTORE>>> processRestoreAppListNetError>>>allRestoreAppInfoListForNetworkError.size=",
                    "s"
                )
                app.restore2.RestoreManager.sLock.getRestoreTaskCache().isRestoring = false
                app.restore2.RestoreManager.sLock.getRestoreTaskCache()
                app.restore2.RestoreManager.binderLinked = true

                RestoreManager.notifyRestoreChanged(true)
            }
        }
    }
}
