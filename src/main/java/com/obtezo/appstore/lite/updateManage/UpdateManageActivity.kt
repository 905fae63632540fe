/*
 * Hosts the update-management screen: it builds an UpdateAppInfoList holder and an
 * UpdateManageView presenter over it, asks UpdateManageViewModel for the update list and swaps the
 * loading view for the list when a result arrives. LiveBus events, a package-removed broadcast
 * receiver and the download callbacks below all route into the presenter, and changes that can
 * empty the list end in showNoData. An "update_all" intent extra is kept in updateAllPending and
 * acted on once, in initDownload. The holder is rebuilt on every onResume, and presenter and
 * holder are dropped in onDestroy after the receiver is unregistered.
 */
package com.obtezo.appstore.lite.updateManage

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.RemoteException
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.appinfo.AppInfo
import callback.AppDownloadListener
import app.dialog.event.ChoiceDialogEvent
import app.dialog.event.DialogEvent
import app.download3.DownloadTask
import app.download3.RestoreEventInfo
import app.livebus.LiveBus
import app.log.UiUtils
import app.report.ReportUtils
import app.update.AppUpdateManager
import app.util2.AppLog
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.contentprovider.ViewActionLambda
import com.obtezo.appstore.lite.corelib.base.activity.BaseDownloadVBActivity
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.databinding.ActivityUpdateManageBinding
import com.obtezo.appstore.lite.download.service.DownloadInfoBean
import com.obtezo.appstore.lite.download.updates.data.UpdateAppInfo
import storage.UpdateAppInfoList
import updatemanage.view.UpdateManageListener
import updatemanage.view.UpdateManageView

class UpdateManageActivity : BaseDownloadVBActivity<ActivityUpdateManageBinding>(),
    AppDownloadListener {

    var presenter: UpdateManageView? = null
    /**
     * Set from the "update_all" extra in initView and onNewIntent; initDownload runs
     * handleUpdateAll and resets it to false, so a later initDownload does not repeat the
     * update-all.
     */
    private var updateAllPending: Boolean = false

    lateinit var viewModel: UpdateManageViewModel
    /**
     * Created in initView, emptied and refreshed in every onResume, and nulled in onDestroy; while
     * it is null, showNoData sees a null count and keeps the no-data view hidden.
     */
    var updateDataHolder: UpdateAppInfoList? = null
        private set

    //接收应用卸载的广播
    private val uninstallReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing context, intent or action ends the broadcast here with only a warning.
            if (context == null || intent == null || AppLog.isBlank(intent.action)) {
                AppLog.logWarnWithTag(TAG, "onReceive return>>>>>context is null or intent is null or intent.action is null")
                return
            }
            if (Intent.ACTION_PACKAGE_REMOVED == intent.action) {
                val uri = intent.data
                // Package broadcasts carry a package: URI, so the scheme-specific part is the bare
                // name, e.g. package:com.example.app gives com.example.app; the !! throws if the
                // intent has no data.
                val packageName = uri!!.schemeSpecificPart
                AppLog.logInfoWithTag(TAG,"PackageUnInstallReceiver packageName:$packageName unstall success")
                presenter?.handlerUninstall(packageName)
                // Runs after handlerUninstall, so the empty-state check sees the list after the
                // removal.
                showNoData()
            }
        }
    }

    /**
     * The payload is ignored; any post only re-evaluates the update-all button.
     */
    private val refreshUpdateAllListener = Observer<Any?> { _ ->
        presenter?.refreshUpdateAll()
    }

    /**
     * Payloads that are not UpdateAppInfo are ignored.
     */
    private val silentUninstallListener = Observer<Any?> { appInfo ->
        if (appInfo is UpdateAppInfo) {
            val packageName = appInfo.packageName
            AppLog.logInfo("PackageUnInstallReceiver silentUninstall packageName:$packageName")
            // The uninstall runs in AppUninstallService, as UpdateManageListener's mode 1 starts it.
            UpdateManageListener(this, 1).onChanged(packageName)
        }
    }

    override fun getActivityTitle(): String = getString(R.string.zy_update_manage)

    override fun initData() {
        super.initData()
    }

    private val appUpdateRefreshListener = Observer<Any?> {
        // "APP_UPDATE_REFRESH" carries the update manager's whole list after a check, so the
        // screen reloads its rows from it.
        presenter?.finishDataLoad()
    }

    override fun initView() {
        super.initView()

        // All setup below needs a launch intent; without one the screen is left unbuilt and only a
        // warning is logged.
        intent?.let {

            LiveBus.observeEvent(this, "APP_UPDATE_REFRESH", true, appUpdateRefreshListener)

            updateAllPending = intent.getBooleanExtra("update_all", false)
            viewModel = ViewModelProvider(this).get(UpdateManageViewModel::class.java)
            //数据持有者
            updateDataHolder = UpdateAppInfoList().apply {
                stateMap= hashMapOf()
                itemList= arrayListOf()
                infoMap = hashMapOf()
                owner = this@UpdateManageActivity
                initData = resources.getString(R.string.title_update_manage_updating)
                refresh()
            }

            //创建view
            presenter = UpdateManageView(this, this, viewModel, updateDataHolder!!).apply {
                contentFrame =binding.frameLayout
                loadingLayout = binding.loadingView
                // Until the first list result arrives, the content frame is hidden and the loading
                // view shown; the observer below reverses this.
                contentFrame?.let { frame -> UiUtils.setGone(frame) }
                loadingLayout?.let { loading -> UiUtils.setVisible(loading) }
                recyclerView = rootView?.findViewById(R.id.rv)
                footerView = rootView?.findViewById(R.id.layout_bottom_button)
                updateAllButton = footerView?.findViewById(R.id.tv_bottom)
                updateAllButton?.resetNormalColor()
                updateAllButton?.let { button ->
                    val updateAllClick = ViewActionLambda(this, 6)
                    UiUtils.collectInLifecycle(button, 800L) { updateAllClick(it) }
                }

                CommonUtils.setBottomButtonStyle(this@UpdateManageActivity, updateAllButton)
            }

            // The request is sent before the observer is attached; updateListLiveData then
            // delivers a success flag.
            viewModel.requestUpdateAppList("app_update_req_from_update_manage")
            viewModel.updateListLiveData
                .observe(this, Observer { isSuccess ->
                    AppLog.logInfoWithTag(TAG, "onChanged isSuccess:$isSuccess")
                    presenter?.apply {
                        //通知获取数据完成
                        finishDataLoad()
                        //显示列表
                        contentFrame?.let { frame -> UiUtils.setVisible(frame) }
                        //隐藏加载动画
                        loadingLayout?.let { loading -> UiUtils.setGone(loading) }
                        // A failed request still shows the screen, and checkUpdateAppList is then
                        // called as a second way to get the list.
                        if (!isSuccess) {
                            viewModel.checkUpdateAppList()
                        }
                    }

                })
            presenter!!.let {
                binding.frameLayout.addView(it.rootView)
            }
            // 注册软件卸载的广播接收器
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED) // 监听应用移除事件
            // ACTION_PACKAGE_REMOVED broadcasts carry a package: data URI, so a filter without
            // this scheme would not match them.
            filter.addDataScheme("package")
            // Senders must hold the named permission, and RECEIVER_NOT_EXPORTED keeps other apps'
            // broadcasts out.
            registerReceiver(uninstallReceiver,filter,"com.obtezo.appstore.lite.permissions.UPDATEMANAGE_RECEIVER",null,Context.RECEIVER_NOT_EXPORTED)
            //注册LiveBus监听，刷新立即更新按钮
            LiveBus.observeEvent(this, "refresh_update_all", false, refreshUpdateAllListener)
            //注册LiveBus监听，静默卸载
            LiveBus.observeEvent(this, "silent_uninstall", false, silentUninstallListener)
        } ?: AppLog.logWarnWithTag(TAG,"initView return>>>>>intent is null")
    }

    /**
     * Does nothing while the flag is false; otherwise it starts the update-all once and clears the
     * flag.
     */
    override fun initDownload() {
        if (updateAllPending) {
            AppLog.logInfoWithTag(TAG, "onDownloadServiceBind updateAll")
            presenter?.handleUpdateAll()
            updateAllPending = false
        }
    }


    override fun onResume() {
        super.onResume()
        // The holder's items and states are cleared and rebuilt on every resume, so the list is
        // rebuilt from current data each time the screen returns.
        updateDataHolder?.apply {
            itemList?.clear()
            stateMap.clear()
            refresh()
        }
        // Adapter and update-all button refresh after the holder, so they read the rebuilt data.
        presenter?.apply {
            adapter?.refresh()
            refreshUpdateAll()
        }
        showNoData()
        //页面上报
        ReportUtils.reportPageShowName("appUpdate")
        this.setReportPageName("appUpdate")
    }

    /**
     * Only records the flag; the update-all runs when initDownload next runs, not here.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            updateAllPending = it.getBooleanExtra("update_all", false)

        } ?: AppLog.logWarnWithTag(TAG, "onNewIntent return>>>>>intent is null")
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only landscape and portrait re-style the bottom button; any other orientation value
        // changes nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
            || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            presenter?.apply {
                CommonUtils.setBottomButtonStyle(activity, updateAllButton)
            }
        }
    }

    override fun onDestroy() {
        // Pairs with the registerReceiver call in initView.
        unregisterReceiver(uninstallReceiver)
        // With presenter null, late callbacks that use presenter?. do nothing.
        if (presenter != null) {
            presenter = null
        }
        if (updateDataHolder != null) {
            updateDataHolder = null
        }
        super.onDestroy()
    }

    /**
     * Shows the full-screen no-data view only when the holder count is 0 and the update manager's
     * filtered list is empty too; e.g. count 0 with 2 pending updates keeps it hidden.
     */
    fun showNoData() {
        val count = updateDataHolder?.count
        val updateListSize = CommonUtils.getListSize(AppUpdateManager.getInstance().filterUpdates())
        if (count == 0 && updateListSize == 0) {
            UiUtils.setVisible(binding.noDataFullBinding.root)
        } else {
            UiUtils.setGone(binding.noDataFullBinding.root)
        }
    }

    override fun onRestoreInit(info: RestoreEventInfo) {

    }
    override fun onRestoreWaiting(info: RestoreEventInfo) {

    }
    /**
     * Refreshes only the row for the reset package.
     */
    override fun onResetNotDownload(info: RestoreEventInfo) {
        val packageName = info.packageName
        presenter?.apply {
            adapter?.refreshUpdateAppStatus(packageName)
        }
    }

    override fun onRestoreContinue(info: RestoreEventInfo) {

    }

    override fun onRestoring(info: RestoreEventInfo) {

    }

    override fun onRestoreRetry(info: RestoreEventInfo) {

    }

    override fun onRestoreFailed(info: RestoreEventInfo) {

    }

    override fun onRestoreSuccess(info: RestoreEventInfo) {

    }

    /**
     * Start and pause update both the row and the update-all button, while progress updates only
     * the row.
     */
    override fun onDownloadStart(eventInfo: DownloadTask) {
        presenter?.updateItemState(eventInfo)
        presenter?.refreshUpdateAll()
    }

    override fun onInstallSuccess(eventInfo: DownloadTask) {
        presenter?.onInstallSuccess(eventInfo)
        // The install may have emptied the list, so the empty state is checked again.
        showNoData()
    }

    override fun onDownloadProgress(eventInfo: DownloadTask) {
        presenter?.updateItemState(eventInfo)
    }

    /**
     * Failure, error, completion and install stages go to onDownloadEvent, not updateItemState.
     */
    override fun onDownloadFailed(eventInfo: DownloadTask, state: Int) {
        presenter?.onDownloadEvent(eventInfo)
    }

    override fun onDownloadError(eventInfo: DownloadTask, state: Int) {
        presenter?.onDownloadEvent(eventInfo)

    }

    override fun onDownloadPause(eventInfo: DownloadTask) {
        presenter?.updateItemState(eventInfo)
        presenter?.refreshUpdateAll()
    }

    override fun onDownloadComplete(eventInfo: DownloadTask) {
        presenter?.onDownloadEvent(eventInfo)
    }

    override fun onInstalling(eventInfo: DownloadTask) {
        presenter?.onDownloadEvent(eventInfo)
    }

    override fun onInstallFailed(eventInfo: DownloadTask, state: Int) {
        presenter?.onDownloadEvent(eventInfo)
    }

    override fun onInstallError(eventInfo: DownloadTask, state: Int) {
        presenter?.onDownloadEvent(eventInfo)
    }

    override fun processDialogCallbackEvent(dialogEvent: DialogEvent) {
        super.processDialogCallbackEvent(dialogEvent)
        if (dialogEvent is ChoiceDialogEvent) {
            // Code 2 starts pending downloads with false and code 3 with true, matching the
            // wait-for-Wi-Fi and keep-downloading choices named in the logs; other codes get only
            // the base handling.
            when (dialogEvent.eventCode) {
                2 -> {
                    AppLog.logInfoWithTag(TAG, "UpdateManageActivity processDialogCallbackEvent EVENT_TYPE_WAIT_FOR_WIFI_ALL disposeStartDownload")
                    presenter?.disposeStartDownload(false)
                }
                3 -> {
                    AppLog.logInfoWithTag(TAG, "UpdateManageActivity processDialogCallbackEvent EVENT_TYPE_KEEP_DOWNLOAD_ALL disposeStartDownload")
                    presenter?.disposeStartDownload(true)
                }
            }
        }
    }

    override fun startAppDownload(appInfo: AppInfo, sceneInfo: String, startFromBottom: Boolean) {
        // A RemoteException is logged and swallowed, so the caller gets no failure signal.
        try {
            startDownloadApk(appInfo.taskId, startFromBottom)
        } catch (e: RemoteException) {
            AppLog.logErrorWithTag(TAG, "startAppDownload exception>>>>>" + e.message)
            e.printStackTrace()
        }
    }

    override fun addAppDownload(downloadInfoBean: DownloadInfoBean, cancelStartDownload: Boolean) {
        try {
            addDownloadApk(downloadInfoBean, cancelStartDownload)
        } catch (e: RemoteException) {
            AppLog.logErrorWithTag(TAG, "addAppDownload exception>>>>>" + e.message)
            e.printStackTrace()
        }
    }

    override fun cancelAppDownload(appInfoList: List<AppInfo>) {
        for (appInfo in appInfoList) {
            // Each task is cancelled on its own, so after a RemoteException is logged the loop
            // goes on to the rest.
            try {
                cancelDownloadApk(appInfo.taskId)
            } catch (e: RemoteException) {
                AppLog.logErrorWithTag(TAG, "cancelAppDownload exception>>>>>" + e.message)
                e.printStackTrace()
            }
        }
    }

    override fun pauseAppDownload(taskId: String): Boolean {
        // Returns pauseDownloadApk's result, or false when it throws RemoteException.
        return try {
            pauseDownloadApk(taskId)
        } catch (e: RemoteException) {
            AppLog.logErrorWithTag(TAG, "pauseAppDownload exception>>>>>" + e.message)
            e.printStackTrace()
            false
        }
    }

    companion object

}
