/*
 * Turns service connection events into state changes on one of three targets, chosen by kind: 0
 * for RestoreManager, 1 for DownloadDispatcher and any other value for BaseDownloadVBActivity. On
 * connect, each branch turns the IBinder into a service interface. It uses the in-process object
 * when queryLocalInterface returns the matching type and otherwise wraps the binder in a proxy. It
 * stores that interface on the target and starts the target's next step: the restore app list
 * request, a delayed task, or callback registration followed by initDownload. On disconnect, each
 * branch clears what it stored. Kind 0 also reports an error, releases resources and fails waiting
 * requests, while kind 1 rebinds straight away.
 */
package app.restore2

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import app.download.DownloadDispatcher
import app.download.DownloadServiceProxy
import app.download.DownloadService
import app.download.ipc.DownloadIPCProxy
import app.download.ipc.DownloadIPCService
import app.quadatix.MigrateServiceCallback
import restore2.RestoreCallbackStub
import ipc.migrate.MigrateManager
import ipc.migrate.MigrateManagerProxy
import ipc.migrate.StringUtils2
import app.report.ReportUtils
import app.restore.RestoreTaskRunnable
import app.util2.AppLog
import com.obtezo.appstore.lite.apprestore.util.AutoRestoreManager
import com.obtezo.appstore.lite.corelib.base.activity.BaseDownloadVBActivity
import com.obtezo.appstore.lite.download.service.RuntimeService
import com.obtezo.appstore.lite.downloader.service.DownloaderService

/**
 * target is cast to the type that matches kind inside each callback without a check, so a
 * mismatched pair throws ClassCastException when the first event arrives.
 */
class ServiceConnectionDispatcher(@JvmField val target: Any, val kind: Int) :
    ServiceConnection {
    override fun onServiceDisconnected(className: ComponentName?) {
        when (kind) {
            0 -> {
                AppLog.logWarnWithTag("g", "RESTORE>>> onServiceDisconnected>>>")
                val dispatcher = target as RestoreManager
                dispatcher.isBinding = false
                // The error is reported and resources are released before the cached requests are
                // told the connection failed.
                ReportUtils.reportRestoreError(1, 0, "ServiceDisconnected")
                dispatcher.releaseRes(true)
                // Each waiting entry in restoreCache gets onConnectFinish(false). The shown code
                // does not clear the cache.
                dispatcher.restoreCache.values.forEach { it.onConnectFinish(false) }
            }

            1 -> {
                val dispatcher = target as DownloadDispatcher
                dispatcher.service = null
                dispatcher.bound = false
                AppLog.logInfoWithTag(
                    "n",
                    "onServiceDisconnected mRemoteBinded = false"
                )
                // The remote downloader is rebound straight away; service is nulled first
                // so nothing calls the dead binder in the meantime.
                dispatcher.reBindRemote()
            }

            else -> {
                val activity = target as BaseDownloadVBActivity<*>
                AppLog.logInfoWithTag(
                    activity.TAG,
                    "BaseActivity onServiceDisconnected......"
                )
                // Only the reference is dropped here. This branch neither unregisters the
                // messenger callback nor rebinds.
                activity.downloadService = null
            }
        }
    }

    override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
        when (kind) {
            0 -> {
                AppLog.logInfoWithTag("g", "RESTORE>>> onServiceConnected>>>")
                val dispatcher = target as RestoreManager
                // Both flags are updated before the binder is checked, so they change even when
                // service is null.
                dispatcher.isBound = true
                dispatcher.isBinding = false
                // Use the local implementation when in-process, otherwise wrap the binder in a proxy
                dispatcher.mIMigrateManager = if (service != null) {
                    // A non-null result that is not a MigrateManager still falls back to the
                    // proxy.
                    val iface = service.queryLocalInterface("com.huawei.systemserver.migrate.IMigrateManager")
                    if ((iface != null) && (iface is MigrateManager))
                        iface
                    else
                        MigrateManagerProxy().also { it.remote = service }
                } else {
                    null
                }

                // On failure the callbacks are not created and no restore list is requested, yet
                // the steps below still run.
                if (dispatcher.mIMigrateManager == null) {
                    AppLog.logWarnWithTag("g", "RESTORE>>> onServiceConnected>>>fail")
                } else {
                    AppLog.logInfoWithTag("g", "RESTORE>>> onServiceConnected>>>success")
                    // Fresh callback stubs are made on every successful connect and attached to
                    // themselves under their own descriptors, so a local interface query on them
                    // returns the stub. Both are set on the dispatcher before
                    // requestRestoreAppList runs.
                    dispatcher.mRestoreCallback = RestoreCallbackStub().also {
                        it.attachInterface(it, "com.huawei.systemserver.migrate.IRestoreCallback")
                    }
                    dispatcher.mMigrateServiceCallback = MigrateServiceCallback(1).also {
                        it.attachInterface(it, "com.huawei.systemserver.migrate.IMigrateServiceCallback")
                    }
                    dispatcher.requestRestoreAppList()
                }

                try {
                    // mBinder is stored even when null, and the safe call then skips linkToDeath.
                    // Only RemoteException is caught here.
                    dispatcher.mBinder = service
                    dispatcher.mBinder?.linkToDeath(dispatcher.deathRecipient!!, 0)
                } catch (e: RemoteException) {
                    StringUtils2.logError(
                        "RESTORE>>> onServiceConnected exception>>>",
                        e.message,
                        "g"
                    )
                }

                // On every kind 0 connect, success or failure, the handler of the restore status
                // callbacks is made ready before waiting requests are told the connection is ready.
                AutoRestoreManager.getInstance().initHandler()
                dispatcher.restoreCache.values.forEach { it.onConnectFinish(true) }
            }

            1 -> {
                // Connections from any component other than DownloaderService are ignored.
                // className must be non-null here, or the !! throws.
                if (className!!.className == DownloaderService::class.java.name) {
                    val dispatcher = target as DownloadDispatcher
                    dispatcher.bound = true
                    AppLog.logInfoWithTag("n", "onServiceConnected mRemoteBinded = true")
                    try {
                        // The death recipient is created once, for this dispatcher with kind 1,
                        // and reused on later connects.
                        if (dispatcher.deathRecipient == null) {
                            dispatcher.deathRecipient = RestoreDeathRecipient(this, 1)
                        }
                        service!!.linkToDeath(dispatcher.deathRecipient, 0)
                    } catch (e: RemoteException) {
                        AppLog.logInfoWithTag("n", "onServiceConnected.remoteException=$e")
                        // The binder may already be dead. The code rebinds but still goes on to
                        // set service from that binder below.
                        dispatcher.reBindRemote()
                    }

                    // Use the local implementation when in-process, otherwise wrap the binder in a proxy
                    dispatcher.service = if (service != null) {
                        val iface = service.queryLocalInterface(
                            "com.obtezo.appstore.lite.downloader.ipc.IDownloadIPCService"
                        )
                        if ((iface != null) && (iface is DownloadIPCService))
                            iface
                        else
                            DownloadIPCProxy().also { it.remote = service }
                    } else {
                        null
                    }
                    // The follow-up task runs 200 ms later on the dispatcher's handler, after
                    // service is assigned.
                    dispatcher.handler.postDelayed(
                        RestoreTaskRunnable(this, 3),
                        200
                    )
                }

            }

            else -> {
                // The safe call ignores a null component name, and only RuntimeService connections
                // are handled.
                if (className?.className == RuntimeService::class.java.name) {
                    val activity = target as BaseDownloadVBActivity<*>
                    AppLog.logInfoWithTag(
                        activity.TAG,
                        "BaseActivity onServiceConnected......"
                    )
                    // Use the local implementation when in-process, otherwise wrap the binder in a proxy
                    val iface = service!!.queryLocalInterface(
                        "com.obtezo.appstore.lite.download.service.IDownloadService"
                    )
                    activity.downloadService = if ((iface != null) && (iface is DownloadService))
                        iface
                    else
                        DownloadServiceProxy().also { it.remote = service }
                    // The messenger's binder is handed to the download service so that it can send
                    // messages back to the activity's download callback.
                    val messenger = Messenger(activity.downloadCallback)
                    try {
                        // A RemoteException here is only logged, and initDownload at the end still
                        // runs.
                        activity.downloadService?.registerCallback(messenger.binder)
                    } catch (e: RemoteException) {
                        StringUtils2.logError(
                            "onServiceConnected exception>>>>>",
                            e.message,
                            activity.TAG
                        )
                    }
                    activity.initDownload()
                }

            }
        }
    }
}
