/*
 * A single Handler subclass does one of four jobs, chosen by the constructor called. It turns
 * restore status reports into calls on DownloadEventManager and the restore managers. It forwards
 * download commands to a DownloadDispatcher. It rotates the search hint words on a
 * CommonMainTitleView. It merges download task snapshots into the storage of a CalraNiaController.
 * The kind field picks which branch of handleMessage runs, and target holds the object that branch
 * casts and uses. The two looper constructors run on the given looper, while the other two use
 * Handler's no-argument constructor, which binds to the calling thread's Looper.
 */
package com.obtezo.appstore.lite.apprestore.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.RemoteException
import android.text.TextUtils
import com.obs.services.internal.CommonHelper
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfo
import com.obtezo.appstore.lite.apprestore.data.RestoreStatus
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.ThreadUtils
import com.obtezo.appstore.lite.corelib.widgets.CommonMainTitleView
import app.download.AgdTaskRunnable
import app.download.DownloadDispatcher
import app.download3.DownloadTask
import app.download3.RestoreEventInfo
import app.packages.TaskCenter
import app.packages.RestoreManager as RestoreAppListManager
import app.restore2.RestoreManager as RestoreServiceManager
import app.db.dao.ServerAppRestoreStorage
import app.download.manage.DownloadEventManager
import app.download.util.DownloadHelper
import app.downloadmanager.DownloadException
import app.calrania.CalraNiaController
import app.calrania.InstallItem
import app.download4.DownloadTaskDao
import app.util2.AppLog
import app.util.AppUtils2
import java.lang.ref.WeakReference

/**
 * 用于接收下载,安装事件的handler
 */
class AppEventHandler : Handler {
    /**
     * Fixed by the constructor used: 0 restore (AutoRestoreManager), 1 download (DownloadDispatcher
     * set later through target), 2 title view, 3 install controller. It selects the branch in
     * handleMessage and never changes.
     */
    @JvmField
    val kind: Int

    /**
     * The object the selected branch works on: an AutoRestoreManager for kind 0, a
     * DownloadDispatcher for kind 1, a WeakReference to the title view for kind 2 and a
     * CalraNiaController for kind 3. For kind 1 it must be assigned before any message whose
     * branch casts it arrives, because casting null to a non-null type throws.
     */
    @JvmField
    var target: Any? = null

    /**
     * The looper is force-unwrapped, so passing null throws a NullPointerException before the
     * handler exists.
     */
    constructor(looper: Looper?) : super(looper!!) {
        kind = 1
    }

    /**
     * The manager is stored only so the restore branch can check its type; the handling itself
     * goes through AutoRestoreManager's static members.
     */
    constructor(manager: AutoRestoreManager?, looper: Looper?) : super(looper!!) {
        kind = 0
        target = manager
    }

    /**
     * Has no looper argument, so this handler delivers on the Looper of the thread that constructs
     * it, and that thread must already have one.
     */
    constructor(jobServer: CalraNiaController?) {
        kind = 3
        target = jobServer
    }

    /**
     * The view is held weakly so a pending delayed message does not keep the view alive; once it
     * is collected, the rotation loop in branch 2 stops.
     */
    constructor(view: CommonMainTitleView) {
        kind = 2
        target = WeakReference(view)
    }

    /**
     * Dispatches on kind rather than on the message alone. The same what value means different
     * things in each branch, and the else branch serves kind 3.
     */
    override fun handleMessage(msg: Message) {
        when (kind) {
            0 -> {
                AppLog.logWarnWithTag(
                    TAG,
                    "RESTORE>>> initHandler RestoreCallback handleMessage eventFlag=" + msg.what
                )
                // Only RESTORE_STATUS (1) messages are handled; every other what value is logged
                // and dropped.
                if (msg.what == RESTORE_STATUS) {
                    AppLog.logWarnWithTag(TAG, "RESTORE>>> initHandler RestoreCallback handleMessage")
                    // msg.obj must be a RestoreStatus; any other object throws ClassCastException
                    // and a null throws NullPointerException.
                    val status = msg.obj as RestoreStatus
                    // Only a cast check: throws ClassCastException if target is not an
                    // AutoRestoreManager; the result is not used, and AutoRestoreManager is then
                    // reached through its static members.
                    target as AutoRestoreManager
                    val app = status.restoreAppInfo

                    // A status without restoreAppInfo throws here, so none of the status branches
                    // below run for it.
                    val packageName = app!!.packageName
                    val statusCode = status.status
                    // With errorInfo code 5, reason "x" and canRetry false, the log suffix reads
                    // ", errorInfo.code=5, errorInfo.reason=x, errorInfo.canRetry=false"; with no
                    // errorInfo it is empty.
                    val logInfo = if (status.errorInfo == null) "" else ", errorInfo.code=" + status.errorInfo?.code +
                            ", errorInfo.reason=" + status.errorInfo?.reason +
                            ", errorInfo.canRetry=" + status.errorInfo?.canRetry
                    AppLog.logInfoWithTag(
                        TAG, "RESTORE>>> updateStatus>>>pkg=" + packageName + ", status=" + statusCode + logInfo
                    )
                    // Codes 11, 12 and 21 mark the app as restoring, 13 and 23 go through failure
                    // or retry handling, 14 and 24 continue, and 22 is success. Any other code
                    // only produces the log line above.
                    when (statusCode) {
                        11, 12, 21 -> DownloadEventManager.getInstance()
                            .restoring(app.packageName)
                        13, 23 -> {
                            val tempInfo6 = status.restoreAppInfo
                            val localTaskBtoTemp = AutoRestoreManager
                                .findRestoreAppInfo(tempInfo6?.packageName)
                            // The first toast action (0) is launched only for status 13 with an
                            // error on an app whose stored restore scene is "clone".
                            if (status.status == 13 && status.errorInfo != null) {
                                if (localTaskBtoTemp != null && "clone" == localTaskBtoTemp.restoreScene) {
                                    CommonUtils.launchOnDefaultDispatcher(RestoreErrorToastAction(status, 0))
                                }
                            }
                            // The second toast action (1) is launched for any error on a known
                            // app, so a clone failure with status 13 launches both actions.
                            if (status.errorInfo != null) {
                                if (localTaskBtoTemp != null) {
                                    CommonUtils.launchOnDefaultDispatcher(RestoreErrorToastAction(status, 1))
                                }
                            }
                            val restoreList = ArrayList<RestoreAppInfo>()
                            val temp2 = status.restoreAppInfo
                            val packageNameTemp: String? = temp2?.packageName
                            // The same package is looked up again; this result decides which of
                            // the failure or retry sub-branches runs.
                            val restoreAppInfoRestore =
                                AutoRestoreManager.findRestoreAppInfo(packageNameTemp)
                            // An error that cannot be retried takes the failure path. No error, or
                            // a retryable error, takes the retry path, which also resumes
                            // automatic restore.
                            if (status.errorInfo != null && !status.errorInfo!!.canRetry) {
                                //恢复失败
                                if (status.status == 13 && status.errorInfo != null &&
                                    restoreAppInfoRestore != null && "clone" == restoreAppInfoRestore.restoreScene
                                ) {
                                    // Clone failure with status 13: state 13 is saved in both
                                    // RestoreManager and DownloadEventManager before event 16 is
                                    // sent carrying the error code. An empty package name skips
                                    // all three steps.
                                    val eventManager = DownloadEventManager.getInstance()
                                    val failedPackageName = app.packageName
                                    val errorCode = status.errorInfo!!.code
                                    if (TextUtils.isEmpty(failedPackageName)) {
                                        AppLog.logInfoWithTag(
                                            "a",
                                            "RestoreAndMigrate restoreFailed_error packageName isEmpty"
                                        )
                                    } else {
                                        AppLog.logInfoWithTag(
                                            "a",
                                            "RestoreAndMigrate restoreFailed_error downInfoChanged state = 13"
                                        )
                                        val taskManager = RestoreManager.getInstance()
                                        AppLog.logInfoWithTag("g", "RESTORE>>> saveRestoreState>>> restore fail")
                                        taskManager.saveState(13, failedPackageName)
                                        eventManager.saveRestoreState(13, failedPackageName)
                                        val event = RestoreEventInfo()
                                        event.packageName = failedPackageName
                                        event.code = errorCode
                                        eventManager.dispatcher.notifyDownStatus(event, 16)
                                    }
                                } else if (status.errorInfo != null &&
                                    status.errorInfo?.code == 21 &&
                                    restoreAppInfoRestore != null && "upgrade" == restoreAppInfoRestore.restoreScene
                                ) {
                                    DownloadEventManager.getInstance()
                                        .restoreFailedForApkNotExists(
                                            status.errorInfo!!.code,
                                            app.packageName
                                        )
                                } else {
                                    // Every other non-retryable failure, including status 23 and
                                    // clone apps whose status is not 13, ends up here.
                                    DownloadEventManager.getInstance().restoreFailed(app.packageName)
                                }
                            } else {
                                if (status.status == 13 && status.errorInfo != null &&
                                    restoreAppInfoRestore != null && "clone" == restoreAppInfoRestore.restoreScene
                                ) {
                                    // Retryable clone error with status 13: mirrors the failure
                                    // path but saves state 12 and sends event 15 instead of 13 and
                                    // 16.
                                    val eventManager = DownloadEventManager.getInstance()
                                    val retryPackageName = app.packageName
                                    val errorCode = status.errorInfo!!.code
                                    if (TextUtils.isEmpty(retryPackageName)) {
                                        AppLog.logInfoWithTag(
                                            "a",
                                            "RestoreAndMigrate restoreRetry_error packageName isEmpty"
                                        )
                                    } else {
                                        AppLog.logInfoWithTag(
                                            "a",
                                            "RestoreAndMigrate restoreRetry_error downInfoChanged state = 12"
                                        )
                                        val taskManager = RestoreManager.getInstance()
                                        AppLog.logInfoWithTag("g", "RESTORE>>> saveRestoreState>>> restore retry")
                                        taskManager.saveState(12, retryPackageName)
                                        eventManager.saveRestoreState(12, retryPackageName)
                                        val event = RestoreEventInfo()
                                        event.packageName = retryPackageName
                                        event.code = errorCode
                                        eventManager.dispatcher.notifyDownStatus(event, 15)
                                    }
                                } else {
                                    DownloadEventManager.getInstance()
                                        .restoreRetry(app.packageName)
                                }

                                // After reporting the retry, automatic restore continues only if
                                // the package is the manager's initPackageName and appears in
                                // restoreAppList.
                                val manager = AutoRestoreManager.getCurrentInstance()
                                val pkg = app.packageName
                                AppLog.logWarnWithTag(
                                    TAG, "RESTORE>>>AUTOMATIC restoreApp>>> " + " packageName = " + pkg
                                )
                                // If initPackageName is empty, nothing is restarted and
                                // autoMigrationNeedCallback is left as it was.
                                if (TextUtils.isEmpty(manager.initPackageName as String?)) {
                                    AppLog.logWarnWithTag(
                                        TAG,
                                        "RESTORE>>>AUTOMATIC restoreApp>>> initPackageName is null"
                                    )
                                } else {
                                    val appInfoLists = manager.restoreAppList as ArrayList<RestoreAppInfo>?
                                    appInfoLists?.let {
                                        // The loop does not stop at the first match, so a package
                                        // listed twice is passed to restoreAppsForAutomatic and
                                        // adjustAppPriority once per entry.
                                        for (bto in it) {
                                            if (TextUtils.equals(pkg, bto.packageName)) {
                                                if (TextUtils.equals(manager.initPackageName as String?, pkg)) {
                                                    val list: MutableList<RestoreAppInfo> =
                                                        ArrayList()
                                                    list.add(bto)
                                                    RestoreManager.getInstance()
                                                    // Restores only the matching entry, as a one-element
                                                    // list, then calls adjustAppPriority(true) on the
                                                    // current manager.
                                                    RestoreManager.restoreAppsForAutomatic(
                                                        list
                                                    )
                                                    manager.adjustAppPriority(true)
                                                }
                                            }
                                        }
                                    }
                                    // Cleared whenever initPackageName is non-empty, whether or
                                    // not a matching package was found in the list.
                                    RestoreServiceManager.autoMigrationNeedCallback = false
                                }
                            }
                            // Runs for both 13 and 23 on every path. The "" + concatenation turns
                            // a null package name into the text "null" rather than throwing.
                            RestoreAppListManager.getRestoreManager()
                                .checkRelease("" + app.packageName, "restore code:" + status.status)
                        }
                        // Codes 14 and 24 only tell DownloadEventManager that the restore
                        // continues.
                        14, 24 -> DownloadEventManager.getInstance()
                            .restoreContinue(
                                app.packageName
                            )
                        // Success removes the package from every restore list in turn: TaskCenter,
                        // the server restore manager, its net error list, and the detail cache. It
                        // then clears the restore state and notifies listeners.
                        22 -> {
                            val osModule = TaskCenter.getInstance()
                            val osPackageName = status.restoreAppInfo?.packageName
                            AppLog.logInfoWithTag(TAG, "RESTORE>>> onRestoreSuccess>>>pkg=" + osPackageName)
                            osModule.removeRestoreInfo(osPackageName)
                            AppLog.logInfoWithTag("OsAppRestoreModule", "onRestoreSuccess")
                            val serverModule = RestoreAppListManager.getRestoreManager()
                            val serverPackageName = status.restoreAppInfo?.packageName
                            AppLog.logInfoWithTag("s", "RESTORE>>> onRestoreSuccess>>>pkg=" + serverPackageName)
                            serverModule.removeRestoreInfo(serverPackageName)
                            CommonHelper.logValue("RESTORE>>> removeRestoreInfoNetError>>>pkg=", serverPackageName, "s")
                            val allAppInfoList = serverModule.netErrorAppList
                            // Every matching entry in the net error list is removed and persisted
                            // through applyChange. Any exception here is only logged, so the
                            // clearing and notifications after this block still run.
                            try {
                                if (CommonUtils.isEmpty(allAppInfoList)) {
                                    AppLog.logWarnWithTag(
                                        "s",
                                        "RESTORE>>> removeRestoreInfoNetError>>>allAppInfoList is null"
                                    )
                                } else {
                                    val iterator = allAppInfoList.iterator()
                                    while (iterator.hasNext()) {
                                        val bto = iterator.next()
                                        // Null entries and other packages are skipped; removal
                                        // happens through the iterator so the loop can go on after
                                        // each removal.
                                        if (bto == null || bto.packageName != serverPackageName) {
                                            continue
                                        }
                                        AppLog.logWarnWithTag(
                                            "s",
                                            "RESTORE>>> removeRestoreInfoNetError remove>>>pkg=" + serverPackageName
                                        )
                                        iterator.remove()
                                        ServerAppRestoreStorage.applyChange(DownloadHelper.toAppInfoModel(bto))
                                    }
                                }
                            } catch (e: Exception) {
                                AppLog.logWarnWithTag(
                                    "s",
                                    "RESTORE>>> removeRestoreInfoNetError>>> error = " + e.message
                                )
                            }
                            // The order is: clear the saved state, broadcast the change with
                            // false, then report success with true.
                            DownloadEventManager.getInstance().clearRestoreState(serverPackageName)
                            RestoreAppListManager.notifyRestoreChanged(false)
                            DownloadEventManager.getInstance().restoreSuccess(
                                serverPackageName,
                                true
                            )
                            AppLog.logInfoWithTag(
                                "ServerAppRestoreModule",
                                "asyncComputeRestoreAppNumAndBroadcast onRestoreSuccess"
                            )
                            // Unlike the net error list above, removal from the detail cache is
                            // not wrapped in try, so an exception here ends the handling before
                            // the callback flag and checkRelease steps.
                            val detailManager = RestoreStatusUtil.pool.getRestoreListCache()
                            val detailPackageName = status.restoreAppInfo?.packageName
                            CommonHelper.logValue("RESTORE>>>DETAIL removeRestoreInfo>>>pkg=", detailPackageName, "f")
                            val detailList = detailManager.restoreAppInfos
                            if (CommonUtils.isEmpty(detailList)) {
                                AppLog.logWarnWithTag(
                                    "f",
                                    "RESTORE>>>DETAIL removeRestoreInfo>>>allOsStatusRestoreAppInfoList is null"
                                )
                            } else {
                                val iterator = detailList.iterator()
                                while (iterator.hasNext()) {
                                    val info = iterator.next()
                                    if (info == null || info.packageName != detailPackageName) {
                                        continue
                                    }
                                    AppLog.logWarnWithTag(
                                        "f",
                                        "RESTORE>>>DETAIL removeRestoreInfo>>>remove pkg=" + detailPackageName
                                    )
                                    iterator.remove()
                                }
                            }
                            // On success the flag is cleared only when the restored package equals
                            // initPackageName and is in restoreAppList; no further restore is
                            // started here.
                            val manager = AutoRestoreManager.getCurrentInstance()
                            val pkg = app.packageName
                            AppLog.logWarnWithTag(
                                TAG,
                                "RESTORE>>>AUTOMATIC removeNeedCallback  packageName = $pkg"
                            )
                            if (TextUtils.isEmpty(manager.initPackageName as String?)) {
                                AppLog.logWarnWithTag(
                                    TAG,
                                    "RESTORE>>>AUTOMATIC removeNeedCallback initPackageName is null"
                                )
                            } else {
                                val appInfoLists = manager.restoreAppList as ArrayList<RestoreAppInfo>?
                                appInfoLists?.let {
                                    for (bto in it) {
                                        if (TextUtils.equals(pkg, bto.packageName)) {
                                            if (TextUtils.equals(manager.initPackageName as String?, pkg)) {
                                                RestoreServiceManager.autoMigrationNeedCallback = false
                                            }
                                        }
                                    }
                                }
                            }
                            // Uses a fixed reason text because only status 22 reaches this branch.
                            RestoreAppListManager.getRestoreManager()
                                .checkRelease("" + app.packageName, "restore code:22")
                        }
                    }
                }
            }
            1 -> {
                val ret = msg.what
                // downloadInfo is null whenever obj is not a DownloadTask, and commands 2, 4 and 7
                // pass that null on unchanged.
                val downloadInfo = if (msg.obj is DownloadTask) msg.obj as DownloadTask else null

                CommonHelper.logNumber(ret, "handleMessage->receive msg what=", "t")
                when (ret) {
                    // arg1 works as a flag: only the value 1 passes true to enqueue.
                    2 -> {
                        (target as DownloadDispatcher).enqueue(
                            downloadInfo,
                            msg.arg1 == 1
                        )
                    }
                    3 -> {
                        val mgr = target as DownloadDispatcher
                        if (downloadInfo != null) {
                            try {
                                // Pausing needs a bound dispatcher with a live service. Otherwise
                                // a DownloadException is thrown and caught just below, so the
                                // failure is only logged and no rebind is attempted.
                                if (!mgr.bound || mgr.service == null) {
                                    AppLog.logInfoWithTag("n", "pauseTask: unbinded or not connect")
                                    throw DownloadException("Remote service not connected")
                                }
                                AppLog.logInfoWithTag(
                                    "n",
                                    "pauseTask: service pause called: taskId=" + AppUtils2.getPackageVersionKey(downloadInfo)
                                )
                                // The package version key is used as the remote task id, the same
                                // key that branch 3 uses to look up event info.
                                mgr.service!!.pauseTask(AppUtils2.getPackageVersionKey(downloadInfo))
                            } catch (e: RemoteException) {
                                e.printStackTrace()
                            } catch (e: DownloadException) {
                                e.printStackTrace()
                                AppLog.logErrorWithTag("n", "pauseTask->service is unbinded")
                            }
                        }
                    }
                    4 -> (target as DownloadDispatcher).cancelTask(
                        downloadInfo
                    )
                    5 -> {
                        // Anything other than a Boolean in obj, including null, is treated as
                        // false.
                        val isCellularData: Boolean = if (msg.obj is Boolean) {
                            msg.obj as Boolean
                        } else false
                        (target as DownloadDispatcher).autoContinueTasks(isCellularData)
                    }
                    // Pause all: isPausingAll is set before the remote call so repeated messages
                    // do not call cancelAll again, and it is not reset in this branch. cancelAll
                    // is skipped when taskMap is empty.
                    6 -> {
                        AppLog.logInfoWithTag("t", "UserEvent pauseAllTask")
                        val mgr = target as DownloadDispatcher
                        try {
                            if (!mgr.bound || mgr.service == null) {
                                throw DownloadException("Remote service not connected")
                            }
                            if (!mgr.isPausingAll) {
                                mgr.isPausingAll = true
                                AppLog.logInfoWithTag("n", "pauseAllTask->")
                                if (mgr.taskMap.size != 0) {
                                    mgr.service!!.cancelAll()
                                }
                            }
                        } catch (e: RemoteException) {
                            // ignored
                        } catch (e: DownloadException) {
                            // Unlike single-task pause, a disconnected service here triggers
                            // reBindRemote. A RemoteException is swallowed and leaves isPausingAll
                            // set to true.
                            AppLog.logErrorWithTag("n", "pauseAllTask->service is unbinded")
                            mgr.reBindRemote()
                        }
                    }
                    7 -> DownloadEventManager.getInstance()
                        .storeAndMarkDone(downloadInfo)
                    8 -> {
                        // obj must be a String or null; any other type throws ClassCastException.
                        val packageName = msg.obj as String?
                        AppLog.logInfoWithTag("t", "UserEvent syncAfterAppInstalled : $packageName")
                        DownloadEventManager.getInstance().syncAfterAppInstalled(packageName)
                    }
                    9 -> target as DownloadDispatcher
                    10 -> {
                        AppLog.logInfoWithTag("t", "UserEvent pauseAll AGD Task")
                        AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager queryAllTasks true")
                        // Does not touch the dispatcher; it only posts an AgdTaskRunnable through
                        // ThreadUtils.
                        ThreadUtils.postTask(AgdTaskRunnable(5))
                    }
                }
            }
            // Only message 1000 is handled. This is the same code the branch schedules again at
            // the end, which keeps the rotation running.
            2 -> if (msg.what == 1000) {
                // A cleared or missing reference ends handling without scheduling again, so the
                // word rotation stops for good.
                val ref = target as WeakReference<*>?
                if ((ref?.get() as CommonMainTitleView?) != null) {
                    val view = ref!!.get()!! as CommonMainTitleView
                    val wordArray = view.searchWords
                    // With no words, no text changes but the next tick is still scheduled.
                    if (wordArray != null && wordArray.size > 0) {
                        // On a pad the word goes to the bottom view when the right search is shown
                        // and to the right view otherwise; on other devices it always goes to the
                        // bottom view.
                        if (view.isPad) {
                            if (view.isRightSearchShown) {
                                try {
                                    // pendingIndex is incremented before the index is read. With 3
                                    // words and pendingIndex 2 the read of index 3 throws,
                                    // pendingIndex is reset to 0, and word 0 is shown, so the
                                    // words cycle.
                                    view.bottomWordView!!.setText(wordArray[++view.pendingIndex])
                                } catch (e: IndexOutOfBoundsException) {
                                    view.pendingIndex = 0
                                    view.bottomWordView!!.setText(wordArray[view.pendingIndex])
                                }
                            } else {
                                try {
                                    view.rightWordView!!.setText(wordArray[++view.pendingIndex])
                                } catch (e: IndexOutOfBoundsException) {
                                    view.pendingIndex = 0
                                    view.rightWordView!!.setText(wordArray[view.pendingIndex])
                                }
                            }
                        } else {
                            try {
                                view.bottomWordView!!.setText(wordArray[++view.pendingIndex])
                            } catch (e: IndexOutOfBoundsException) {
                                view.pendingIndex = 0
                                view.bottomWordView!!.setText(wordArray[view.pendingIndex])
                            }
                        }
                    }
                    // Schedules the next tick after 5000 ms through the view's own searchHandler.
                    // A null handler ends the rotation.
                    view.searchHandler?.sendEmptyMessageDelayed(
                        1000, 5000L
                    )
                }
            }
            else -> if (msg.what == 21) {
                // Only what 21 is handled here; obj must be a DownloadTask, and anything else is
                // logged and ignored.
                val o = msg.obj
                if (o !is DownloadTask) {
                    AppLog.logWarnWithTag(TAG, "handleMessage return>>>>>msg.obj !is DownloadEventInfo")
                } else {
                    val versionKey = AppUtils2.getPackageVersionKey(o)
                    // The event info is looked up by package version key; a task without a stored
                    // event info is ignored.
                    val t = DownloadHelper.getDownloadEventInfo(versionKey)
                    if (t == null) {
                        AppLog.logWarnWithTag(TAG, "handleMessage return>>>>>downloadInfo is null")
                    } else {
                        // A controller whose storage is null ignores the update.
                        val statisticsSummary = (target as CalraNiaController).storage
                        if (statisticsSummary != null) {
                            val status = t.status
                            // The versionCode is passed as the position argument to findIndex
                            // together with the package.
                            val postionInList = t.versionCode
                            val pkg = t.packageName
                            // Statuses 6, 7 and 8 go to completeTasks and any other status except
                            // -1 goes to downloadingTasks, each only when no matching entry is
                            // found. Status -1 is dropped.
                            if (status == 6 || status == 7 || status == 8) {
                                val installedList =
                                    statisticsSummary.completeTasks
                                // if downTaskInfo is exist, return position
                                if (installedList == null || TextUtils.isEmpty(pkg) || installedList.size <= 0 ||
                                    DownloadTaskDao.findIndex(postionInList, pkg, installedList) < 0
                                ) {
                                    // A null completed list still leads to addTask, whereas in the
                                    // branch below a null downloading list means nothing is added.
                                    statisticsSummary.addTask(t)
                                }
                            } else if (status != 6 && status != 7 && status != 8 && status != -1) {
                                val downloadList =
                                    statisticsSummary.downloadingTasks
                                if (downloadList != null && (TextUtils.isEmpty(pkg) || downloadList.size <= 0 ||
                                    DownloadTaskDao.findIndex(postionInList, pkg, downloadList) < 0)
                                ) {
                                    // Downloading entries are wrapped in InstallItem and appended
                                    // directly to the list, not added through addTask.
                                    downloadList.add(InstallItem(t))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "k"
        /**
         * The message code that the restore branch accepts; restore messages with any other what
         * value are only logged.
         */
        private const val RESTORE_STATUS = 1
    }
}
