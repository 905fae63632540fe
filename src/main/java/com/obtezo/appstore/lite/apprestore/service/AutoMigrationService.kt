/*
 * Runs as a foreground service that starts an automatic restore for a package named in the start
 * intent. onStartCommand takes the first package name and calls restoreTask. If RestoreManager is
 * not bound, restoreTask requests a bind and schedules timeoutTask to retry once after three
 * seconds. If it is bound, it launches AutoRestoreTask on GlobalScope unless the shared
 * isRunRestoreTask flag shows a task is already running.
 */
package com.obtezo.appstore.lite.apprestore.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.apprestore.util.AutoRestoreManager
import app.util2.AppLog
import app.restore2.RestoreManager
import app.restore.AutoRestoreTask
import app.restore.RestoreConnectCallback
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AutoMigrationService : Service() {
    @JvmField
    var bindRequested = false
    var mPackageName: String? = null
    @JvmField
    val handler = Handler()

    // Retries the restore task once the bind attempt has had time to complete
    @JvmField
    val timeoutTask = Runnable { restoreTask(false) }

    /**
     * Registers under AUTO_TASK to hear when the migrate service connects; it is removed in
     * onDestroy.
     */
    init {
        RestoreManager.getInstance().restoreCache[AUTO_TASK] = RestoreConnectCallback(this, 0)
    }


    /**
     * Example: onStartCommand calls this with true while unbound, so it binds and posts
     * timeoutTask. Three seconds later the call with false either starts the task, if the bind
     * succeeded, or returns, because bindRequested is already true.
     */
    fun restoreTask(isNeedCallback: Boolean) {
        AppLog.logInfoWithTag(
            TAG,
         "RESTORE>>>AUTOMATIC  restoreTask>>>init packageName=$mPackageName  isRunRestoreTask=$isRunRestoreTask  isNeedCallback=$isNeedCallback"
        )
        if (!RestoreManager.autoMigrationNeedCallback)
            RestoreManager.autoMigrationNeedCallback = true
        val name = mPackageName
        // Stored on AutoRestoreManager's current instance before the bind check, so it is set on
        // every path, including the early returns.
        AutoRestoreManager.getCurrentInstance().initPackageName = name
        if (!RestoreManager.getInstance().isBound) {
            AppLog.logInfoWithTag(
                TAG,
                "RESTORE>>>AUTOMATIC restoreTask>>>service is not bound flag=$bindRequested"
            )
            if (!isNeedCallback && bindRequested) {
                AppLog.logInfoWithTag(
                    TAG,
                     "RESTORE>>>AUTOMATIC restoreTask>>>service is not bound  time out"
                )
                return
            }
            bindRequested = true
            RestoreManager.getInstance().bindConnectService()
            handler.postDelayed(timeoutTask, 3000L)
            return
        }
        // Checked only once binding is done, so a bound service with a task already running starts
        // no second one.
        if (isRunRestoreTask) {
            // 已经 在restoring了  直接return
            AppLog.logInfoWithTag(
                TAG,
                 "RESTORE>>>AUTOMATIC  restoreTask>>>return is Restoring "
            )
            return
        }
        // GlobalScope keeps the task running apart from the service's lifecycle, and onDestroy
        // does not cancel it.
        GlobalScope.launch {
            AutoRestoreTask(this@AutoMigrationService).run()
        }
    }

    /**
     * startForegroundIfNecessary 一个相当于启动 服务的 发出一个 通知
     */
    private fun startForegroundIfNecessary() {
        AppLog.logInfoWithTag(
            TAG,
            "RESTORE>>>AUTOMATIC startForegroundIfNecessary  "
        )
        // Creating a channel with an id that already exists updates that channel, so the calls
        // from both onCreate and onStartCommand reuse the same one.
        val CHANNEL_ID = "fore_ground_auto"
        try {
            val mNotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val mChannel = NotificationChannel(
                CHANNEL_ID,
                MarketApplication.getRootContext()
                    .getString(R.string.notify_name_foreground),
                NotificationManager.IMPORTANCE_LOW
            )
            mNotificationManager.createNotificationChannel(mChannel)
            val notificationBuilder =
                Notification.Builder(this, CHANNEL_ID)
            val notification =
                notificationBuilder.setChannelId(CHANNEL_ID).build()
            // Uses notification id 2. Any Exception while building the channel or the notification
            // is caught and only logged, and the service then goes on without being in the
            // foreground.
            startForeground(2, notification)
            AppLog.logInfoWithTag("t", "Notify Resident Auto>>>>>")
        } catch (e: Exception) {
            e.printStackTrace()
             AppLog.logInfoWithTag("t", "Notify Resident Auto>>>>>exception=${e.message}")
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        AppLog.logInfoWithTag(
            TAG,
             "RESTORE>>>AUTOMATIC  onCreate>>> "
        )
        startForegroundIfNecessary()
    }

    override fun onDestroy() {
        super.onDestroy()
        RestoreManager.getInstance().restoreCache.remove(
            AUTO_TASK
        )
    }

    /**
     * 这个 是onCreate 走完之后调用它。
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppLog.logInfoWithTag(
            TAG,
             "RESTORE>>>AUTOMATIC  onStartCommand  "
        )
        startForegroundIfNecessary()
        // A null intent or a missing extra leaves mPackageName null. Only the first entry of the
        // array is used.
        val packageNames = intent?.getStringArrayExtra(AUTO_PACKAGE_NAME_KEY)

        AppLog.logInfoWithTag(
            TAG,
             "RESTORE>>>AUTOMATIC  onStartCommand>>>packageNames.size=${packageNames?.size} "
        )
        mPackageName = packageNames?.get(0)
        // Passing true lets this call bind even if an earlier start already requested a bind.
        restoreTask(true)
        return super.onStartCommand(intent, flags, startId)
    }

    companion object {
        private const val TAG = "AutoMigrationService"

        @JvmField
        var isRunRestoreTask = false
        const val AUTO_PACKAGE_NAME_KEY = "BundleNames"
        const val AUTO_TASK = "AutomaticRestoreService"
    }
}
