package com.obtezo.appstore.lite.apprestore.util

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Parcel
import android.text.TextUtils
import com.google.gson.Gson
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfo
import app.download.manager.DownloadManager
import app.util2.AppLog
import ipc.migrate.MigrateManager
import ipc.migrate.MigrateManagerProxy
import ipc.migrate.StringUtils2
import app.packages.TaskCenter
import app.restore2.RestoreManager

@Suppress("UNCHECKED_CAST")
class AutoRestoreManager {

    // Holds the init package name, or the HandlerThread when the instance serves as handler owner.
    @JvmField
    var initPackageName: Any? = null

    // Holds the restore app list, or the AppEventHandler when the instance serves as handler owner.
    @JvmField
    var restoreAppList: Any? = null

    fun initHandler() {
        // A handler whose looper is null is rebuilt the same way as a missing one.
        val handler: Handler? = restoreAppList as AppEventHandler?
        if (handler == null || handler.looper == null) {
            AppLog.info("k", "RESTORE>>> initHandler init Handler")
            // Only valid when this instance owns a handler: initPackageName must be an unstarted
            // HandlerThread, since starting a thread twice throws.
            val handlerThread = initPackageName as HandlerThread
            handlerThread.start()
            val looper: Looper = handlerThread.looper
            restoreAppList = AppEventHandler(this, looper)
        }
    }

    /** Hands a restore status to the handler thread, starting it on first use. */
    fun sendMsg(msg: Message) {
        initHandler()
        (restoreAppList as AppEventHandler).sendMessage(msg)
    }

    fun updateRestoreData(packageName: String?, isRestoreData: Boolean) {
        AppLog.info("k", "RESTORE>>>AUTOMATIC updateInitRestoreAppInfoRestoreData>>> isRestoreData=$isRestoreData packageName = $packageName")
        // With no init package name set, nothing is marked; an empty string counts the same as
        // null.
        if (TextUtils.isEmpty(initPackageName as String?)) {
            AppLog.info("k", "RESTORE>>>AUTOMATIC updateInitRestoreAppInfoRestoreData>>> initPackageName is null")
            return
        }
        (restoreAppList as ArrayList<RestoreAppInfo>?)?.let {
            for (value in it) {
                // Only the entry matching both the given name and the init package name is
                // updated, so calls for other packages change nothing.
                if (packageName == value.packageName
                    && (initPackageName as String?) == packageName
                ) {
                    value.isRestoreData = isRestoreData
                }
            }
        }
    }

    fun adjustAppPriority(needClear: Boolean) {
        AppLog.info("k", "RESTORE>>>AUTOMATIC adjustAppPriority>>>  needClear = $needClear initPkgName=${initPackageName as String?}")
        if (TextUtils.isEmpty(initPackageName as String?)) {
            AppLog.info("k", "RESTORE>>>AUTOMATIC adjustAppPriority>>> initPackageName is null")
            return
        }
        (restoreAppList as ArrayList<RestoreAppInfo>?)?.let {
            for (value in it) {
                if (TextUtils.equals(
                        initPackageName as String?,
                        value.packageName
                    )
                ) {
                    val restoreManager = RestoreManager.getInstance()
                    AppLog.debug("g", "RESTORE>>> adjustAppPriority>>>")
                    // A missing migrate manager skips this entry, not the whole pass; the clear
                    // step below still runs.
                    if (restoreManager.mIMigrateManager == null) {
                        AppLog.info("g", "RESTORE>>>AUTOMATIC adjustAppPriority return>>>mIMigrateManager is null")
                        continue
                    }
                    try {
                        val json = Gson().toJson(value)
                        AppLog.info("g", "RESTORE>>>AUTOMATIC adjustAppPriority >>>toJson = $json")
                        val migrateManager: MigrateManager = restoreManager.mIMigrateManager!!
                        // The cast throws ClassCastException for any other MigrateManager type,
                        // which the catch below logs.
                        val proxy = migrateManager as MigrateManagerProxy
                        val data = Parcel.obtain()
                        val reply = Parcel.obtain()
                        // Binder transaction 11 on IMigrateManager, sending the app info as JSON
                        val result: String? = try {
                            data.writeInterfaceToken("com.huawei.systemserver.migrate.IMigrateManager")
                            data.writeString(json)
                            // The reply must be read in this order: readException initPackageName rethrows
                            // any remote failure, so readString only runs on success.
                            proxy.remote.transact(11, data, reply, 0)
                            reply.readException()
                            reply.readString()
                        } finally {
                            reply.recycle()
                            data.recycle()
                        }
                        // A blank reply is only logged; it does not stop the loop or the clear
                        // step.
                        if (AppLog.isBlank(result)) {
                            AppLog.info("g", "RESTORE>>>AUTOMATIC adjustAppPriority return>>>json is null")
                            continue
                        }
                        AppLog.info("g", "RESTORE>>>AUTOMATIC adjustAppPriority return>>>json  = $result")
                    } catch (e: Exception) {
                        StringUtils2.logError("RESTORE>>>AUTOMATIC adjustAppPriority exception>>>", e.message, "g")
                    }
                }
            }
        }

        // Clearing initPackageName makes later updateRestoreData and adjustAppPriority calls return early
        // until a new init package name is set.
        if (needClear) {
            AppLog.info("k", "RESTORE>>>AUTOMATIC clearData>>> ")
            initPackageName = null
        }
    }

    companion object {
        @JvmField
        val sharedLock = DownloadManager(7)

        @JvmField
        val pendingLock = DownloadManager(8)

        @JvmField
        var instance: AutoRestoreManager? = null

        @JvmField
        var backupInstance: AutoRestoreManager? = null

        /** The instance that holds the app the automatic restore was started for and its list. */
        @JvmStatic
        fun getCurrentInstance(): AutoRestoreManager = sharedLock.getRestoreIdsCache()

        /** The instance that owns the handler of the migrate service's restore statuses. */
        @JvmStatic
        fun getInstance(): AutoRestoreManager = pendingLock.getRestoreHandlerThread()

        @JvmStatic
        fun findRestoreAppInfo(packageName: String?): RestoreAppInfo? {
            // A blank name always returns null without touching either list.
            if (AppLog.isBlank(packageName)) {
                return null
            }

            val appList: ArrayList<RestoreAppInfo> = TaskCenter.getInstance().getAllOsRestoreAppInfoList()
            val initRestoreAppInfo = sharedLock.getRestoreListCache()
            // The pending list is copied before searching, so the loop below works on a snapshot
            // of it.
            val pendingList = ArrayList<RestoreAppInfo>()
                .also {
                    it.addAll(initRestoreAppInfo.pendingList)
                }
            val detail = appList.firstOrNull {
                it.packageName == packageName
            }

            // The task center list takes precedence; the pending list is searched only when no
            // task center entry matches.
            if (detail == null) {
                for (info in pendingList) {
                    if (info.packageName == packageName) {
                        return info
                    }
                }
                return null
            }

            return detail
        }

    }
}
