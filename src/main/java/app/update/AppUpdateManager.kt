/*
 * Keeps the in-memory list and by-package map of available app updates. At creation it fills them
 * from the update database or, if that is empty, from the update engine. It then recounts pending
 * updates on a background coroutine. Requests go through an AppUpdateChecker whose loading flag
 * blocks overlapping calls, and AppUpdateRefreshTask swaps in the merged collections through their
 * internal setters. Per-trigger request cooldowns are stored in a preferences file as absolute
 * times in milliseconds.
 */
package app.update

import android.content.Context
import app.autoupdate.AutoUpdateManager
import app.util.AppUtils
import app.download.manager.DownloadManager
import app.selfupdate.SelfUpdateManager
import app.livebus.LiveBus
import app.storage.StoragePaths
import app.update.db.AppUpdateDbHolder
import app.util2.AppLog
import app.util2.PackageUtil
import com.obs.services.internal.CommonHelper
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.download.updates.data.UpdateAppInfo
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import scrolling.LauncherBadger

/**
 * 应用更新管理器
 *
 *   - [updates]：可更新应用列表。
 *   - [updatesByPackage]：按包名索引的更新信息。
 *   - [refreshUpdateList]：异步计算待更新数量。
 *   - [filterUpdates]：返回已忽略且通过版本校验的更新，过滤名单中的包名会被排除。
 *   - [setAppIgnoreUpdate]：忽略/取消忽略某个应用的更新，并写入数据库。
 *   - [autoUpdater]：自动更新。
 *   - [isSelfUpdateCooldownOver]：与 SharedPreferences 中记录的时间比较，判断是否已过。
 *   - [updateLauncherBadge]：发送 LiveBus 事件并更新桌面角标。
 */
class AppUpdateManager {
    companion object {
        /** Set once by DownloadManager.getUpdateManager(), which creates the manager. */
        @JvmField
        var instance: AppUpdateManager? = null

        @JvmStatic
        fun getInstance(): AppUpdateManager = DownloadManager.getInstance().getUpdateManager()

        /**
         * True once the current time passes the time stored for this key. A key that was never
         * saved reads as -1, so it counts as over. Example: saved at T with a 30-minute wait, it
         * turns true once now exceeds T + 1,800,000.
         */
        fun isSelfUpdateCooldownOver(s: String): Boolean {
            return System.currentTimeMillis() > PrefsHelper.getInstance("sp_name_self_update_sp").preferences.getLong(
                s,
                -1L
            )
        }

        /**
         * Posts the list on APP_UPDATE_CHANGE, then sets the launcher badge to the list's size; a
         * null badger skips the badge, and any exception from it is only logged.
         */
        fun updateLauncherBadge(
            appUpdateList: ArrayList<UpdateAppInfo>
        ) {
            LiveBus.postEvent(
                appUpdateList,
                "APP_UPDATE_CHANGE"
            )
            try {
                LauncherBadger.createForHonor(MarketApplication.getRootContext())?.addBadge(appUpdateList.size)
            } catch (e: Exception) {
                CommonHelper.logError(e, StringBuilder("displayNumOnLauncher addBadge exception : "), "r")
            }
        }
    }

    /**
     * Runs after refreshUpdateList stores the count, and badges with the full database list rather
     * than the counted subset.
     */
    private val refreshCallback: () -> Unit = {
        if (pendingCount > 0) {
            updateLauncherBadge(AppUpdateDbHolder.all)
        } else {
            SelfUpdateManager.hasSelfUpdate()
        }
    }

    var updates: MutableList<UpdateAppInfo> = ArrayList()
        internal set

    var updatesByPackage: MutableMap<String, UpdateAppInfo> = LinkedHashMap()
        internal set

    private val context: Context = MarketApplication.getRootContext()

    private var pendingCount: Int = 0

    /**
     * The coroutine fills the collections after construction, so callers right after creation may
     * find them empty. Database rows are each added at index 0, which reverses their order: rows
     * A, B, C give C, B, A. A null package name throws.
     */
    init {
        GlobalScope.launch {
            val updatesFromDb = ArrayList(AppUpdateDbHolder.all)
            if (updatesFromDb.isNotEmpty()) {
                updatesFromDb.forEach {
                    updates.add(0, it)
                    updatesByPackage[it.packageName!!] = it
                }
            } else {
                val list = AppUpdateEngine.getInstance(MarketApplication.getRootContext()).list
                list.forEach {
                    updates.add(it)
                    updatesByPackage[it.packageName!!] = it
                }
            }
            refreshUpdateList()
        }
    }

    val autoUpdater: AutoUpdateManager? = AutoUpdateManager(this)

    private val checker = AppUpdateChecker(this)

    /**
     * Saves when an update-list request from [reqFrom] may run next (read back by
     * isSelfUpdateCooldownOver): now plus the wait the store configuration (101139) gives for that
     * trigger, in minutes.
     */
    fun saveNextReqAppUpdateInfo(reqFrom: String) {
        // An unknown trigger gets a wait of 0, so the stored time is now and the next cooldown
        // check passes at once. Example: a 15-minute value saved at T stores T + 900,000.
        val minutes = when (reqFrom) {
            "app_update_req_from_main_oncreate" -> StoragePaths.lastUpdateTime
            "app_update_req_from_network_changed" -> StoragePaths.pollIntervalSec
            "app_update_req_from_home" -> StoragePaths.retryIntervalSec
            "app_update_req_from_ag", "app_update_req_from_ams" -> StoragePaths.minRetryCount
            "app_update_req_from_battery_changed" -> StoragePaths.maxIdleSec
            else -> 0L
        }
        PrefsHelper.getInstance("sp_name_self_update_sp").putLong(reqFrom, System.currentTimeMillis() + minutes * 60 * 1000, true)
    }

    /**
     * Asks the server (101134) for updates of the installed apps, unless a request is running;
     * the answer is merged by AppUpdateRefreshTask.
     */
    fun checkUpdateList(reqFrom: String) {
        // The flag is set before the coroutine launches, so a second call that comes in the
        // meantime returns here.
        if (checker.loading) {
            AppLog.logInfoWithTag("AppUpdateModule", "checkUpdateList return>>>>>loading, reqFrom = $reqFrom")
            return
        }
        checker.loading = true
        GlobalScope.launch { checker.launchUpdateAppsCoroutine(reqFrom) }
    }

    /**
     * The same request for a caller that waits for it; true when the server answered.
     */
    suspend fun requestUpdateList(reqFrom: String): Boolean {
        // Unlike checkUpdateList, this does not check the flag first, so it runs even while
        // another request is loading.
        checker.loading = true
        return checker.launchUpdateAppsCoroutine(reqFrom)
    }

    /**
     * Counts updates that are not ignored and whose package is among the installed packages.
     * pendingCount is set before the callback reads it.
     */
    fun refreshUpdateList() {
        GlobalScope.launch {
            var count = 0
            // Example: three updates, one ignored and one whose package is not installed, give a
            // count of 1.
            if (CommonUtils.isListNotEmpty(updates)) {
                updates.forEach {
                    val pkg = it.packageName
                    if (!it.isIgnored) {
                        // The installed packages are queried again for each non-ignored update.
                        val installed = context.packageManager.getInstalledPackages(0).any { pkgInfo ->
                            CommonUtils.packageEquals(pkg, pkgInfo.packageName)
                        }
                        if (installed) {
                            count++
                        }
                    }
                }
            }
            pendingCount = count
            refreshCallback.invoke()
        }
    }

    fun filterUpdates(): ArrayList<UpdateAppInfo> {
        // Works on a copy, so the manager's own list is not changed here.
        val list = ArrayList(updates)
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val pkg = iterator.next()
            // Packages in the StoragePaths entries are dropped first, whatever their ignore state.
            if (!CommonUtils.isListEmpty(StoragePaths.entries) &&
                StoragePaths.entries.contains(pkg.packageName)) {
                AppLog.logInfoWithTag("AppUpdateModule", "initView filtration packageName = ${pkg.packageName}")
                iterator.remove()
            } else if (!pkg.isIgnored || !PackageUtil.isInstalledVersionLower(pkg.versionCode, pkg.packageName ?: "")) {
                iterator.remove()
            }
        }
        return list
    }

    fun setAppIgnoreUpdate(packageName: String, ignore: Boolean) {
        // An unknown package does nothing. A known one is saved and the count refreshed even when
        // its ignore flag already matched the request.
        val info = updatesByPackage[packageName] ?: return
        when {
            ignore && !info.isIgnored -> info.setIgnoreValue(true)
            !ignore && info.isIgnored -> info.setIgnoreValue(false)
        }
        AppUpdateDbHolder.save(AppUtils.convertUpdateAppInfo(info))
        refreshUpdateList()
        AppLog.logInfoWithTag("AppUpdateModule", "asyncComputeUpdateAppNumAndBroadcast setAppIgnoreUpdate")
    }
}
