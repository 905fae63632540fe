/*
 * Hosts a CalraNiaController in the activity's layout and feeds it everything that changes the
 * list. Download and install events arrive through AppDownloadListener and are passed on as
 * controller actions. Deletes confirmed in a dialog cancel the task through cancelDownloadApk and
 * then drop its row. Resumes and a local broadcast reload the data. The controller and showNoData
 * read the same DownloadTaskDao, so the empty state follows whatever the controller last loaded.
 */
package com.obtezo.appstore.lite.calraNia

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.RemoteException
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.about.ActivityCallback
import app.appinfo.AppInfo
import app.calrania.CalraNiaController
import app.dialog.event.DialogEvent
import app.download.event.DeleteSingleEvent
import app.download.event.PendingDownloadEvent
import app.download.manage.DownloadEventManager
import app.download3.DownloadTask
import app.download3.RestoreEventInfo
import app.download4.DownloadTaskDao
import app.livebus.LiveBus
import app.log.UiUtils
import app.report.ReportUtils
import app.util.AppUtils2
import app.util2.AppLog
import callback.AppDownloadListener
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.activity.BaseDownloadVBActivity
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.databinding.ActivityCalraNiaBinding
import com.obtezo.appstore.lite.download.service.DownloadInfoBean

/**
 * Install manager: the downloads under way (first two, or all once expanded) and the downloaded
 * packages, each with its download or install button; a download under way and a downloaded
 * package can be deleted.
 */
class CalraNiaActivity : BaseDownloadVBActivity<ActivityCalraNiaBinding>(), AppDownloadListener {

    /**
     * Null until initView and again after onDestroy, so every use goes through a safe call and
     * late callbacks do nothing.
     */
    var controller: CalraNiaController? = null

    /** The downloaded task whose package the user chose to delete, until they confirm. */
    var pendingEvent: DownloadTask? = null

    /**
     * Shared with the controller, which receives it in initView; showNoData reads its downloading
     * and complete lists.
     */
    private val storage = DownloadTaskDao()

    /**
     * Reloads on the mobile-network download broadcast, passing true only while the controller has
     * no adapter yet.
     */
    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            controller?.loadData(controller?.adapter == null)
        }
    }

    override fun getActivityTitle(): String = getString(R.string.zy_install_manage)

    override fun initView() {
        super.initView()
        val viewModel = ViewModelProvider(this).get(CalraNiaViewModel::class.java)
        // The controller's root view is added to the container, which starts hidden while the
        // loading view shows.
        controller = CalraNiaController(this, this, viewModel, storage).apply {
            containerLayout = binding.fl
            loadingLayout = binding.loadingView
            // rootView must be a RecyclerView; any other view makes this cast throw.
            recyclerView = rootView as RecyclerView
            UiUtils.setGone(binding.fl)
            UiUtils.setVisible(binding.loadingView)
            binding.fl.addView(rootView)
        }
        // A delete asked from a downloaded row ("install_manage_delete_apk") opens the dialog.
        LiveBus.observeEvent(this, "install_manage_delete_apk", false, ActivityCallback(this, 9))
        // RECEIVER_NOT_EXPORTED takes only this app's broadcasts, and only from a sender that
        // holds the named permission.
        val filter = IntentFilter("com.obtezo.appstore.lite.start.mobilenetwork.download")
        registerReceiver(
            refreshReceiver, filter,
            "com.obtezo.appstore.lite.permissions.ACTION_START_MOBILENETWORK_DOWNLOAD", null,
            Context.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * The empty body means nothing the base class does in initDownload runs for this page.
     */
    override fun initDownload() {}

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so changes made on other pages show when the user comes back.
        controller?.loadData(controller?.adapter == null)
        ReportUtils.reportPageShowName("installManage")
        setReportPageName("installManage")
    }

    override fun onDestroy() {
        // Unregistered before the controller is dropped, so no broadcast arrives while the page is
        // being torn down.
        unregisterReceiver(refreshReceiver)
        controller = null
        super.onDestroy()
    }

    /**
     * The empty state shows when neither list has a task.
     */
    fun showNoData() {
        // isListEmpty treats a null list as empty, so a store with nothing loaded also shows the
        // empty state.
        val empty = CommonUtils.isListEmpty(storage.downloadingTasks) && CommonUtils.isListEmpty(storage.completeTasks)
        if (empty) {
            UiUtils.setVisible(binding.layoutCalraNiaNoDataFull.root)
        } else {
            UiUtils.setGone(binding.layoutCalraNiaNoDataFull.root)
        }
    }

    override fun processDialogCallbackEvent(dialogEvent: DialogEvent) {
        super.processDialogCallbackEvent(dialogEvent)
        if (dialogEvent is PendingDownloadEvent) {
            // With no task waiting for confirmation the event is ignored. Clearing pendingEvent
            // first means a second confirmation of the same dialog does nothing.
            val task = pendingEvent ?: return
            pendingEvent = null
            AppLog.logInfoWithTag(TAG, "delete apk, packageName = ${task.packageName}")
            try {
                // Cancelled by the task's package-and-version key. A RemoteException is only
                // logged, and the row is still removed below.
                cancelDownloadApk(AppUtils2.getPackageVersionKey(task))
            } catch (e: RemoteException) {
                AppLog.logErrorWithTag(TAG, "delete apk exception>>>>>" + e.message)
            }
            controller?.onDownloadAction(task, CalraNiaController.ACTION_REMOVE)
            // Reloads without the first-load flag, so both lists match the store after the
            // removal.
            controller?.loadData(false)
        } else if (dialogEvent is DeleteSingleEvent) {
            // A downloading row's "delete task", confirmed in DownloadAppDeleteDialog.
            AppLog.logInfoWithTag(TAG, "delete task, taskId = ${dialogEvent.taskId}")
            val task = DownloadEventManager.getInstance().getEventInfo(dialogEvent.taskId)
            try {
                // Cancelled by task id. As above, a RemoteException is logged and the row still
                // goes.
                cancelDownloadApk(dialogEvent.taskId)
            } catch (e: RemoteException) {
                AppLog.logErrorWithTag(TAG, "delete task exception>>>>>" + e.message)
            }
            controller?.onDownloadAction(task, CalraNiaController.ACTION_REMOVE)
            controller?.loadData(false)
        }
    }

    /**
     * Start and progress both send the progress action for the row.
     */
    override fun onDownloadStart(eventInfo: DownloadTask) {
        controller?.onDownloadAction(eventInfo, CalraNiaController.ACTION_PROGRESS)
    }

    override fun onDownloadProgress(eventInfo: DownloadTask) {
        controller?.onDownloadAction(eventInfo, CalraNiaController.ACTION_PROGRESS)
    }

    /**
     * A pause shows the stopped state.
     */
    override fun onDownloadPause(eventInfo: DownloadTask) {
        controller?.onDownloadAction(eventInfo, CalraNiaController.ACTION_STOP)
    }

    /**
     * Failed and error both send the retry action; the state code is not passed on.
     */
    override fun onDownloadFailed(eventInfo: DownloadTask, state: Int) {
        controller?.onDownloadAction(eventInfo, CalraNiaController.ACTION_RETRY)
    }

    override fun onDownloadError(eventInfo: DownloadTask, state: Int) {
        controller?.onDownloadAction(eventInfo, CalraNiaController.ACTION_RETRY)
    }

    /**
     * A completed task changes the lists, so the empty state is checked again.
     */
    override fun onDownloadComplete(eventInfo: DownloadTask) {
        controller?.onDownloadAction(eventInfo, CalraNiaController.ACTION_COMPLETE)
        showNoData()
    }

    /**
     * All four install callbacks send the same install action.
     */
    override fun onInstalling(eventInfo: DownloadTask) {
        controller?.onDownloadAction(eventInfo, CalraNiaController.ACTION_INSTALL)
    }

    override fun onInstallSuccess(eventInfo: DownloadTask) {
        controller?.onDownloadAction(eventInfo, CalraNiaController.ACTION_INSTALL)
    }

    override fun onInstallFailed(eventInfo: DownloadTask, state: Int) {
        controller?.onDownloadAction(eventInfo, CalraNiaController.ACTION_INSTALL)
    }

    override fun onInstallError(eventInfo: DownloadTask, state: Int) {
        controller?.onDownloadAction(eventInfo, CalraNiaController.ACTION_INSTALL)
    }

    /**
     * Restore events leave this page's rows unchanged.
     */
    override fun onRestoreInit(info: RestoreEventInfo) {}
    override fun onRestoreWaiting(info: RestoreEventInfo) {}
    override fun onResetNotDownload(info: RestoreEventInfo) {}
    override fun onRestoreContinue(info: RestoreEventInfo) {}
    override fun onRestoring(info: RestoreEventInfo) {}
    override fun onRestoreRetry(info: RestoreEventInfo) {}
    override fun onRestoreFailed(info: RestoreEventInfo) {}
    override fun onRestoreSuccess(info: RestoreEventInfo) {}

    /**
     * Forwards to addDownloadApk. A RemoteException is logged and the add is dropped.
     */
    override fun addAppDownload(downloadInfoBean: DownloadInfoBean, flag: Boolean) {
        try {
            addDownloadApk(downloadInfoBean, flag)
        } catch (e: RemoteException) {
            AppLog.logErrorWithTag(TAG, "addAppDownload exception>>>>>" + e.message)
        }
    }

    /**
     * Returns false when the pause call fails with a RemoteException.
     */
    override fun pauseAppDownload(taskId: String): Boolean = try {
        pauseDownloadApk(taskId)
    } catch (e: RemoteException) {
        AppLog.logErrorWithTag(TAG, "pauseAppDownload exception>>>>>" + e.message)
        false
    }

    override fun cancelAppDownload(appInfoList: List<AppInfo>) {
        // Each task is cancelled on its own, so one failure does not stop the rest.
        for (appInfo in appInfoList) {
            try {
                cancelDownloadApk(appInfo.taskId)
            } catch (e: RemoteException) {
                AppLog.logErrorWithTag(TAG, "cancelAppDownload exception>>>>>" + e.message)
            }
        }
    }
}
