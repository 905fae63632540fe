/*
 * Runs the download system as a foreground service. onCreate posts the notification, builds a
 * DownloadDispatcher and starts two HandlerThreads. It then wires the user thread's
 * AppEventHandler to both the dispatcher and the DownloadServiceBinder given to clients, and
 * queues a restore task. onStartCommand turns the integer event code in the start intent into a
 * message for one of the two handlers. onDestroy detaches the dispatcher from its remote service
 * before stopping both threads, and a weak static reference lets other code reach the live
 * instance.
 */
package com.obtezo.appstore.lite.download.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.HandlerThread
import android.os.IBinder
import android.os.RemoteException
import config.AuthorizationChecker
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.apprestore.util.AppEventHandler
import app.download.DownloadDispatcher
import app.download.DownloadServiceBinder
import app.download.manage.DownloadEventManager
import app.util2.AppLog
import app.download.manager.FeedbackActivityRef
import app.download.manager.RuntimeHandler
import app.restore.RestoreTaskRunnable
import java.lang.ref.WeakReference

open class RuntimeService : Service() {

    /**
     * These lateinit fields are all set in onCreate; reading one before then throws.
     */
    lateinit var userHandler: AppEventHandler
    lateinit var userThread: HandlerThread
    lateinit var runtimeHandler: RuntimeHandler
    lateinit var runtimeThread: HandlerThread

    lateinit var binder: DownloadServiceBinder
    lateinit var downloadManager: DownloadDispatcher

    /**
     * Called from onCreate and again on each authorized start command; creating a channel whose id
     * already exists does not add a second one.
     */
    fun startResidentNotification() {
        try {
            val notificationManager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val name: String = MarketApplication.getRootContext().getString(R.string.notify_name_foreground)
            val importance = NotificationManager.IMPORTANCE_LOW
            // The channel and the builder share the id "fore_ground", and IMPORTANCE_LOW keeps the
            // notification silent.
            val notificationChannel = NotificationChannel("fore_ground", name, importance)
            notificationManager.createNotificationChannel(notificationChannel)

            val notification: Notification =
                Notification.Builder(this, "fore_ground")
                    .setChannelId("fore_ground")
                    .build()
            // The foreground id is fixed at 1, so repeated calls update the same notification; a
            // refusal by the platform is logged rather than thrown.
            startForeground(1, notification)

            AppLog.logInfoWithTag("t", "Notify Resident>>>>>")
        } catch (exception: java.lang.Exception) {
            exception.printStackTrace()
            AppLog.logErrorWithTag("t", "Notify Resident>>>>>exception=" + exception.message)
        }
    }


    override fun onBind(intent: Intent): IBinder {
        try {
            // Binding also starts the service, so it keeps running after clients unbind; the
            // binder built in onCreate is returned even if this call fails.
            startForegroundService(Intent(this, RuntimeService::class.java))

        } catch (e: Throwable) {
            AppLog.logErrorWithTag("RuntimeService", "onBind exception>>>>>" + e.message)
        }
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        AppLog.logInfoWithTag(
            "RuntimeService",
            "RuntimeService onCreate this = $this"
        )

        // Goes first so that startForeground is reached soon after a start through
        // startForegroundService.
        startResidentNotification()

        downloadManager = DownloadDispatcher(applicationContext)
        userThread = HandlerThread("UserHandleThread")
        // Each thread must be started before its looper is read for the handler.
        userThread.start()
        userHandler = AppEventHandler(userThread.looper).apply {
            target = downloadManager
        }
        // Clients talk through this binder, and its messages land on userHandler.
        binder = DownloadServiceBinder().apply {
            handler = userHandler
            feedbackRef = FeedbackActivityRef.getInstance()
        }

        runtimeThread = HandlerThread("RuntimeHandleThread")
        runtimeThread.start()
        // Code 106 runs on this separate thread, so it does not queue behind download events.
        runtimeHandler = RuntimeHandler(runtimeThread.looper, 0)

        downloadManager.handler = userHandler
        // The restore task is posted only after the dispatcher has its handler, and it runs on the
        // user thread after onCreate returns.
        userHandler.post(RestoreTaskRunnable(downloadManager, 4))
        // The reference is weak, so a destroyed service can still be collected even if callers of
        // getInstance remain.
        instanceRef = WeakReference(this)

    }

    companion object {
        @JvmField
        var instanceRef: WeakReference<RuntimeService>? = null

        @JvmStatic
        fun getInstance(): RuntimeService? {
            return instanceRef?.get()
        }
    }

    override fun onDestroy() {
        val binder = downloadManager.service
        val dh = downloadManager.deathRecipient

        // The death recipient is unlinked only when both the remote service and the recipient
        // exist.
        if (binder != null && dh != null) {
            binder.asBinder().unlinkToDeath(dh, 0)
        }

        try {
            val service = downloadManager.service
            service?.unregisterCallback(downloadManager.callback)

        } catch (e: RemoteException) {
            AppLog.logErrorWithTag("n", "unRegistRemoteCallBack->unregist fail")
        }

        try {
            // unbindService throws if the connection was never bound; that is caught and printed.
            downloadManager.context.unbindService(downloadManager.serviceConnection)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // quit drops any messages still queued on each thread.
        userThread.quit()
        runtimeThread.quit()

        instanceRef = null
        AppLog.logInfoWithTag(
            "RuntimeService",
            "RuntimeService onDestroy this = $this"
        )
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // Without authorization the command is ignored, but START_STICKY still asks the system to
        // restart the service.
        if (!AuthorizationChecker.isAuthorized()) {
            AppLog.logWarnWithTag("RuntimeService", "handleOnStartCommand return>>>>>app is not authorized")
            return START_STICKY
        }

        startResidentNotification()
        intent?.let {

            try {
                // -1 means the intent carries no event code.
                var res = it.getIntExtra("extraEventKey", -1)

                if (res != -1) {
                    var msg = userHandler.obtainMessage()
                    msg.what = res
                    if (res == 2) {
                        // new download task described by a DownloadInfoBean
                        var fromUser = it.getBooleanExtra("key_f_download", false)
                        val extras = it.getBundleExtra("key_download_info_bundle")
                        if (extras != null) {
                            // The bundle needs the app's class loader, or getParcelable cannot
                            // find DownloadInfoBean.
                            extras.classLoader = DownloadInfoBean::class.java.classLoader
                            val infoBean: DownloadInfoBean? =
                                extras.getParcelable("key_download_info")
                            infoBean?.let { bean ->
                                val taskInfo = bean.toTaskInfo()
                                // A null result from checkDownloadEvent sends nothing; otherwise
                                // arg1 carries fromUser as 1 or 0.
                                val indexInfo = DownloadEventManager.getInstance().checkDownloadEvent(taskInfo, fromUser)
                                indexInfo?.let { info ->
                                    msg.arg1 = if (fromUser) 1 else 0
                                    msg.obj = info
                                    userHandler.sendMessage(msg)
                                }
                            }
                        }
                    } else if (res == 3 || res == 4) {
                        // existing task looked up by package name and version code
                        val pkgSvc = intent.getStringExtra("eventKeyPkgName")!!
                        // The key joins package and version with an underscore, so com.example.app
                        // with version 12 becomes "com.example.app_12", and a missing version
                        // becomes 0. A missing package name throws at !! and lands in the catch
                        // below.
                        val verSvc = intent.getIntExtra("eventKeyVerCode", 0).toLong()

                        val schPkg = "${pkgSvc}_$verSvc"
                        val mgrTaskInfo = DownloadEventManager.getInstance().getEventInfo(schPkg)
                        mgrTaskInfo?.let { evt ->
                            msg.obj = evt
                            userHandler.sendMessage(msg)
                        }
                    } else if (res == 8) {
                        // The object is null when the package extra is absent.
                        msg.obj = intent.getStringExtra("eventKeyPkgName")
                        userHandler.sendMessage(msg)
                    } else if (res == 9) {
                        userHandler.sendEmptyMessage(9)
                    } else if (res == 5) {
                        val fromUser = it.getBooleanExtra("key_f_download", false)
                        // obj carries fromUser as a Boolean.
                        val msgObj = userHandler.obtainMessage(5, fromUser)
                        userHandler.sendMessage(msgObj)
                    } else if (res == 106) {
                        var reqFrom = it.getStringExtra("extraEventReqAppUpdateFrom")
                        AppLog.logInfoWithTag("RuntimeService", "requestUpdateAppList reqFrom = $reqFrom")
                        // Only this event goes to runtimeHandler while the others go to
                        // userHandler, and codes not matched here send nothing.
                        var msg = runtimeHandler.obtainMessage()
                        msg.what = 106
                        msg.obj = reqFrom
                        runtimeHandler.sendMessage(msg)
                    }
                }
            } catch (e: Exception) {
                AppLog.logErrorWithTag("RuntimeService", "handleOnStartCommand exception>>>>>" + e.message)
            }
        }

        // Sticky, so the system restarts the service after killing it; the restart intent may be
        // null, which the let above skips.
        return START_STICKY
    }

}
