/*
 * Keeps an in-memory cache of download tasks in step with the database and routes each status
 * change to persistence, the three task-key queues and the dispatcher's listeners. Every task is
 * cached twice, by its package-version key in infoByTaskId and by package name in infoByPackage,
 * and its key sits in at most the queue its status selects. Each mark or report method sets the
 * status, moves the key, saves through saveEventInfo and then notifies, in that order. Restore
 * methods keep their state in the "sp_restore_state" preferences under lock, apart from download
 * status. getInstance must run before any static helper, because only the constructor assigns
 * eventStore.
 */
package app.download.manage

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.context.AppContextHolder
import app.download.AgdDownloadManager
import app.download.ApkCleanupTask
import app.download.manager.DownloadManager
import app.download.manager.FeedbackActivityRef
import app.download3.DownloadTask
import app.download3.RestoreEventInfo
import app.download4.DownloadDbAccess
import app.install.InstallResultHandler
import app.report.ReportUtils
import app.startup.AppInitializer
import app.stats.InstallEventReporter
import app.update.AppUpdateManager
import app.util.AppUtils2
import app.util2.AppLog
import app.util2.PackageUtil
import com.obs.services.internal.CommonHelper
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.apprestore.util.RestoreManager
import com.obtezo.appstore.lite.corelib.base.api.AppSource
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.ExternalDownloadUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.corelib.utils.ThreadUtils
import com.obtezo.appstore.lite.download.updates.data.UpdateAppInfo
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * 下载事件中心，维护应用下载事件的内存缓存并与数据库同步。
 *
 * 核心职责：
 *   - 按任务键（包名_版本号）和包名两张映射表缓存下载事件
 *   - 维护三个任务键队列：活跃、等待（非移动网络时才处理）、已结束
 *   - 保存恢复/迁移状态并向监听方分发恢复事件
 *   - 校验下载完成的安装包，处理安装结果并上报安装失败
 * <p/>
 * 本类通过单例访问。
 */
class DownloadEventManager {
    /**
     * Can be null; refreshCalraNiaPage checks for that, but onDownloadComplete dereferences
     * it with !! and will throw if it is null.
     */
    val appContext: Context? = MarketApplication.getRootContext()
    /**
     * 按「包名_版本号」编码存储事件记录的主缓存映射。
     * 键格式：{packageName}_{versionCode}。
     */
    val infoByTaskId: ConcurrentHashMap<String?, DownloadTask?>
    /**
     * 活跃队列中的任务键（状态 0、1、4）。
     */
    val activePackages: ArrayList<String?>
    /**
     * 已暂停或已结束的任务键（状态 3、5、9）。
     */
    val finishedPackages: ArrayList<String?>
    /**
     * 等待队列中的任务键（状态 2），仅在 WiFi 网络下才被取出。
     */
    val waitingPackages: ArrayList<String?>
    /**
     * 按包名索引的事件映射。
     */
    val infoByPackage: ConcurrentHashMap<String?, DownloadTask?>
    /** 向监听方分发状态和恢复事件的分发器 */
    val dispatcher: FeedbackActivityRef

    /**
     * Guards the restore-state preferences, so reads, writes and removals of one package's state
     * never interleave.
     */
    val lock = Any()

    /**
     * eventStore is a companion field, so building the singleton is what makes saveEventInfo and
     * removeSavedEventInfo usable; before that, the lateinit access throws.
     */
    init {
        activePackages = ArrayList<String?>()
        finishedPackages = ArrayList<String?>()
        waitingPackages = ArrayList<String?>()
        infoByPackage = ConcurrentHashMap<String?, DownloadTask?>()
        infoByTaskId = ConcurrentHashMap<String?, DownloadTask?>()
        dispatcher = FeedbackActivityRef.getInstance()
        eventStore = DownloadManager.getInstance()
    }

    /**
     * 从数据库、内存映射和全部队列中移除指定下载事件，并刷新安装管理页。
     *
     * @param info 要移除的下载事件。
     */
    fun removeSavedEventInfo(info: DownloadTask?) {
        // The key is computed once and used for all three queue removals; the database and map
        // removals below recompute it from the same task.
        val taskId = AppUtils2.getPackageVersionKey(info!!)
        val pkg = info!!.packageName
        val versionCode = info.versionCode
        AppLog.logInfoWithTag("a", "removeSavedEventInfo->package name:" + pkg + "version code:" + versionCode)
        // Takes the same monitor as saveEventInfo, so a delete cannot interleave with a save of
        // the same event.
        synchronized(eventStore) {
            DownloadManager.deleteDownloadEvent(AppUtils2.getPackageVersionKey(info))
        }
        infoByTaskId.remove(AppUtils2.getPackageVersionKey(info))
        infoByPackage.remove(pkg)
        removeFromList(taskId, activePackages)
        removeFromList(taskId, waitingPackages)
        removeFromList(taskId, finishedPackages)
        // With a version code of zero or below, entries stored under the bare package name are
        // dropped from both maps as well.
        if (versionCode <= 0L) {
            infoByTaskId.remove(pkg)
            infoByPackage.remove(pkg)
        }
        // Runs on every removal, including removals reached through clearEventInfo and
        // cancelEvent.
        refreshCalraNiaPage()
    }

    /**
     * 将下载事件置为下载完成状态并保存；尚未缓存时同时加入两张映射表。
     *
     * @param info 下载完成的事件。
     */
    fun storeAndMarkDone(info: DownloadTask?) {
        val taskId = AppUtils2.getPackageVersionKey(info!!)
        // A cached task wins over the passed one, so the status-6 save goes to the object other
        // callers already hold.
        val existing = infoByTaskId.get(taskId)
        if (existing == null) {
            // 第一次追踪此下载事件。
            info.status = 6
            infoByTaskId.put(taskId, info)
            infoByPackage.put(info.packageName, info)
            saveEventInfo(info)
        } else {
            existing.status = 6
            saveEventInfo(existing)
        }
    }

    /**
     * 移除包名对应的已有事件记录，使随后新建的事件取而代之。
     *
     * @param packageName 要清除事件的包名。
     */
    fun clearEventInfo(packageName: String?) {
        // Nothing happens for an empty name or an uncached package; the lookup reads only
        // infoByPackage, not the database.
        val info = getEventInfoByPackage(packageName) ?: return
        removeSavedEventInfo(info)
    }

    /**
     * 包名对应的事件尚未下载完成时，取消其下载任务。
     *
     * @param packageName 应当取消重复事件的包名。
     */
    fun removeRepetitionDowningInfo(packageName: String?) {
        val installedInfo = getEventInfoByPackage(packageName)
        // Only statuses below 6 are cancelled, so a task with status 6 or higher is left alone.
        if (installedInfo != null && installedInfo.status < 6) {
            AppLog.logInfoWithTag("a", "removeRepetitionDowningInfo>>>>>packageName = " + packageName)
            // The local cancel runs first and the AgdDownloadManager cancel second; the !! throws
            // for a null name here, after the local cancel has run.
            cancelDownloadTaskAndRefresh(packageName)
            AgdDownloadManager.cancelDownload(packageName!!)
        } else {
            AppLog.logInfoWithTag("a", "removeRepetitionDowningInfo installedInfo is null or STATE_DOWNLOAD_COMPLETE")
        }
    }

    /**
     * 清除指定包名的持久化恢复状态。
     *
     * @param packageName 要清除恢复状态的包名。
     */
    fun clearRestoreState(packageName: String?) {
        // Removing the key makes getRestoreState return -1 and isSaveRestoreState return false
        // afterwards.
        synchronized(lock) {
            DownloadManager.removeRestoreState(packageName)
        }
    }


    /**
     * 恢复继续：保存恢复状态 14 并分发恢复继续事件。
     *
     * @param packageName 要继续恢复的应用包名。为空时不执行任何操作。
     */
    fun restoreContinue(packageName: String?) {
        if (TextUtils.isEmpty(packageName)) {
            AppLog.logInfoWithTag("a", "RestoreAndMigrate restoreContinue packageName isEmpty")
            return
        }
        AppLog.logInfoWithTag("a", "RestoreAndMigrate restoreContinue downInfoChanged state = 14")
        val manager = RestoreManager.getInstance()
        AppLog.logInfoWithTag("g", "RESTORE>>> saveRestoreState>>> restore continue")
        // The RestoreManager state and the local preference state are written separately, so each
        // can hold a different number for the same package.
        manager.saveState(11, packageName)
        saveRestoreState(14, packageName)
        // The listener event code (17) differs from the stored state (14); listeners switch on the
        // event code.
        dispatcher.notifyDownStatus(newTaskMessage(packageName), 17)
    }

    /**
     * 恢复失败：保存恢复状态 13 并分发恢复失败事件。
     *
     * @param packageName 恢复失败的应用包名。为空时不执行任何操作。
     */
    fun restoreFailed(packageName: String?) {
        if (TextUtils.isEmpty(packageName)) {
            AppLog.logInfoWithTag("a", "RestoreAndMigrate restoreFailed packageName isEmpty")
            return
        }
        AppLog.logInfoWithTag("a", "RestoreAndMigrate restoreFailed downInfoChanged state = 13")
        val manager = RestoreManager.getInstance()
        AppLog.logInfoWithTag("g", "RESTORE>>> saveRestoreState>>> restore fail")
        manager.saveState(13, packageName)
        saveRestoreState(13, packageName)
        dispatcher.notifyDownStatus(newTaskMessage(packageName), 16)
    }

    /**
     * APK 不存在导致恢复失败：保存恢复状态 21 并分发带错误码的恢复失败事件。
     *
     * @param code 随事件分发的错误码。
     * @param packageName 缺少 APK 的应用包名。为空时不执行任何操作。
     */
    fun restoreFailedForApkNotExists(code: Int, packageName: String?) {
        if (TextUtils.isEmpty(packageName)) {
            AppLog.logInfoWithTag("a", "RestoreAndMigrate restoreFailedForApkNotExists packageName isEmpty")
            return
        }
        AppLog.logInfoWithTag("a", "RestoreAndMigrate restoreFailedForApkNotExists downInfoChanged state = 21")
        val manager = RestoreManager.getInstance()
        AppLog.logInfoWithTag("g", "RESTORE>>> saveRestoreState>>> restore fail apk not exists")
        manager.saveState(21, packageName)
        saveRestoreState(21, packageName)
        // Unlike the other restore methods, this one builds the message by hand so it can carry
        // the error code beside the package name.
        val msg = RestoreEventInfo()
        msg.packageName = packageName
        msg.code = code
        dispatcher.notifyDownStatus(msg, 16)
    }

    /**
     * 恢复初始化：清除已保存的恢复状态并分发恢复初始化事件。
     *
     * @param packageName 开始恢复的应用包名。为空时不执行任何操作。
     */
    fun restoreInit(packageName: String?) {
        if (TextUtils.isEmpty(packageName)) {
            AppLog.logInfoWithTag("a", "RestoreAndMigrate restoreInit packageName isEmpty")
            return
        }
        val manager = RestoreManager.getInstance()
        AppLog.logInfoWithTag("g", "RESTORE>>> saveRestoreState>>> restore init")
        manager.saveState(15, packageName)
        // Init clears the local preference instead of writing a number, so later reads fall back
        // to -1.
        clearRestoreState(packageName)
        dispatcher.notifyDownStatus(newTaskMessage(packageName), 11)
    }

    /**
     * 恢复重试：保存恢复状态 12 并分发恢复重试事件。
     *
     * @param packageName 重试恢复的应用包名。为空时不执行任何操作。
     */
    fun restoreRetry(packageName: String?) {
        if (TextUtils.isEmpty(packageName)) {
            AppLog.logInfoWithTag("a", "RestoreAndMigrate restoreRetry packageName isEmpty")
            return
        }
        AppLog.logInfoWithTag("a", "RestoreAndMigrate restoreRetry downInfoChanged state = 12")
        val manager = RestoreManager.getInstance()
        AppLog.logInfoWithTag("g", "RESTORE>>> saveRestoreState>>> restore retry")
        manager.saveState(12, packageName)
        saveRestoreState(12, packageName)
        dispatcher.notifyDownStatus(newTaskMessage(packageName), 15)
    }

    /**
     * 恢复成功：分发恢复成功事件。
     *
     * @param packageName 恢复成功的应用包名。为空时不执行任何操作。
     * @param directApp   为 true 时同时在恢复管理中记录成功状态。
     */
    fun restoreSuccess(packageName: String?, directApp: Boolean) {
        if (TextUtils.isEmpty(packageName)) {
            AppLog.logInfoWithTag("a", "RestoreAndMigrate restoreSuccess packageName isEmpty")
            return
        }
        AppLog.logInfoWithTag("a", "RestoreAndMigrate restoreSuccess downInfoChanged")
        // Without directApp only the event goes out; neither RestoreManager nor the local
        // preference is touched.
        if (directApp) {
            val manager = RestoreManager.getInstance()
            AppLog.logInfoWithTag("g", "RESTORE>>> saveRestoreState>>> restore success")
            manager.saveState(16, packageName)
        }
        dispatcher.notifyDownStatus(newTaskMessage(packageName), 14)
    }

    /**
     * 恢复等待：保存恢复状态 10 并分发恢复等待事件。
     *
     * @param packageName 等待恢复的应用包名。为空时不执行任何操作。
     */
    fun restoreWaiting(packageName: String?) {
        if (TextUtils.isEmpty(packageName)) {
            AppLog.logInfoWithTag("a", "RestoreAndMigrate restoreWaiting packageName isEmpty")
            return
        }
        AppLog.logInfoWithTag("a", "RestoreAndMigrate restoreWaiting downInfoChanged state = 10")
        val manager = RestoreManager.getInstance()
        AppLog.logInfoWithTag("g", "RESTORE>>> saveRestoreState>>> restore waiting")
        manager.saveState(10, packageName)
        saveRestoreState(10, packageName)
        dispatcher.notifyDownStatus(newTaskMessage(packageName), 12)
    }

    /**
     * 恢复中：保存恢复状态 11 并分发恢复中事件。
     *
     * @param packageName 正在恢复的应用包名。为空时不执行任何操作。
     */
    fun restoring(packageName: String?) {
        if (TextUtils.isEmpty(packageName)) {
            AppLog.logInfoWithTag("a", "RestoreAndMigrate restoring packageName isEmpty")
            return
        }
        AppLog.logInfoWithTag("a", "RestoreAndMigrate restoring downInfoChanged state = 11")
        val manager = RestoreManager.getInstance()
        AppLog.logInfoWithTag("g", "RESTORE>>> saveRestoreState>>> restoring")
        manager.saveState(11, packageName)
        saveRestoreState(11, packageName)
        dispatcher.notifyDownStatus(newTaskMessage(packageName), 13)
    }

    /**
     * 持久化指定应用当前的恢复状态码到首选项中。
     *
     * @param state 恢复状态值。
     * @param pkg 被持久化恢复状态的包名。
     */
    fun saveRestoreState(state: Int, pkg: String?) {
        synchronized(lock) {
            AppLog.logInfoWithTag("a", "saveRestoreState>>>>>packageName=" + pkg)
            // Runs under lock, the same monitor as getRestoreState and isSaveRestoreState, so a
            // read never sees a half-applied change.
            PrefsHelper.getInstance("sp_restore_state").putInt(state, pkg, false)
        }
    }

    /**
     * 将事件置为下载完成状态，移出全部队列，保存并通知。
     *
     * @param info 下载完成的事件。
     */
    fun markInstalled(info: DownloadTask?) {
        // The key is removed from every queue, so getActiveEventInfos will not return this task
        // again.
        info!!.status = 6
        val taskId = AppUtils2.getPackageVersionKey(info)
        removeFromList(taskId, activePackages)
        removeFromList(taskId, finishedPackages)
        removeFromList(taskId, waitingPackages)
        saveEventInfo(info)
        // Listeners receive event code 6, the same number as the status.
        dispatcher.notifyDownInfoChanged(info, 6, 0)
    }

    /**
     * 标记安装成功，记录时间并通知监听方。
     *
     * @param info 已安装成功的应用对应的下载事件。
     */
    fun markInstallSuccess(info: DownloadTask?) {
        info!!.status = 8
        // Status 8 and the timestamp stay in memory only; nothing here saves them, and listeners
        // get event code 10.
        info.createTime = System.currentTimeMillis()
        dispatcher.notifyDownInfoChanged(info, 10, 0)
    }

    /**
     * 将事件置为等待下载状态，保存并移入活跃队列。
     *
     * @param info 准备下载的事件。
     * @param isMarkDone 为 true 时同时通知监听方。
     */
    fun readyToDownload(info: DownloadTask?, isMarkDone: Boolean) {
        try {
            // The !! sits inside the try, so a null task throws a NullPointerException that the
            // catch below logs instead of propagating.
            info!!.status = 0
            saveEventInfo(info)
            val taskId = AppUtils2.getPackageVersionKey(info)
            // Removing from the other queues before adding keeps the key in the active queue only.
            removeFromList(taskId, waitingPackages)
            removeFromList(taskId, finishedPackages)
            addToListIfAbsent(taskId, activePackages)
            if (isMarkDone) {
                dispatcher.notifyDownInfoChanged(info, 1, 0)
            }
        } catch (e: Exception) {
            CommonHelper.logError(e, StringBuilder("readyToDownload exception>>>>>"), "a")
        }
    }

    /**
     * 读取当前持久化的恢复状态值。
     *
     * @param pkg 正在检查的应用包名。
     * @return 已保存的恢复状态，若未保存则返回 -1。
     */
    fun getRestoreState(pkg: String?): Int {
        synchronized(lock) {
            AppLog.logInfoWithTag("a", "getRestoreState>>>>>packageName=" + pkg)
            return PrefsHelper.getInstance("sp_restore_state").preferences.getInt(pkg, -1)
        }
    }

    /**
     * 获取主映射表中全部事件的快照。
     *
     * @return 所有事件的快照列表。
     */
    fun getAllEventInfos(): ArrayList<DownloadTask?> {
        // The list is detached from the map, but it holds the same task objects, so changes to
        // them show through.
        val snapshot = ArrayList<DownloadTask?>()
        for (entry in infoByTaskId.entries) {
            snapshot.add(entry.value)
        }
        return snapshot
    }

    /**
     * 获取活跃队列中处于状态 0、1、2、4 的事件；WiFi 网络下同时取出等待队列中的事件。
     * 不再满足条件的任务键会从队列中移除。
     *
     * @return 需要继续处理的事件列表。
     */
    fun getActiveEventInfos(): ArrayList<DownloadTask?> {
        val results = ArrayList<DownloadTask?>()
        // The active queue's monitor is held for the whole call, and the waiting queue's is taken
        // inside it, so this nests in that order.
        synchronized(activePackages) {
            var i = 0
            while (i < activePackages.size) {
                // getEventInfo may read the database on a cache miss, so this loop can do disk
                // work while holding the lock.
                val info = getEventInfo(activePackages.get(i))
                if (info == null || (info.status != 0 && info.status != 2 && info.status != 1 &&
                            info.status != 4)
                ) {
                    // The index does not advance after a removal, since the next key has shifted
                    // into slot i. With keys a_1 (status 1), b_2 (status 6) and c_3 (not found),
                    // the result is [a_1] and the queue shrinks to [a_1].
                    activePackages.removeAt(i)
                } else {
                    results.add(info)
                    i++
                }
            }
            // Waiting keys are only read on WiFi. On other networks they stay queued untouched,
            // and stale ones are pruned on the next WiFi call.
            if (CommonUtils.isWifiNetwork()) {
                synchronized(waitingPackages) {
                    val j = waitingPackages.iterator()
                    while (j.hasNext()) {
                        val info = getEventInfo(j.next())
                        if (info == null || (info.status != 0 && info.status != 2 && info.status != 1 &&
                                    info.status != 4)
                        ) {
                            j.remove()
                        } else {
                            results.add(info)
                        }
                    }
                }
            }
        }
        return results
    }

    /**
     * 通过任务键检索单个下载事件，缓存未命中时从数据库读取并加入缓存。
     *
     * @param taskId 要查找的任务键。
     * @return 匹配的下载事件；未找到返回 null。
     */
    fun getEventInfo(taskId: String?): DownloadTask? {
        val entry = infoByTaskId.get(taskId)
        if (entry != null) {
            return entry
        }

        // On a miss the database row is wrapped in a new DownloadTask, and both maps are filled
        // before it is returned.
        val entity = DownloadDbAccess.getDownloadByTaskId(taskId)
        val stored: DownloadTask? = if (entity == null) null else DownloadTask(entity)
        if (stored != null) {
            // The task is cached under the key computed from the loaded task, not under the taskId
            // argument.
            val key = AppUtils2.getPackageVersionKey(stored)
            infoByTaskId.put(key, stored)
            infoByPackage.put(stored.packageName, stored)
            return stored
        }
        return null
    }

    /**
     * 按包名查找缓存的事件记录。
     *
     * @param pkg 目标应用包名。
     * @return 匹配的事件；包名为空或未找到时返回 null。
     */
    fun getEventInfoByPackage(pkg: String?): DownloadTask? {
        // Only infoByPackage is consulted, so a task not yet cached is not found here even if the
        // database has it.
        return if (!TextUtils.isEmpty(pkg)) {
            infoByPackage.get(pkg)
        } else {
            null
        }
    }

    /**
     * 从数据库加载全部下载事件到内存映射表，并按状态分入各队列。
     */
    fun initData() {
        try {
            // Intended for a single call at startup. It fills the maps and queues without clearing
            // them first, and adds keys without the duplicate check that addToListIfAbsent does.
            val events = DownloadManager.getAllDownloadEvents()
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val info = iterator.next()
                val key = AppUtils2.getPackageVersionKey(info!!)
                infoByTaskId.put(key, info)
                infoByPackage.put(info.packageName, info)
                val status = info.status
                // Statuses 0, 1 and 4 go to active, 2 to waiting, and 3, 5 and 9 to finished. Any
                // other status, such as 6, is cached but left out of every queue.
                if (status != 0 && status != 1) {
                    if (status == 2) {
                        waitingPackages.add(key)
                    } else if (status == 3) {
                        finishedPackages.add(key)
                    } else if (status != 4) {
                        if (status == 5 || status == 9) {
                            finishedPackages.add(key)
                        }
                    } else {
                        activePackages.add(key)
                    }
                } else {
                    activePackages.add(key)
                }
            }
            AppLog.logInfoWithTag("a", "------------\${}---------mPackageEventInfoMap--------" + infoByPackage.size)
        } catch (ex: Exception) {
            CommonHelper.logError(ex, StringBuilder("initData exception>>>>>"), "a")
        }
    }

    /**
     * 安装出错：置为状态 9，删除安装包，移入已结束队列，通知并上报错误。
     *
     * @param info 出错的下载事件。
     * @param errorCode 错误码。
     */
    fun reportInstallError(info: DownloadTask?, errorCode: Int) {
        // The task is saved with status 9 and cachedSize 0 before its file is deleted, so a
        // failure in deleteFile still leaves the error recorded.
        info!!.status = 9
        info.cachedSize = 0L
        saveEventInfo(info)
        info.deleteFile()
        val taskId = AppUtils2.getPackageVersionKey(info)
        removeFromList(taskId, activePackages)
        removeFromList(taskId, waitingPackages)
        // Moving to the finished queue means getActiveEventInfos will not pick this task up again.
        addToListIfAbsent(taskId, finishedPackages)

        dispatcher.notifyDownInfoChanged(info, 9, errorCode)
        // The message is just the decimal code; for the -1008 used by onDownloadComplete it is
        // "-1008".
        val errorMsg = "" + errorCode
        AppLog.logWarnWithTag("g", "installApp reportInstallError errorMsg = $errorMsg")
        ReportUtils.reportInstallFail(info, errorCode, errorMsg ?: "")
    }

    /**
     * 安装失败：恢复为下载完成状态，通知并上报失败原因。
     *
     * @param info 安装失败的下载事件。
     * @param errorCode 错误码。
     * @param errorMsg 错误描述。
     */
    fun reportInstallFail(info: DownloadTask?, errorCode: Int, errorMsg: String?) {
        // Status goes back to 6 in memory only, without a save. Listeners get event code 8, and
        // the error code goes only to the report.
        info!!.status = 6
        dispatcher.notifyDownInfoChanged(info, 8, 0)
        AppLog.logWarnWithTag("g", "installApp reportInstallFail errorMsg = $errorMsg")
        ReportUtils.reportInstallFail(info, errorCode, errorMsg ?: "")
    }

    /**
     * 检查指定包的恢复状态是否被持久化。
     *
     * @param pkg 要检查的包名。
     * @return 已保存恢复状态时返回 true。
     */
    fun isSaveRestoreState(pkg: String?): Boolean {
        synchronized(lock) {
            AppLog.logInfoWithTag("a", "isSaveRestoreState>>>>>packageName=" + pkg)
            // This checks only that the key exists, whatever value is stored.
            return PrefsHelper.getInstance("sp_restore_state").preferences.contains(pkg)
        }
    }

    /**
     * 将事件置为下载中状态，保存并通知。
     *
     * @param info 开始下载的事件。
     */
    fun markDownloading(info: DownloadTask?) {
        info!!.status = 2
        val source = info.source
        // For these five sources cachedSize is refreshed from queryStoredSize before the save, so
        // the stored size is the freshly queried one.
        if (source == AppSource.DEVELOP || source == AppSource.RUN || source == AppSource.ICP_WEBURL || source == AppSource.XAPK || source == AppSource.OVERSEAS) {
            info.cachedSize = info.queryStoredSize()
        }
        saveEventInfo(info)
        // Status 2 is sent to listeners as event code 1; markDownloadQueued uses the reverse
        // pairing, status 1 with event code 2.
        dispatcher.notifyDownInfoChanged(info, 1, 0)
    }

    /**
     * 将事件置为排队状态，保存、移入活跃队列并通知。
     *
     * @param info 排队的下载事件。
     */
    fun markDownloadQueued(info: DownloadTask?) {
        info!!.status = 1
        val source = info.source
        if (source == AppSource.DEVELOP || source == AppSource.RUN || source == AppSource.ICP_WEBURL || source == AppSource.XAPK || source == AppSource.OVERSEAS) {
            info.cachedSize = info.queryStoredSize()
        }
        saveEventInfo(info)
        val taskId = AppUtils2.getPackageVersionKey(info)
        removeFromList(taskId, waitingPackages)
        removeFromList(taskId, finishedPackages)
        // Unlike markDownloading, this also puts the key in the active queue so
        // getActiveEventInfos returns it.
        addToListIfAbsent(taskId, activePackages)
        dispatcher.notifyDownInfoChanged(info, 2, 0)
    }

    /**
     * 将事件置为下载失败状态，保存并通知。
     *
     * @param info 失败下载的事件。
     * @param errorCode 随通知传递的错误码。
     */
    fun markDownloadFailed(info: DownloadTask?, errorCode: Int) {
        // Only this method and cancelEvent accept null quietly; the other mark methods use !! and
        // throw.
        if (info == null) {
            AppLog.logWarnWithTag("a", "downloadFailed return>>>>>info is null")
            return
        }
        info.status = 4
        val source = info.source
        if (source == AppSource.DEVELOP || source == AppSource.RUN || source == AppSource.ICP_WEBURL || source == AppSource.XAPK || source == AppSource.OVERSEAS) {
            info.cachedSize = info.queryStoredSize()
        }
        saveEventInfo(info)
        dispatcher.notifyDownInfoChanged(info, 4, errorCode)
    }

    /**
     * 登记新的下载事件并放入活跃或等待队列。
     * 已有同键事件且未处于下载完成/安装阶段时，沿用已有事件。
     *
     * @param info 新的下载事件。
     * @param ignoreNetwork 为 true 时总是放入活跃队列。
     * @return 实际使用的下载事件；事件为空或应用已安装时返回 null。
     */
    fun checkDownloadEvent(info: DownloadTask?, ignoreNetwork: Boolean): DownloadTask? {
        // Nothing is written to the database here; the task is only cached and queued.
        if (info == null) {
            AppLog.logWarnWithTag("a", "checkDownloadEvent return>>>>>newEventInfo is null")
            return null
        }
        var event: DownloadTask = info
        val versionKey = AppUtils2.getPackageVersionKey(info)
        val existing = infoByTaskId.get(versionKey)
        val pkg = info.packageName
        // A new key is cached as passed; the package map is only updated for a non-empty name.
        if (existing == null) {
            infoByTaskId.put(versionKey, info)
            if (!TextUtils.isEmpty(pkg)) {
                infoByPackage.put(pkg, info)
            }
        } else {
            val state = existing.status
            // Existing statuses 6 to 8 get special handling. If the app is already installed, the
            // call returns null; if the existing APK is usable, it returns that task. Otherwise
            // the new task replaces it in both maps.
            if (state >= 6 && state <= 8) {
                val existingPkg = existing.packageName
                // An install state of 2 from PackageUtil leads to syncAfterAppInstalled and a null
                // return, so no new download is queued.
                if (PackageUtil.getAppInstallState(existing.versionCode, existingPkg) == 2) {
                    AppLog.logWarnWithTag("a", "checkDownloadEvent return>>>>>has installed")
                    syncAfterAppInstalled(existingPkg)
                    return null
                }
                if (existing.isApkAvailable()) {
                    return existing
                }
                // The stale finished entry is overwritten, so the new task becomes the cached one
                // under the same key.
                infoByTaskId.put(versionKey, info)
                if (!TextUtils.isEmpty(pkg)) {
                    infoByPackage.put(pkg, info)
                }
            } else {
                // For any other existing status, such as a paused 3, the cached object is kept and
                // the caller receives it instead of its own argument.
                event = existing
            }
        }
        // On a mobile network the key goes to the waiting queue, unless ignoreNetwork is set or
        // AppInitializer.isFlowInstallOn is true; every other case goes to active.
        if (CommonUtils.isMobileNetwork() && !ignoreNetwork && !AppInitializer.isFlowInstallOn) {
            addToListIfAbsent(AppUtils2.getPackageVersionKey(event), waitingPackages)
        } else {
            addToListIfAbsent(AppUtils2.getPackageVersionKey(event), activePackages)
        }
        return event
    }

    /**
     * 暂停下载：移入已结束队列，保存并通知。
     *
     * @param info 暂停的下载事件。
     */
    fun markDownloadPaused(info: DownloadTask?) {
        val taskId = AppUtils2.getPackageVersionKey(info!!)
        removeFromList(taskId, activePackages)
        removeFromList(taskId, waitingPackages)
        addToListIfAbsent(taskId, finishedPackages)
        info!!.markComplete()
        saveEventInfo(info)
        dispatcher.notifyDownInfoChanged(info, 3, 0)
    }

    /**
     * 取消事件：移除其全部记录并置为已取消状态。
     *
     * @param info 需要取消的下载事件。
     */
    fun cancelEvent(info: DownloadTask?) {
        if (info == null) {
            AppLog.logWarnWithTag("a", "eventCancel return>>>>>info is null")
            return
        }
        removeSavedEventInfo(info)
        info.status = -1
        info.cachedSize = 0L
    }

    /**
     * 下载完成后校验安装包的包名、版本号、文件大小以及是否已装有更高版本，
     * 校验通过时置为下载完成状态，否则上报安装错误 -1008。
     *
     * @param info 下载刚完成的应用事件。
     */
    fun onDownloadComplete(info: DownloadTask?) {
        info!!.status = 6
        val fileSize = info.fileSize
        val apkFileSize: Long = if (info.apkFile.exists()) {
            try {
                // If canonicalPath throws, the length is never read and the size falls back to 0,
                // which then fails the size check below.
                info.apkFile.canonicalPath
                info.apkFile.length()
            } catch (e: IOException) {
                AppLog.logErrorWithTag("a", "downloadComplete exception>>>>>" + e.message)
                0L
            }
        } else {
            0L
        }
        val versionCode = info.versionCode
        val pkg = info.packageName
        val objectSource = info.source
        val isApkFileVCodeUsable: Boolean
        // XAPK tasks skip the archive parse and count as matching. Other sources must report the
        // same package name and the same long version code.
        if (objectSource != AppSource.XAPK) {
            val file = info.apkFile
            val packageArchiveInfo = try {
                if (AppLog.isBlank(file.canonicalPath)) {
                    AppLog.logInfoWithTag("e", "isApkFileUsable>>>>>apkFile.canonicalPath is null")
                }
                appContext!!.packageManager.getPackageArchiveInfo(file.canonicalPath, 16384)
            } catch (e: IOException) {
                AppLog.logErrorWithTag("PackageUtil",
                        "downloadComplete isApkFileUsable packageName = " + pkg + "  IOException = " + e.message)
                // An IOException here is rethrown unchecked, so the method exits before any queue
                // or status change beyond status 6.
                throw RuntimeException(e)
            }
            if (packageArchiveInfo == null) {
                AppLog.logErrorWithTag("PackageUtil", "downloadComplete isApkFileUsable packageName = " + pkg + "  pInfo == null")
                isApkFileVCodeUsable = false
            } else {
                val isPackageMatched = TextUtils.equals(packageArchiveInfo.packageName, pkg)
                AppLog.logInfoWithTag("PackageUtil",
                        "downloadComplete isApkFileUsable packageName = " + pkg + " pInfo.packageName ="
                                + packageArchiveInfo.packageName)
                val longVersionCode = packageArchiveInfo.longVersionCode
                val isVersionMatched = longVersionCode == versionCode
                AppLog.logInfoWithTag("PackageUtil",
                        "downloadComplete isApkFileUsable packageName = " + pkg + " versionCode =" + longVersionCode
                                + " verCode = " + versionCode)
                isApkFileVCodeUsable = isPackageMatched && isVersionMatched
            }
        } else {
            isApkFileVCodeUsable = true
        }
        // The file's size must equal fileSize exactly. For example, fileSize 1000 with a 999-byte
        // file fails.
        val isApkFileSizeUsable = apkFileSize == fileSize
        // Reads the installed version through PackageUtil, so a device that already has a newer
        // build fails the check.
        val isExistsHeightVer = PackageUtil.isExistsHigherVersion(versionCode, pkg)
        AppLog.logErrorWithTag("a", "downloadComplete  appName = ${info.label} isApkFileVCodeUsable = $isApkFileVCodeUsable " +
                "isApkFileSizeUsable = $isApkFileSizeUsable isExistsHeightVer = $isExistsHeightVer")
        // The checks only matter for DEVELOP, RUN and OVERSEAS. Any other source, including XAPK,
        // always takes the success branch. A DEVELOP task with the size mismatch above goes to
        // reportInstallError.
        if (objectSource != AppSource.DEVELOP && objectSource != AppSource.RUN && objectSource != AppSource.OVERSEAS ||
                isApkFileVCodeUsable && isApkFileSizeUsable && !isExistsHeightVer) {
            val taskId = AppUtils2.getPackageVersionKey(info)
            removeFromList(taskId, activePackages)
            removeFromList(taskId, finishedPackages)
            removeFromList(taskId, waitingPackages)
            saveEventInfo(info)
            dispatcher.notifyDownInfoChanged(info, 6, 0)
        } else {
            // reportInstallError overwrites the status 6 set at the top with 9 and moves the key
            // to the finished queue.
            reportInstallError(info, -1008)
        }
    }

    /**
     * 取消指定包名的外部下载任务，分发取消事件并刷新安装管理页。
     *
     * @param pkg 要取消下载的包名。
     */
    fun cancelDownloadTaskAndRefresh(pkg: String?) {
        CommonHelper.logValue("cancelDownloadTaskAndRefresh>>>>>packageName = ", pkg, "a")
        // A null name reaches the external cancel as an empty string. The event and its code 18 go
        // out only for a non-empty name, while the page refresh always runs.
        ExternalDownloadUtils.cancelDownloadTask(appContext!!, pkg ?: "")
        if (TextUtils.isEmpty(pkg)) {
            AppLog.logInfoWithTag("a", "eventCancel migrating packageName isEmpty")
        } else {
            val msg = newTaskMessage(pkg)
            dispatcher.notifyDownStatus(msg, 18)
        }
        refreshCalraNiaPage()
    }

    /**
     * 发送广播刷新软件安装管理页。
     */
    fun refreshCalraNiaPage() {
        AppLog.logInfoWithTag("a", "refreshCalraNiaPage>>>>>")
        if (appContext != null) {
            // The two-argument sendBroadcast delivers the intent only to receivers holding the
            // named permission.
            appContext.sendBroadcast(Intent("com.obtezo.appstore.lite.start.mobilenetwork.download"),
                    "com.obtezo.appstore.lite.permissions.ACTION_START_MOBILENETWORK_DOWNLOAD")
        }
    }

    /**
     * 应用安装后同步其下载事件状态，并在需要时重新计算可更新应用数量。
     *
     * @param pkg 已安装应用的包名。
     */
    fun syncAfterAppInstalled(pkg: String?) {
        CommonHelper.logValue("syncAfterAppInstalled>>>>>pkgName=", pkg, "a")
        // 已安装版本号与版本名；未安装时为 null
        val installed = if (pkg != null) {
            try {
                val packageInfo = AppContextHolder.getContext().packageManager.getPackageInfo(pkg, 16384)
                if (packageInfo != null) {
                    Pair(packageInfo.longVersionCode, packageInfo.versionName)
                } else {
                    null
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
        if (installed == null) {
            AppLog.logInfoWithTag("a", "syncAfterAppInstalled>>>>>not instaled")
            return
        }
        val installedVersion = installed.first
        var installedInfo = getEventInfoByPackage(pkg)
        if (installedInfo == null) {
            AppLog.logInfoWithTag("a", "syncAfterAppInstalled>>>>>installedInfo is null get for taskId")
            // Falls back to the database through a key built like AppUtils2 keys. Package
            // com.example.app at version 120 gives "com.example.app_120".
            installedInfo = getEventInfo(pkg + "_" + installedVersion)
        }
        AppLog.logInfoWithTag("a",
                StringBuilder("syncAfterAppInstalled>>>>>\ninstalledInfo=").append(installedInfo).append("\nverCode=")
                        .append(installedVersion).append("\ninstalledInfo.getIAppVersionCode=")
                        .append(if (installedInfo == null) "" else "${installedInfo.versionCode}\ncurrState=${installedInfo.status}\nsource=${installedInfo.source}")
                        .toString())
        if (installedInfo != null) {
            // The APP_INSTALL_SUCCESS report is skipped only when installReportState is 1.
            if (installedInfo.installReportState != 1) {
                InstallEventReporter.report(installedInfo, "APP_INSTALL_SUCCESS")
            }
            val targetVersion = installedInfo.versionCode
            val isSilent = installedInfo.isSilentInstall
            val source = installedInfo.source
            // AGD tasks with status 6, 7 or 8 succeed only when the installed version is at least
            // the task's, and are cancelled otherwise. ICP_WEBURL tasks succeed whatever the
            // version. Other sources outside the set of four are ignored.
            if (source != AppSource.DEVELOP && source != AppSource.RUN && source != AppSource.XAPK && source != AppSource.OVERSEAS) {
                if (source == AppSource.AGD) {
                    val state = installedInfo.status
                    if (state == 6 || state == 7 || state == 8) {
                        if (installedVersion >= targetVersion) {
                            AppLog.logInfoWithTag("a", "syncAfterAppInstalled>>>>>AGD appInstallSuccess")
                            markInstallSuccess(installedInfo)
                            // The flag means onInstallSuccess runs at most once per task object.
                            // Silent installs still set the flag but skip the callback.
                            if (!installedInfo.installSuccessHandled) {
                                installedInfo.installSuccessHandled = true
                                if (!isSilent) {
                                    InstallResultHandler.onInstallSuccess(installedInfo)
                                }
                            }
                        } else {
                            cancelDownloadTaskAndRefresh(pkg)
                        }
                    }
                } else if (source == AppSource.ICP_WEBURL) {
                    // No version comparison is made for this source; seeing the package installed
                    // is enough to mark success.
                    AppLog.logInfoWithTag("a", "syncAfterAppInstalled>>>>>web link")
                    markInstallSuccess(installedInfo)
                    if (!installedInfo.installSuccessHandled) {
                        installedInfo.installSuccessHandled = true
                        if (!isSilent) {
                            InstallResultHandler.onInstallSuccess(installedInfo)
                        }
                    }
                }
            } else if (installedVersion >= targetVersion) {
                // For DEVELOP, RUN, XAPK and OVERSEAS, cleanup is posted to another thread before
                // the task is marked successful.
                ThreadUtils.postTask(ApkCleanupTask(installedInfo, 1))
                AppLog.logInfoWithTag("a", "syncAfterAppInstalled>>>>>appInstallSuccess")
                markInstallSuccess(installedInfo)
                if (!installedInfo.installSuccessHandled) {
                    installedInfo.installSuccessHandled = true
                    if (!isSilent) {
                        InstallResultHandler.onInstallSuccess(installedInfo)
                    }
                }
            } else {
                // If the installed version is below the task's, the task goes back to status 6 and
                // listeners are notified, without a save.
                installedInfo.status = 6
                dispatcher.notifyDownInfoChanged(installedInfo, 6, 0)
            }
        }
        val updateManager = AppUpdateManager.getInstance()
        // The update list is rebuilt only when the entry is not ignored and the installed version
        // reaches its version code. For example, installed 120 against an update of 120 refreshes;
        // 119 does not.
        val updateInfo = updateManager.updatesByPackage.get(pkg) as UpdateAppInfo?
        if (updateInfo != null && !updateInfo.isIgnored && installedVersion >= updateInfo.versionCode) {
            updateManager.refreshUpdateList()
            AppLog.logInfoWithTag("AppUpdateModule", "asyncComputeUpdateAppNumAndBroadcast onAppInstalled")
        }
    }

    companion object {
        /**
         * The singleton holds appContext, which comes from getRootContext.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: DownloadEventManager? = null

        /** 下载事件的持久化存储，在创建实例时赋值 */
        lateinit var eventStore: DownloadManager

        /**
         * 获取下载事件管理器的单例实例。
         *
         * @return 全局共享的下载事件管理器。
         */
        @JvmStatic
        fun getInstance(): DownloadEventManager {
            // Double-checked locking on the class: the outer check avoids the monitor after
            // creation, and the inner check stops two threads from each building an instance.
            if (instance == null) {
                synchronized(DownloadEventManager::class.java) {
                    if (instance == null) {
                        instance = DownloadEventManager()
                    }
                }
            }
            return instance!!
        }

        /**
         * 从指定队列列表中移除第一条对应 taskId 的记录。
         */
        @JvmStatic
        fun removeFromList(taskId: String?, list: ArrayList<String?>?) {
            // The lock is the list itself, which is also the monitor getActiveEventInfos holds, so
            // queue edits do not interleave with its scan.
            synchronized(list!!) {
                for (i in list.indices) {
                    val key = list.get(i)
                    // Only the first match is removed; the loop stops at once, so later duplicates
                    // stay.
                    if (key == taskId) {
                        list.removeAt(i)
                        break
                    }
                }
            }
        }

        /**
         * 将 taskId 追加到指定队列列表中（如果队列中尚不存在）。
         */
        @JvmStatic
        fun addToListIfAbsent(taskId: String?, list: ArrayList<String?>?) {
            // The scan and the add run under one monitor, so two callers cannot both miss the key
            // and add it twice.
            synchronized(list!!) {
                var has = false
                synchronized(list) {
                    for (i in list.indices) {
                        val key = list.get(i)
                        if (key == taskId) {
                            has = true
                        }
                    }
                }
                if (!has) {
                    list.add(taskId)
                }
            }
        }

        /**
         * 将下载事件保存到数据库；已取消（状态 -1）的事件不保存。
         *
         * @param info 包含最新状态的下载事件对象。
         */
        @JvmStatic
        fun saveEventInfo(info: DownloadTask?) {
            // Shares eventStore's monitor with removeSavedEventInfo, which means getInstance must
            // already have run.
            synchronized(eventStore) {
                // The status -1 check makes a cancelled task unsaveable. cancelEvent sets -1 after
                // deleting, so no later save can bring the row back.
                if (info!!.status != -1) {
                    DownloadManager.saveDownloadEvent(info)
                } else {
                    AppLog.logWarnWithTag("a", "eventInfoChanged->package name:" + info.packageName + ", this event has been canceled, do not save")
                }
            }
        }

        /**
         * 构造只带包名的恢复事件消息。
         *
         * @param pkg 目标应用的包名。
         * @return 已填充包名的 RestoreEventInfo 实例。
         */
        @JvmStatic
        fun newTaskMessage(pkg: String?): RestoreEventInfo {
            // Only packageName is set, so listeners of these messages get no code, unlike
            // restoreFailedForApkNotExists.
            val result = RestoreEventInfo()
            result.packageName = pkg
            return result
        }
    }
}
