/*
 * Gathers download, restore and permission helpers behind one object, with a kind number that only
 * changes what toString reports. The instance getters lazily create process-wide singletons of
 * restore, update, log and captcha managers in those classes' static fields, and preset their
 * collections on first use. The companion holds the shared DownloadManager and static helpers that
 * move download records between DownloadTask objects and the download database: saveDownloadEvent
 * inserts or updates a row, deleteDownloadEvent removes one, and getAllDownloadEvents rebuilds
 * tasks and filters them. Permission requests started by onRequestLogin return through the
 * interceptor methods, which pass the result to the caller's callback.
 */
package app.download.manager

import ipc.migrate.StringUtils2
import account.Callback
import account.CaptchaManager
import android.app.Activity
import android.os.Bundle
import android.os.HandlerThread
import app.download.getDownloadProgress
import app.download.manage.DownloadEventManager
import app.download3.DownloadTask
import app.download4.DownloadAction
import app.download4.DownloadBean
import app.download4.DownloadDbAccess
import app.download4.DownloadDbHolder
import app.install.InstallSessionHub
import app.install.InstallStatus2
import app.restore2.RestoreDeathRecipient
import app.restore2.RestoreManager
import app.restore2.ServiceConnectionDispatcher
import app.update.AppUpdateManager
import app.util.AppUtils2
import app.util2.AppLog
import app.util2.PackageUtil
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.IPermissionInterceptor
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionPageCallback
import com.hjq.permissions.XXPermissions
import com.youth.banner.listener.OnPageChangeListener
import com.obtezo.appstore.lite.apprestore.util.AutoRestoreManager
import com.obtezo.appstore.lite.apprestore.util.RestoreStatusUtil
import com.obtezo.appstore.lite.corelib.base.api.AppSource
import com.obtezo.appstore.lite.corelib.common.dialog.NonWifiDownloadDialog
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.download.service.DownloadInfoBean
import com.obtezo.appstore.lite.main.MainActivity
import install.InstallCallback2
import app.logging.OperationLogManager
import java.util.HashMap

/**
 * The kind value is read only by toString, and getInstance always builds kind 0; of the callback
 * methods implemented here, only execute and the permission interceptor hooks do any work.
 */
class DownloadManager(val kind: Int) : Callback, IPermissionInterceptor,
    OnPageChangeListener, OnPermissionPageCallback {

    /** Kind 21: back from the settings page that RequestPermissionActivity opened; nothing waits for it. */
    override fun onGranted() {
    }

    /**
     * Only writes a login-success line under MainActivity's log tag; nothing else is triggered.
     */
    override fun execute() {
        AppLog.logInfoWithTag(MainActivity.LOG_TAG, "Login Success>>>>>")
    }

    /**
     * Empty body: a call has no effect, whatever activity or list is passed, null included.
     */
    fun onCheckStart(activity: Activity, list: ArrayList<*>?) {
    }

    /**
     * Interceptor hook for a granted request: forwards the second list and the completeness flag
     * to the listener and ignores the activity and the first list; a null listener drops the
     * result.
     */
    override fun grantedPermissionRequest(activity: Activity, list: List<String>, list2: List<String>, complete: Boolean, listener: OnPermissionCallback?) {
        listener?.onGranted(list2, complete)
    }

    /**
     * Denied counterpart of the hook above: passes the second list and the flag to onDenied, and
     * drops the result when the listener is null.
     */
    override fun deniedPermissionRequest(activity: Activity?, list: List<String>, list2: List<String>, complete: Boolean, listener: OnPermissionCallback?) {
        listener?.onDenied(list2, complete)
    }

    /**
     * Runs the request through XXPermissions with this object as interceptor, so the outcome
     * reaches the callback by way of grantedPermissionRequest or deniedPermissionRequest. The list
     * must not be null, or the !! throws, and the activity must be a FragmentActivity, or the cast
     * throws. The list is copied into an array for the vararg call.
     */
    fun onRequestLogin(activity: Activity, arrayList: ArrayList<String>?, tkAppDownloadCallBack: OnPermissionCallback?) {
        XXPermissions.with(activity as FragmentActivity).permission(*ArrayList(arrayList!!).toTypedArray())
            .interceptor(this).request(tkAppDownloadCallBack)
    }

    /**
     * Every getter below follows one pattern under this object's lock: if the target class's
     * static field is null, it creates the object, fills some fields, stores it and returns it;
     * later calls return the same object with whatever state it has gained. This getter gives the
     * restore manager an empty cache map, plus a death recipient and a service-connection
     * dispatcher that are each built with the manager and 0.
     */
    @Synchronized
    fun getRestoreTaskCache(): RestoreManager {
        if (RestoreManager.instance == null) {
            RestoreManager.instance = RestoreManager().apply {
                restoreCache = HashMap()
                deathRecipient = RestoreDeathRecipient(this, 0)
                serviceConnection = ServiceConnectionDispatcher(this, 0)
            }
        }
        return RestoreManager.instance!!
    }

    /**
     * On the first call the mapping requester is created with an empty callbackInfos map.
     */
    @Synchronized
    fun getPendingRestoreCache(): com.obtezo.appstore.lite.apprestore.util.AppMappingRequester {
        if (com.obtezo.appstore.lite.apprestore.util.AppMappingRequester.instance == null) {
            com.obtezo.appstore.lite.apprestore.util.AppMappingRequester.instance = com.obtezo.appstore.lite.apprestore.util.AppMappingRequester().apply {
                callbackInfos = HashMap()
            }
        }
        return com.obtezo.appstore.lite.apprestore.util.AppMappingRequester.instance!!
    }

    /**
     * The first call starts restoreAppInfos and pendingList as empty lists, so both lists exist
     * before anything is added to them.
     */
    @Synchronized
    fun getRestoreListCache(): RestoreStatusUtil {
        if (RestoreStatusUtil.instance == null) {
            RestoreStatusUtil.instance = RestoreStatusUtil().apply {
                restoreAppInfos = ArrayList()
                pendingList = ArrayList()
            }
        }
        return RestoreStatusUtil.instance!!
    }

    @Synchronized
    fun getRestoreMapCache(): com.obtezo.appstore.lite.apprestore.util.RestoreManager {
        if (com.obtezo.appstore.lite.apprestore.util.RestoreManager.sFallbackInstance == null) {
            com.obtezo.appstore.lite.apprestore.util.RestoreManager.sFallbackInstance = com.obtezo.appstore.lite.apprestore.util.RestoreManager().apply {
                mCache = HashMap<String?, Long>()
            }
        }
        return com.obtezo.appstore.lite.apprestore.util.RestoreManager.sFallbackInstance!!
    }

    /**
     * This getter fills AutoRestoreManager.instance with an empty restoreAppList, while
     * getRestoreHandlerThread fills the separate backupInstance field, so the two calls return
     * different objects.
     */
    @Synchronized
    fun getRestoreIdsCache(): AutoRestoreManager {
        if (AutoRestoreManager.instance == null) {
            AutoRestoreManager.instance = AutoRestoreManager().apply {
                restoreAppList = ArrayList<Any?>()
            }
        }
        return AutoRestoreManager.instance!!
    }

    /**
     * The update, log and captcha managers are created with no fields preset; only the null check
     * and the lock govern their creation.
     */
    @Synchronized
    fun getUpdateManager(): AppUpdateManager {
        if (AppUpdateManager.instance == null) {
            AppUpdateManager.instance = AppUpdateManager()
        }
        return AppUpdateManager.instance!!
    }

    @Synchronized
    fun getCacheManager(): OperationLogManager {
        if (OperationLogManager.instance == null) {
            OperationLogManager.instance = OperationLogManager()
        }
        return OperationLogManager.instance!!
    }

    @Synchronized
    fun getCacheStore(): CaptchaManager {
        if (CaptchaManager.instance == null) {
            CaptchaManager.instance = CaptchaManager()
        }
        return CaptchaManager.instance!!
    }

    /**
     * Three separate restore-cache singletons (apprestore.util.RestoreManager) are kept in separate
     * static fields. The event cache, which holds the data-restore blacklist, is created without a
     * map, unlike the map (restore start times) and state caches.
     */
    @Synchronized
    fun getRestoreEventCache(): com.obtezo.appstore.lite.apprestore.util.RestoreManager {
        if (com.obtezo.appstore.lite.apprestore.util.RestoreManager.sInstance == null) {
            com.obtezo.appstore.lite.apprestore.util.RestoreManager.sInstance = com.obtezo.appstore.lite.apprestore.util.RestoreManager()
        }
        return com.obtezo.appstore.lite.apprestore.util.RestoreManager.sInstance!!
    }

    /**
     * Sets initPackageName to a new HandlerThread named RestoreCallback; this getter creates the
     * thread but does not start it.
     */
    @Synchronized
    fun getRestoreHandlerThread(): AutoRestoreManager {
        if (AutoRestoreManager.backupInstance == null) {
            AutoRestoreManager.backupInstance = AutoRestoreManager().apply {
                initPackageName = HandlerThread("RestoreCallback")
            }
        }
        return AutoRestoreManager.backupInstance!!
    }

    @Synchronized
    fun getRestoreStateCache(): com.obtezo.appstore.lite.apprestore.util.RestoreManager {
        if (com.obtezo.appstore.lite.apprestore.util.RestoreManager.sPendingInstance == null) {
            com.obtezo.appstore.lite.apprestore.util.RestoreManager.sPendingInstance = com.obtezo.appstore.lite.apprestore.util.RestoreManager().apply {
                mCache = HashMap<String?, Int>()
            }
        }
        return com.obtezo.appstore.lite.apprestore.util.RestoreManager.sPendingInstance!!
    }

    /**
     * Each page-change callback is a no-op.
     */
    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {}

    /**
     * Kinds 11 to 14 return fixed text that describes a bean with empty fields; every other kind,
     * including the 0 that getInstance uses, falls back to the default Object text.
     */
    override fun toString(): String = when (kind) {
        11 -> "CompressBean [status=null, agency=null]"
        12 -> "CreateAsyncFetchJobsRequest [url=null, bucket=null, host=null, key=null, md5=null, callBackUrl=null, callBackBody=null, callBackBodyType=null, callBackHost=null, fileType=null, ignoreSameKey=false]"
        13 -> "FetchBean [status=null, agency=null]"
        14 -> "TranscodeBean [status=null, agency=null]"
        else -> super.toString()
    }

    companion object {
        @JvmField
        var instance: DownloadManager? = null

        @JvmField
        var sharedInstance: DownloadManager? = null

        /**
         * Double-checked creation: once instance exists, the outer check skips the lock, and the
         * inner check stops two threads that both saw null from each building an object.
         */
        @JvmStatic
        fun getInstance(): DownloadManager {
            if (instance == null) {
                synchronized(DownloadManager::class.java) {
                    if (instance == null) {
                        instance = DownloadManager(0)
                    }
                }
            }
            return instance!!
        }

        /**
         * Sends an install status to the callback registered in InstallSessionHub under its
         * session id. If no callback is registered, nothing happens; if the registered value is of
         * another type, the cast throws.
         */
        @JvmStatic
        fun dispatchEvent(status: InstallStatus2) {
            (InstallSessionHub.callbacks[status.sessionId] as InstallCallback2?)?.handle(status)
        }

        /**
         * Deletes the row stored for the task id, then records the DELETE action with that same
         * entity; an id that has no row leaves the database unchanged.
         */
        @JvmStatic
        fun deleteDownloadEvent(taskId: String?) {
            DownloadDbHolder.downloadDatabase
            if (DownloadDbAccess.getDownloadByTaskId(taskId) != null) {
                val downloadEntity = DownloadDbAccess.getDownloadByTaskId(taskId) ?: return
                DownloadDbAccess.getDownloadDatabase().getDownloadDao().delete(downloadEntity)
                DownloadDbAccess.saveDownload(DownloadAction.DELETE, downloadEntity)
            }
        }

        /**
         * Removes the package's key from the sp_restore_state preferences only when the key is
         * present, and logs before and after the check.
         */
        @JvmStatic
        fun removeRestoreState(packageName: String?) {
            AppLog.logInfoWithTag("a", "removeRestoreState>>>>>1, packageName=$packageName")
            if (PrefsHelper.getInstance("sp_restore_state").preferences.contains(packageName)) {
                AppLog.logInfoWithTag("a", "removeRestoreState>>>>>2, packageName=$packageName")
                PrefsHelper.getInstance("sp_restore_state").remove(packageName)
            }
        }

        /**
         * Copies a task into a new DownloadBean and upserts it by task id. The id is the
         * package-version key from AppUtils2, so saving the same key a second time updates the
         * stored row instead of adding another. The generic tag and extra fields are stored as
         * scene info, keywords, session id, search origin, logical source and click-start time. A
         * null task is ignored.
         */
        @JvmStatic
        fun saveDownloadEvent(task: DownloadTask?) {
            if (task == null) return

            val downloadEntity = DownloadBean()
            downloadEntity.taskId = AppUtils2.getPackageVersionKey(task)
            downloadEntity.appName = task.label
            downloadEntity.iconUrl = task.iconUrl
            downloadEntity.source = task.source.getSourceId()
            downloadEntity.state = task.status
            downloadEntity.pkgName = task.packageName
            downloadEntity.fileUrl = task.fileUrl
            downloadEntity.sha256 = task.fileSha256
            downloadEntity.totalSize = task.fileSize
            downloadEntity.fileName = task.fileName
            downloadEntity.versionCode = task.versionCode
            downloadEntity.sortTime = task.createTime
            downloadEntity.fileDir = task.saveDir
            downloadEntity.curSize = task.cachedSize
            downloadEntity.trackData = task.trackData
            downloadEntity.sceneInfo = task.tagA
            downloadEntity.keyWords = task.tagB
            downloadEntity.appId = task.appId
            downloadEntity.verUptTime = task.verUptTime
            downloadEntity.dhSessionId = task.extraStr1
            downloadEntity.searchFrom = task.extraStr2
            downloadEntity.searchLogicalSource = task.extraStr3
            downloadEntity.startClickDownloadTime = task.extraFlag

            DownloadDbHolder.downloadDatabase
            // Looking the key up first decides between insert and update, and saveDownload is told
            // which of the two actions was taken.
            val existingDownload = DownloadDbAccess.getDownloadByTaskId(downloadEntity.taskId)
            if (existingDownload == null) {
                DownloadDbAccess.getDownloadDatabase().getDownloadDao().insert(downloadEntity)
                DownloadDbAccess.saveDownload(DownloadAction.INSERT, downloadEntity)
            } else {
                DownloadDbAccess.getDownloadDatabase().getDownloadDao().update(downloadEntity)
                DownloadDbAccess.saveDownload(DownloadAction.UPDATE, downloadEntity)
            }
        }

        /**
         * Rebuilds each stored download as a DownloadTask and returns the tasks kept by the rules
         * below; some tasks have their status changed on the way. An empty table gives an empty
         * list, and null rows are skipped.
         */
        @JvmStatic
        fun getAllDownloadEvents(): java.util.ArrayList<DownloadTask> {
            val allDownloads: java.util.ArrayList<DownloadTask> = java.util.ArrayList()
            DownloadDbHolder.downloadDatabase
            val downloadArr = DownloadDbAccess.getAllDownloads()
            if (downloadArr.size <= 0) {
                return allDownloads
            }
            val iterator = downloadArr.iterator()
            while (iterator.hasNext()) {
                DownloadDbHolder.downloadDatabase
                val downloadEntity = iterator.next() ?: continue
                val downloadTask = DownloadTask(downloadEntity)
                val isAllApkFilesExist = downloadTask.isFileExists
                PackageUtil.installedPackages
                val packageName = downloadTask.packageName
                val versionCode = downloadTask.versionCode
                val isInstalled = PackageUtil.isInstalledWithVersion(versionCode, packageName)
                AppLog.logErrorWithTag(
                    "DownStorage", "getAllDownloadEvent name = ${downloadTask.label}" +
                            " pkg = $packageName getIAppVersionCode = $versionCode" +
                            " currState = ${downloadTask.status}" +
                            " isAllApkFilesExist = $isAllApkFilesExist" +
                            " isInstalled = $isInstalled"
                )
                // A task that passes the file check, or whose exact version is installed, counts
                // as finished: its status becomes 6 and it is kept. For example, a task in state 1
                // whose file is on disk ends up in the list with state 6.
                if (isAllApkFilesExist || isInstalled) {
                    StringUtils2.logConcat(
                        "getAllDownloadEvent onDownloadComplete0 name = ",
                        downloadTask.label,
                        "DownStorage"
                    )
                    downloadTask.status = 6
                    allDownloads.add(downloadTask)
                } else {
                    // In this branch the file check failed and the version is not installed. Tasks
                    // in state 6 are kept only for the AGD or ICP_WEBURL sources, and a state
                    // other than 1 or 6 is kept unchanged.
                    val currState = downloadTask.status
                    val source = downloadTask.source
                    if (currState == 6) {
                        if (isAllApkFilesExist && isInstalled) {
                            AppLog.logErrorWithTag(
                                "DownStorage",
                                "getAllDownloadEvent deleteAllFiles name = ${downloadTask.label}"
                            )
                            downloadTask.deleteFile()
                        }
                        if (source == AppSource.AGD || source == AppSource.ICP_WEBURL) {
                            allDownloads.add(downloadTask)
                        }
                    } else if (currState != 1) {
                        allDownloads.add(downloadTask)
                    } else if (CommonUtils.getDownloadProgress(downloadTask) == 100) {
                        if (source == AppSource.AGD) {
                            allDownloads.add(downloadTask)
                        } else if (!isAllApkFilesExist) {
                            AppLog.logErrorWithTag(
                                "DownStorage",
                                "getAllDownloadEvent removeEventInfo name = ${downloadTask.label}"
                            )
                            DownloadEventManager.getInstance().removeSavedEventInfo(downloadTask)
                        } else {
                            StringUtils2.logConcat(
                                "getAllDownloadEvent onDownloadComplete1 name = ",
                                downloadTask.label,
                                "DownStorage"
                            )
                            downloadTask.status = 6
                        }
                    } else {
                        // State 1 tasks below 100 percent, for example one at 40 percent, are kept
                        // unchanged.
                        allDownloads.add(downloadTask)
                    }
                }
            }
            return allDownloads
        }

        @JvmStatic
        fun createNonWifiDialog(bean: DownloadInfoBean?, scene: String?): NonWifiDownloadDialog {
            val dialog = NonWifiDownloadDialog()
            val args = Bundle().apply {
                putParcelable("download_app_bean", bean)
                putString("scene", scene)
                putBoolean("dialog_cancelable", true)
            }
            dialog.arguments = args
            return dialog
        }
    }
}
