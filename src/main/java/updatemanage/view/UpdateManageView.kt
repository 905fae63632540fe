/*
 * Drives the update-management screen: it holds the list of pending updates, keeps a per-package
 * download formatter in the storage's stateMap current from download events, and derives one
 * update-all button whose mode is recorded in updateAllState. Download callbacks arrive through
 * onDownloadEvent or updateItemState, which store the task and redraw rows. refreshUpdateAll then
 * recounts every item to choose the button's text and whether the footer shows. A button press
 * goes to handleUpdateAll, which uses that stored mode and the network type to start or restart
 * downloads through disposeStartDownload and startDownload, or to pause every running one.
 */
package updatemanage.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.json.AppBean
import app.config.json.Page1Bean
import callback.AppDownloadListener
import com.google.gson.Gson
import com.obtezo.appstore.lite.R
import app.appinfo.AppInfo
import com.obtezo.appstore.lite.corelib.common.dialog.NonWifiDownloadDialog
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.widgets.PageLoadingLayout
import com.obtezo.appstore.lite.corelib.widgets.shape.ShapeTextView
import com.obtezo.appstore.lite.download.updates.data.UpdateAppInfo
import com.obtezo.appstore.lite.updateManage.UpdateManageActivity
import com.obtezo.appstore.lite.updateManage.UpdateManageAdapter
import com.obtezo.appstore.lite.updateManage.UpdateManageViewModel
import app.download3.DownloadTask
import app.install.flow.FlowInstallFlag
import app.update.data.TransferStatsFormatter
import app.download.util.DownloadHelper
import app.util2.AppLog
import app.download.manage.DownloadEventManager
import app.core.AppHelper
import app.startup.AppInitializer
import storage.UpdateAppInfoList
import ipc.migrate.StringUtils2
import app.log.UiUtils
import app.util.AppUtils2
import java.text.DecimalFormat
import com.obtezo.appstore.lite.corelib.base.api.AppSource

/**
 * Has no lifecycle of its own: callers forward download, install and uninstall events, and assign
 * the public view fields from outside, since this class never sets them.
 */
class UpdateManageView @JvmOverloads constructor(
    val activity: FragmentActivity?,
    val downloadCallBack: AppDownloadListener?,
    model: UpdateManageViewModel,
    val storage: UpdateAppInfoList?,
) {

    var recyclerView: RecyclerView? = null
    var adapter: UpdateManageAdapter? = null
    var contentFrame: FrameLayout? = null
    var loadingLayout: PageLoadingLayout? = null
    var footerView: ViewGroup? = null
    var updateAllButton: ShapeTextView? = null
    /**
     * Mode of the update-all button: 0 starts updates, 1 pauses running downloads, 6 installs.
     * Only refreshUpdateAll writes it; handleUpdateAll and disposeStartDownload read it.
     */
    var updateAllState = 0
    val rootView: View

    init {
        // Inflated without a parent, so no container layout params apply until the caller attaches
        // it.
        rootView =
            LayoutInflater.from(activity).inflate(R.layout.view_update_manage, null, false)
    }

    /**
     * Shows the list once update data is in: reloads the pending updates, builds the adapter on
     * the first call (the first two pending updates, then the ignored ones) and recomputes the
     * update-all button.
     */
    fun finishDataLoad() {
        // Storage is reloaded first, so the adapter refresh and the button recount below both see
        // the new list.
        storage?.refresh()
        // The adapter is created once, on the first call, with an empty list, and later calls only
        // refresh it. recyclerView must therefore be assigned before the first call, or the
        // adapter is never attached.
        if (adapter == null) {
            recyclerView?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            adapter = UpdateManageAdapter(ArrayList(), activity, storage, downloadCallBack)
            recyclerView?.adapter = adapter
        }
        adapter?.refresh()
        refreshUpdateAll()
        (activity as? UpdateManageActivity)?.showNoData()
    }

    /**
     * A package was removed from the device: its row goes, if it was listed.
     */
    fun handlerUninstall(pkgName: String?) {
        // Only a true result from remove triggers the redraw and recount; a null storage or a
        // false result does nothing.
        if (storage?.remove(pkgName) == true) {
            adapter?.refresh()
            refreshUpdateAll()
        }
    }

    /**
     * An update was installed: it no longer waits, so its row goes.
     */
    fun onInstallSuccess(task: DownloadTask?) {
        // Reuses the uninstall path, which is keyed only by package name.
        handlerUninstall(task?.packageName)
    }

    /**
     * Walks every stored update in order and starts those that can be downloaded: a callback must
     * exist, and the item needs a file URL unless its source is AGD. An item with no download
     * event yet is always started. The index i is passed on as the item's position for reporting.
     */
    fun disposeStartDownload(forceToDownload: Boolean) {
        val updateUninstallCount = storage?.count
        AppLog.logInfoWithTag(TAG, "disposeStartDownload length = " + updateUninstallCount + "  updateAllState = " + updateAllState + " forceToDownload = " + forceToDownload)
        for (i in 0 until updateUninstallCount!!) {
            val updateEventInfo = storage?.getUpdate(i)!!
            if ((downloadCallBack != null) && (!TextUtils.isEmpty(updateEventInfo.fileUrl) || updateEventInfo.iAppSource === AppSource.AGD)) {
                AppLog.logInfoWithTag(TAG, "disposeStartDownload appName = " + updateEventInfo.name + " appSource = " + updateEventInfo.iAppSource)
                // Events are looked up by the package-and-version key, the same key used by
                // startDownload and the pause path.
                val eventInfo = DownloadHelper.getDownloadEventInfo(AppUtils2.getPackageVersionKey(updateEventInfo))
                if (eventInfo == null) {
                    AppLog.logInfoWithTag(TAG, "disposeStartDownload eventInfo is null startDownload")
                    startDownload(updateEventInfo, forceToDownload, i)
                } else {
                    com.obs.services.internal.CommonHelper.logNumber(eventInfo.status, "handleUpdateAll eventInfo.currState = ", TAG)
                    // An existing event is restarted only when its status is -1, 2, 3, 4 or 6. When
                    // the button is in install mode (6), every existing event is restarted
                    // whatever its status.
                    if (eventInfo.status == -1 || eventInfo.status == 2 || eventInfo.status == 3 || eventInfo.status == 4 || eventInfo.status == 6 || updateAllState == 6) {
                        AppLog.logInfoWithTag(TAG, "disposeStartDownload startDownload")
                        startDownload(updateEventInfo, forceToDownload, i)
                    }
                }
            }
        }
    }

    /**
     * Partial redraw for pause, resume or cancel. It stores the task in the package's formatter as
     * onDownloadEvent does, then notifies only the matching rows instead of rebinding the whole
     * list. Unlike onDownloadEvent, it does not recount the update-all button.
     */
    fun updateItemState(task: DownloadTask?) {

        task?.let { downloadTask ->
            storage?.let { list ->
                val pkgName = downloadTask.packageName
                // An empty or null package name never reads stateMap, so on each such event a
                // fresh formatter is stored under that key.
                val formatter = when {
                    !TextUtils.isEmpty(pkgName) -> list.stateMap[pkgName]
                    else -> null
                }
                // An existing formatter gets the new task and redraws its display; otherwise a new
                // one is built from the task and mapped under the package name.
                formatter?.apply {
                    this.task = downloadTask
                    updateDisplay()
                } ?: run {
                    val newFormatter = TransferStatsFormatter(downloadTask)
                    list.stateMap[pkgName] = newFormatter
                }
            }
        }

        adapter?.let {
            //暂停/继续/取消下载时更新下载任务状态
            val taskPkg: String? = task?.packageName
            val taskVsCode: Long = task?.versionCode!!
            val listener = it.callback

            // Rows are scanned only when the adapter has a callback and the task names a package.
            if (listener != null && taskPkg != null && taskPkg.isNotEmpty()) {
                val data: List<*> = it.updateList
                if (!CommonUtils.isListEmpty(data)) {
                    for (i in data.indices) {
                        val item = data[i] as UpdateManageBean
                        // Only itemType 0 rows carry an updateItem; other row types are skipped.
                        if (item.itemType == 0) {
                            item.updateItem?.let { normalData ->
                                //只有包名和版本号都相等才处理:多个版本可能相同包名
                                if (taskPkg == normalData.packageName && taskVsCode == normalData.versionCode) {
                                    // The "update" payload lets the adapter rebind just row i
                                    // rather than redrawing it in full.
                                    it.notifyItemChanged(i, "update")
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Recounts the whole list to set the button text, updateAllState and the footer. For each
     * item, a task in state 0 or 1 counts as downloading, and state 6 or above with its file
     * present counts as installing. States -1, 2, 3 and 4 add the file size. An item without a
     * task adds its size unless it has neither a URL nor the AGD source.
     */
    fun refreshUpdateAll() {

        val listDataList: UpdateAppInfoList? = storage
        if (listDataList == null) {
            AppLog.logWarnWithTag(TAG, "refreshUpdateAll return>>>>>storage is null")
            return
        }

        var updateAllSize = 0L
        var downloadingSize = 0
        var updateUninstallCount = 0
        var installingUninstallCount = 0
        //更新数据
        val updateUninstallTotal: Int = listDataList.count
        com.obs.services.internal.CommonHelper.logNumber(updateUninstallTotal, "refreshUpdateAll updateUninstallCount.length = ", TAG)
        for (i in 0 until updateUninstallTotal) {
            updateUninstallCount++
            val packageKey = listDataList.getPackageName(i)
            val downloadInfo = when {
                // Status comes from the formatter's stored task, not from the download event.
                !TextUtils.isEmpty(packageKey) -> listDataList.stateMap[packageKey]?.task
                else -> null
            }
            var vcode = 0L
            downloadInfo?.let { task ->
                val state = task.status
                if (state == 0 || state == 1) {
                    downloadingSize++
                }

                val updateAppInfo: UpdateAppInfo? = listDataList.getUpdate(i)
                val isApkInstalled = updateAppInfo?.let { appInfo ->
                    val eventInfo =
                        DownloadEventManager.getInstance().getEventInfo(AppUtils2.getPackageVersionKey(appInfo))
                    // A missing event or an unknown file flag counts as not present.
                    eventInfo?.isFileExists
                } ?: false

                // A state of 6 or above counts toward install-all only while its event file still
                // exists.
                if (state >= 6 && isApkInstalled) {
                    installingUninstallCount += 1
                }
                if (state == -1
                    || state == 2
                    || state == 3
                    || state == 4
                ) {
                    val listData: UpdateAppInfo? = listDataList.getUpdate(i)
                    // vcode holds the file size this row adds to the total; it stays 0 for any
                    // state not listed here.
                    vcode = listData?.fileSize ?: 0L
                }
            } ?: run {
                AppLog.logWarnWithTag(TAG, "refreshUpdateAll downloadInfo == null")
                //downloadInfo == null
                val updateEventInfo: UpdateAppInfo = listDataList.getUpdate(i)!!
                AppLog.logInfoWithTag(TAG, "refreshUpdateAll appName = ${updateEventInfo.name} appSource = ${updateEventInfo.iAppSource}")
                // disposeStartDownload skips such items as well, so their size is left out of the
                // total.
                if (AppLog.isBlank(updateEventInfo.fileUrl) && updateEventInfo.iAppSource !== AppSource.AGD) {
                    AppLog.logWarnWithTag(TAG, "refreshUpdateAll updateEventInfo.fileUrl.isNullEmptyOrBlank")
                    return@run
                }
                val item: UpdateAppInfo? = listDataList.getUpdate(i)
                vcode = item?.fileSize ?: 0L
            }
            updateAllSize += vcode
        }
        //如果所有的应用都安装成功 则显示 Install All .如果有应用处于失败，暂停，取消或初始化时显示Update All
        AppLog.logInfoWithTag(TAG, "refreshUpdateAll updateAllSize = $updateAllSize  downloadingSize = $downloadingSize  count = $updateUninstallCount")


        // && binds tighter than ||, so pause mode is chosen in two cases: nothing is left to fetch
        // while something downloads, or every item that is not installing is downloading. Example:
        // with 3 items, 2 downloading and 1 installing, 2 == 3 - 1, so the button shows pause.
        if ((updateAllSize == 0L && downloadingSize > 0) || downloadingSize == (updateUninstallCount - installingUninstallCount) && downloadingSize > 0) {
            updateAllButton?.setText(R.string.all_pause)
            updateAllState = 1
        } else if (installingUninstallCount == updateUninstallCount) {
            updateAllButton?.setText(R.string.all_install)
            updateAllState = 6
        } else {
            updateAllState = 0
            updateAllButton?.let { txtView ->
                val txt = if (updateAllSize > 0) {
                    activity?.getString(
                        R.string.update_all_size,
                        if (updateAllSize == 0L) "0B"
                        else if (updateAllSize < 1024L) StringUtils2.concat(DecimalFormat("#.00").format(updateAllSize), "B")
                        else if (updateAllSize < 1048576L) StringUtils2.concat(DecimalFormat("#.00").format((updateAllSize / 1024.0).toFloat().toDouble()), "KB")
                        else StringUtils2.concat(DecimalFormat("#.00").format((updateAllSize / 1048576.0).toFloat().toDouble()), "MB")
                    )
                } else {
                    activity?.getString(R.string.update_all)
                }
                txtView.text = txt
            }
        }

        // The footer and button show whenever any item is listed; otherwise both hide.
        if (updateUninstallCount > 0 || updateAllSize > 0) {
            UiUtils.setVisible(footerView)
            UiUtils.setVisible(updateAllButton)
            // A bottom padding of dp_64 is kept on the list while the footer is visible, and is
            // reset to 0 when it hides.
            CommonUtils.setViewPadding(recyclerView,0, 0, 0, CommonUtils.getDimenPixelOffset(activity,R.dimen.dp_64)
            )
        } else {
            UiUtils.setGone(footerView)
            UiUtils.setGone(updateAllButton)
            CommonUtils.setViewPadding(recyclerView,0, 0, 0, 0)
        }

    }


    /**
     * Full redraw for any download progress: it updates the package's formatter as updateItemState
     * does, then rebinds every row and recounts the update-all button.
     */
    fun onDownloadEvent(task: DownloadTask?) {

        task?.let { downloadTask ->
            storage?.let { list ->
                val pkgName = downloadTask.packageName

                // Same store-or-create step as in updateItemState, with the same handling of an
                // empty package name.
                val formatter = when {
                    !TextUtils.isEmpty(pkgName) -> list.stateMap[pkgName]
                    else -> null
                }
                formatter?.apply {
                    this.task = downloadTask
                    updateDisplay()
                } ?: run {
                    val newFormatter = TransferStatsFormatter(downloadTask)
                    list.stateMap[pkgName] = newFormatter
                }
            }
        }

        adapter?.notifyDataSetChanged()
        refreshUpdateAll()
    }

    /**
     * Starts or resumes one update. The page path, an appUpdate page plus the app name at
     * position, is serialized to JSON and goes into both the download info and the click report.
     * The click report is sent only when no download event exists yet, that is, on a first start.
     */
    fun startDownload(updateEventInfo: UpdateAppInfo, forceToDownload: Boolean, position: Int) {
        downloadCallBack?.let {
            val pageList = ArrayList<Any>()
            pageList.add(Page1Bean(null, "appUpdate", "appUpdate"))
            pageList.add(AppBean(updateEventInfo.name, position))
            val downloadInfo = AppUtils2.toDownloadInfo(updateEventInfo, "", Gson().toJson(pageList), "", "", "")

            val eventInfo = DownloadHelper.getDownloadEventInfo(AppUtils2.getPackageVersionKey(updateEventInfo))
            //点击下载上报
            if (eventInfo == null) {
                AppHelper.reportClickDownload(updateEventInfo, Gson().toJson(pageList))
            }
            AppLog.logInfoWithTag(TAG, "startDownload appName = " + updateEventInfo.name + " appSource = " + updateEventInfo.iAppSource)
            // Listed sources go through the callback's addAppDownload. AGD starts fresh when there
            // is no event and resumes when there is one. Any other source does nothing.
            when (updateEventInfo.iAppSource) {
                AppSource.RUN, AppSource.DEVELOP, AppSource.ICP_WEBURL, AppSource.OVERSEAS, AppSource.XAPK -> {
                    AppLog.logInfoWithTag(TAG, "startDownload addAppDownload")
                    it.addAppDownload(downloadInfo, forceToDownload)
                }
                AppSource.AGD -> if (eventInfo == null) {
                    AppLog.logInfoWithTag(TAG, "startDownload agdStartDownload")
                    DownloadHelper.startAgdDownload(downloadInfo, forceToDownload)
                } else {
                    AppLog.logInfoWithTag(TAG, "startDownload agdResumeDownload")
                    DownloadHelper.resumeAgdDownload(updateEventInfo.packageName.orEmpty(), forceToDownload, true, false, "")
                }
                else -> {
                }
            }
            // Returning here skips the warning below, so the warning logs only when there is no
            // callback.
            return
        }
        AppLog.logWarnWithTag(TAG, "startDownload return>>>>>downloadCallBack is null or updateEventInfo is null")
    }

    /**
     * Entry point for the update-all button. It needs an activity, storage and a network
     * connection; without a connection it shows a toast. States 0 and 6 start downloads, and any
     * other state pauses each running one.
     */
    fun handleUpdateAll() {
        activity?.let { ctx ->
            storage?.let { listDataList ->
                if (CommonUtils.isNetworkConnected()) {
                    com.obs.services.internal.CommonHelper.logNumber(updateAllState, "handleUpdateAll updateAllState = ", TAG)
                    if (updateAllState == 0 || updateAllState == 6) {
                        if (CommonUtils.isMobileDataNetwork()) {
                            if (updateAllState == 1) {

                                AppLog.logInfoWithTag(TAG, "handleUpdateAll isMobileDataNetwork STATE_DOWNLOAD_ONGOING disposeStartDownload")
                                disposeStartDownload(false)

                            } else {
                                // On mobile data with the hint setting on, the user is asked
                                // first. The dialog receives the summed file size, the list itself
                                // and a cancelable flag, and this branch starts no download.
                                if (AppInitializer.isFlowInstallHint) {
                                    //移动网络且  开关状态为提示 才弹窗
                                    val list: ArrayList<UpdateAppInfo>
                                    //更新应用-》获取文件总大小
                                    var appsBytes = 0L
                                    if (listDataList.itemList != null) {
                                        // Sums every listed item, including ones already
                                        // downloading or installed.
                                        for (i in 0 until listDataList.itemList.size) {
                                            appsBytes += listDataList.itemList[i].fileSize
                                        }
                                    }
                                    list = listDataList.itemList
                                    val nonWifiDownloadDialog = NonWifiDownloadDialog()
                                    val bundle = Bundle()
                                    bundle.putLong("download_apps_bytes", appsBytes)
                                    bundle.putBoolean("dialog_cancelable", true)
                                    bundle.putParcelableArrayList("update_app_list", list)
                                    nonWifiDownloadDialog.arguments = bundle
                                    nonWifiDownloadDialog.showByTag(ctx, "UpdateExpandableAdapter")
                                } else if (AppInitializer.installFlowState === FlowInstallFlag.FLOW_INSTALL_OFF) {
                                    AppLog.logInfoWithTag(TAG, "handleUpdateAll isMobileDataNetwork FLOW_INSTALL_OFF disposeStartDownload")
                                    disposeStartDownload(false)
                                } else if (AppInitializer.installFlowState === FlowInstallFlag.FLOW_INSTALL_ON) {
                                    //设置流量下载安装开关开启之后升级，直接下载安装，不走提示框
                                    AppLog.logInfoWithTag(TAG, "handleUpdateAll isMobileDataNetwork FLOW_INSTALL_ON disposeStartDownload")
                                    disposeStartDownload(false)
                                }
                            }
                        } else {
                            // wifi网络
                            AppLog.logInfoWithTag(TAG, "handleUpdateAll isWifiNetwork disposeStartDownload")
                            // On Wi-Fi, downloads start without a prompt.
                            disposeStartDownload(false)
                        }
                    } else {
                        // Pause path: only events in state 0 or 1 are paused. AGD items pause
                        // through DownloadHelper, and listed sources pause through the callback by
                        // package-version key.
                        val updateUninstallCount: Int = listDataList.count
                        AppLog.logInfoWithTag(
                                TAG,
                                "handleUpdateAll pauseAppDownload length = $updateUninstallCount  updateAllState = $updateAllState"
                            )
                        for (i in 0 until updateUninstallCount) {
                            val listData: UpdateAppInfo? = listDataList.getUpdate(i)
                            if (downloadCallBack != null && listData != null) {
                                val eventInfo = DownloadHelper.getDownloadEventInfo(AppUtils2.getPackageVersionKey(listData))
                                if (eventInfo != null) {
                                    //正在下载 或 等待下载
                                    if (eventInfo.status == 0 || eventInfo.status == 1) {
                                        AppLog.logInfoWithTag(TAG, "handleUpdateAll pauseAppDownload appName = " + listData.name + " appSource = " + listData.iAppSource)
                                        when (listData.iAppSource) {
                                            AppSource.AGD ->
                                                run {
                                                    AppLog.logInfoWithTag(TAG, "handleUpdateAll pauseAppDownload agdStartDownload")
                                                    DownloadHelper.pauseAgdDownload(listData.iAppPackageName, false)
                                                }
                                            AppSource.RUN, AppSource.DEVELOP, AppSource.ICP_WEBURL, AppSource.OVERSEAS, AppSource.XAPK ->
                                                run {
                                                    AppLog.logInfoWithTag(TAG, "handleUpdateAll pauseAppDownload addAppDownload")
                                                    downloadCallBack?.pauseAppDownload(AppUtils2.getPackageVersionKey(listData))
                                                }
                                            else -> {
                                            }
                                        }
                                        if (!TextUtils.isEmpty(listData.iAppPackageName)) {
                                            val pkgName = listData.iAppPackageName
                                            val formatter = listDataList.stateMap[pkgName]
                                            // The package's stored task also gets markComplete,
                                            // when a formatter exists for it.
                                            formatter?.task?.markComplete()
                                        }
                                        //点击暂停按钮上报
                                        val pageList = ArrayList<Any>()
                                        // The pause report uses the same page-path shape as
                                        // startDownload, with i as the position.
                                        pageList.add(Page1Bean(null, "appUpdate", "appUpdate"))
                                        pageList.add(AppBean(listData.name, i))
                                        AppHelper.reportDownloadPause(
                                            listData.iAppPackageName,
                                            listData.iAppVersionCode,
                                            listData.iAppSource,
                                            listData.iAppTrackData,
                                            Gson().toJson(pageList),
                                            1,
                                            eventInfo
                                        )
                                    }
                                }
                            }
                        }
                    }
                } else {
                    CommonUtils.showShortCenterToastById(R.string.zy_no_network_error)
                }
                // Returning here skips the warning below, so it logs only when the activity or
                // storage is null.
                return
            }
        }
        AppLog.logWarnWithTag(TAG, "updateAll return>>>>>activity is null or storage is null")
    }

    companion object {
        private const val TAG = "UpdateManageView"
    }

}
