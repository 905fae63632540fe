/*
 * A singleton that passes the download screens' two restore questions straight to RestoreManager
 * and adds no state of its own.
 */
package manager

import app.packages.RestoreManager
import com.obtezo.appstore.lite.network.data.AppInfoBto

/**
 * The download screens' view of the restore queue: which apps wait to be restored.
 */
class DownloadManagerProxy private constructor() {

    /**
     * The getter asks RestoreManager for its instance on every access instead of caching it.
     */
    private val restoreManager: RestoreManager
        get() = RestoreManager.limiter.getStatsInstance()

    /** True when the package is queued for restore (also after a network error). */
    fun isRestoreApp(packageName: String?): Boolean = restoreManager.isAppInRestoreList(packageName)

    /** A copy of the apps waiting to be restored. */
    fun getApkRestoreBtoList(): ArrayList<AppInfoBto> = restoreManager.allRestoreAppList

    companion object {
        /**
         * Created eagerly when the companion loads. Java callers can use instance or
         * getInstance().
         */
        @JvmField
        val instance = DownloadManagerProxy()

        @JvmStatic
        fun getInstance(): DownloadManagerProxy = instance
    }
}
