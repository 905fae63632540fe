/*
 * Builds and drives the update-management screen. It inflates a layout, asks the view model for
 * data, and when the data flag turns true it fills a RecyclerView with up to the first two pending
 * updates followed by every ignored update. Download events (state changes, progress, restores,
 * uninstalls) are written into UpdateStorage, and then the adapter and the bottom button are
 * refreshed from it. refreshUpdateAll recomputes updateAllState, which handleUpdateAll later reads
 * to decide whether the bottom button starts every download or pauses the running ones. initView
 * must run first; until the data arrives the adapter is null, so refresh calls leave the list
 * untouched.
 */
package com.obtezo.appstore.lite.updateManage

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.obtezo.appstore.lite.R
import app.appinfo.AppInfo
import com.obtezo.appstore.lite.corelib.common.dialog.NonWifiDownloadDialog
import com.obtezo.appstore.lite.corelib.utils.RecyclerViewUtils
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.widgets.PageLoadingLayout
import com.obtezo.appstore.lite.corelib.widgets.shape.ShapeTextView
import com.obtezo.appstore.lite.download.service.DownloadInfoBean
import com.obtezo.appstore.lite.download.updates.data.UpdateAppInfo
import com.obtezo.appstore.lite.report.uniform.bean.SceneInfo

import java.text.DecimalFormat
import java.util.ArrayList

import app.download3.DownloadTask
import downloadevent.RestoreInfo
import downloadmanager.AppDownloadManager
import flowinstall.FlowInstallState
import ignore.IgnoreUpdateManager
import callback.AppDownloadListener
import util.AppLogger
import recycler.RecyclerViewHelper
import recycler.RecyclerViewScrollHelper
import settings.SettingsUtils
import stringext.isNullEmptyOrBlank
import updateitem.UpdateListItem
import updatestore.UpdateStorage
import viewext.debounceClick
import viewext.hide
import viewext.show
import com.obtezo.appstore.lite.corelib.base.api.AppSource

/**
 * storage is the shared source of update entries and their download records, read by both the
 * adapter and the bottom-button logic. sceneList is the report scene chain handed to the adapter
 * and copied in startDownload.
 */
class UpdateManageView(val activity: FragmentActivity?,
                       val downloadListener: AppDownloadListener?,
                       private val viewModel: UpdateManageViewModel?,
                       val storage: UpdateStorage?,
                       val sceneList: ArrayList<SceneInfo>) {
    private var recyclerView: RecyclerView? = null
    private var adapter: UpdateManageAdapter? = null
    /**
     * The layout is inflated at construction with no parent, so getView can be attached to a
     * container before initView runs.
     */
    private var view: View? = LayoutInflater.from(activity).inflate(R.layout.view_update_manage, null, false)
    private var frameLayout: FrameLayout? = null
    private var pageLoadingLayout: PageLoadingLayout? = null
    private var bottomLayout: ViewGroup? = null
    private var tvBottom: ShapeTextView? = null
    /**
     * 0 means the bottom button starts downloads, 1 means it pauses them, and 6 means every
     * counted entry is in state 6 or higher with its apk on disk. Only refreshUpdateAll sets it.
     */
    private var updateAllState: Int = 0

    fun getView(): View? = view

    /**
     * Routes one update to a downloader by source. An AGD entry starts fresh when it has no
     * download record and resumes otherwise. DEVELOP, RUN and ICP_WEBURL entries go through the
     * listener's addAppDownload, and other sources are dropped. index is the entry's position in
     * the uninstalled-update list.
     */
    private fun startDownload(info: UpdateAppInfo, forceDownload: Boolean, index: Int) {
        if (downloadListener != null) {
            // The bean is built before the source switch, so the AGD start path and the listener
            // path receive the same data, including the entry's download extra.
            val eventInfo: DownloadInfoBean = AppInfo.Utils.toDownloadInfoBean(info, info.downloadExtra)
            var downloadInfo = AppDownloadManager.getDownloadInfo(AppInfo.Utils.getDownloadKey(info))
            if (downloadInfo == null) {
                //补充更新页来源
                val sceneInfo = SceneInfo()
                sceneInfo.scene = "APP"
                sceneInfo.sceneId = "-1"
                sceneInfo.sceneIndex = index
                sceneInfo.sceneType = "app_1"
                val sceneList = ArrayList<SceneInfo>(sceneList)
                sceneList.add(sceneInfo)
                Gson().toJson(sceneList)
            }
            AppLogger.info("UpdateManageView", "startDownload appName = ${info.appName} appSource = ${info.iAppSource}")
            when (info.iAppSource) {
                AppSource.AGD -> {
                    if (downloadInfo == null) {
                        AppLogger.info("UpdateManageView", "startDownload agdStartDownload")
                        AppDownloadManager.agdStartDownload(eventInfo, forceDownload)
                    } else {
                        AppLogger.info("UpdateManageView", "startDownload agdResumeDownload")
                        AppDownloadManager.agdResumeDownload(info.agdInfo, forceDownload, true)
                    }
                    // Returning here keeps AGD entries out of the listener path below.
                    return
                }
                AppSource.DEVELOP, AppSource.RUN, AppSource.ICP_WEBURL -> {
                    AppLogger.info("UpdateManageView", "startDownload addAppDownload")
                    downloadListener.addAppDownload(eventInfo, forceDownload)
                }
                else -> return
            }
        } else {
            AppLogger.warn("UpdateManageView", "startDownload return>>>>>downloadCallBack is null or updateEventInfo is null")
            return
        }
    }

    /**
     * Walks every uninstalled update by index and starts the ones that are eligible. Entries with
     * no download record are always started. Entries that already have one restart only in states
     * 0, 2, 3, 4 or 6, or when updateAllState is 6. forceDownload is passed through unchanged.
     */
    fun disposeStartDownload(forceDownload: Boolean) {
        val length = storage?.getUpdateUninstallCount()
        AppLogger.info("UpdateManageView", "disposeStartDownload length = $length  updateAllState = $updateAllState forceToDownload = $forceDownload")
        // storage must be non-null here: length!! and getUpdateInfo!! throw otherwise.
        for (key in 0 until length!!) {
            val info = storage?.getUpdateInfo(key)!!
            // The listener check sits inside the loop, so with no listener the loop runs but
            // starts nothing.
            if (downloadListener == null) {
                continue
            }
            // An entry without a file URL is skipped unless its source is AGD.
            if(TextUtils.isEmpty(info.fileUrl) && info.iAppSource != AppSource.AGD){
                continue
            }
            AppLogger.info("UpdateManageView", "disposeStartDownload appName = ${info.appName} appSource = ${info.iAppSource}")
            val downloadInfo = AppDownloadManager.getDownloadInfo(AppInfo.Utils.getDownloadKey(info))
            if (downloadInfo == null) {
                AppLogger.info("UpdateManageView", "disposeStartDownload eventInfo is null startDownload")
                startDownload(info, forceDownload, key)
            } else {
                AppLogger.info("UpdateManageView", "handleUpdateAll eventInfo.currState = ${downloadInfo.currState}")
                // Example: a record in state 1 is skipped. When updateAllState is 6, though, every
                // existing record is restarted regardless of its own state.
                if (downloadInfo.currState == 0 || downloadInfo.currState == 2
                        || downloadInfo.currState == 3
                        || downloadInfo.currState == 4
                        || downloadInfo.currState == 6
                        || updateAllState == 6) {

                    AppLogger.info("UpdateManageView", "disposeStartDownload startDownload")
                    startDownload(info, forceDownload, key)
                }
            }
        }
    }

    /**
     * Drops the entry of a package that is no longer installed and redraws the list. A
     * NameNotFoundException is caught and logged, which leaves packageInfo null so the removal
     * path runs.
     */
    fun handlerUninstall(pkgName: String?) {
        if (pkgName.isNullEmptyOrBlank()) {
            AppLogger.warn("UpdateManageView", "startDownload return>>>>>pkgName is null")
            return
        }
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = activity?.packageManager?.getPackageInfo(pkgName!!, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            AppLogger.error("UpdateManageView", "handlerUninstall exception>>>>>${e.message}")
        }
        // storage is asked to remove the entry only when the lookup gave null. The !! throws if
        // storage is null at that point, and the list is redrawn only when removal reports true.
        if (packageInfo == null && storage?.removeUpdateInfo(pkgName)!!) {
            adapter?.refreshData()
        }
    }

    /**
     * Shows the loading layout, hides the content frame, wires the bottom button to updateAll and
     * requests data. Everything that needs the list is deferred into the isGetData observer, which
     * is bound to the activity's lifecycle.
     */
    fun initView(frameLayout: FrameLayout?, pageLoadingLayout: PageLoadingLayout?) {
        this@UpdateManageView.frameLayout = frameLayout
        this@UpdateManageView.pageLoadingLayout = pageLoadingLayout
        frameLayout?.hide()
        pageLoadingLayout?.show()
        recyclerView = view?.findViewById(R.id.rv)
        bottomLayout = view?.findViewById(R.id.layout_bottom_button)
        tvBottom = bottomLayout?.findViewById(R.id.tv_bottom)
        tvBottom?.applyStyle()
        tvBottom?.debounceClick {
            AppLogger.info("UpdateManageView", "tvUpdateAll debounceClick")
            updateAll()
        }
        CommonUtils.adjustBottomView(activity,tvBottom)

        // viewModel and activity are required here; both !! operators throw when null.
        viewModel!!.requestData()
        viewModel.isGetData.observe(activity!!, Observer<Boolean> {
            AppLogger.info("UpdateManageView", "--------isGetData---------${it}")
            // Each true value rebuilds the rows and creates a new adapter from storage, so a
            // repeated emission replaces the list instead of appending to it.
            if (it) {
                val appListInfoList = ArrayList<UpdateListItem>()
                val absUpdateAppInfoList = storage?.getUpdateList()

                // 只要取前两个数据
                if (CommonUtils.isEmpty(absUpdateAppInfoList)) {
                    // An empty update list yields one placeholder row with null info and type 0.
                    appListInfoList.add(UpdateListItem(null, false, false, 0))
                } else {
                    try {
                        val iAppListInfoArrayList = absUpdateAppInfoList!!
                        for (i in iAppListInfoArrayList.indices) {
                            // Example: with five pending updates, only indices 0 and 1 become
                            // rows, and only index 0 gets a true second argument.
                            if (i <= 1) {
                                val iAppListInfo = iAppListInfoArrayList[i]
                                if (iAppListInfo != null) {
                                    appListInfoList.add(UpdateListItem(iAppListInfo, i == 0, false, 0))
                                }
                            }
                        }
                    } catch (e: Exception) {
                        AppLogger.error("UpdateManageView", "initView exception>>>>>${e.message}")
                        e.printStackTrace()
                    }
                }

                // Every ignored update is appended after the pending rows with type 3. Only the
                // first ignored row gets a true second argument.
                val absUpdateAppInfoList2 = IgnoreUpdateManager.getInstance().getIgnoreUpdateList()
                if (!CommonUtils.isEmpty(absUpdateAppInfoList2)) {
                    val ignoreUpdatedAppInfoList = absUpdateAppInfoList2 as ArrayList<UpdateAppInfo>
                    for (i in ignoreUpdatedAppInfoList.indices) {
                        val iAppListInfo = ignoreUpdatedAppInfoList[i]
                        if (iAppListInfo != null) {
                            appListInfoList.add(UpdateListItem(iAppListInfo, i == 0, false, 3))
                        }
                    }
                }

                RecyclerViewUtils.setupItemAnimator(recyclerView)
                RecyclerViewUtils.setupScrollMode(recyclerView)
                recyclerView?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                adapter = UpdateManageAdapter(appListInfoList, activity, storage, downloadListener,sceneList)
                recyclerView?.adapter = adapter
                // Once the adapter is set, the bottom button is sized and labelled, and then the
                // loading layout is swapped for the content.
                refreshUpdateAll()
                setupScrollHelper()
                showContent()
                if (activity is UpdateManageActivity) {
                    (activity as UpdateManageActivity).showNoData()
                }
            }
        })
    }

    private fun setupScrollHelper() {
        RecyclerViewScrollHelper(RecyclerViewHelper(recyclerView))
    }

    /**
     * Reverses the loading state set at the start of initView.
     */
    private fun showContent() {
        frameLayout?.show()
        pageLoadingLayout?.hide()
    }

    /**
     * Refreshes the stored entry for the task's package, recomputes the bottom button only once an
     * adapter exists, then redraws the list. downloadInfo must be non-null when storage is set,
     * because versionCode!! throws otherwise.
     */
    fun refreshItem(downloadInfo: DownloadTask?) {
        if (storage != null) {
            val pkg = downloadInfo?.packageName
            val vc = downloadInfo?.versionCode!!.toLong()
            storage?.refreshUpdateInfo(pkg)
        }
        if (adapter != null) {
            refreshUpdateAll()
        }
        adapter?.refreshData()
    }

    /**
     * Stores the task, then asks the adapter to update the row matched by package name and version
     * code. The !! on the version code requires a non-null task.
     */
    fun updateItem(downloadInfo: DownloadTask?) {
        storage?.updateDownloadInfo(downloadInfo)
        adapter?.updateProgress(downloadInfo?.iAppPackageName, downloadInfo?.iAppVersionCode!!)
    }

    /**
     * Redraws the list, then recomputes the bottom button from storage.
     */
    fun refreshList() {
        adapter?.refreshData()
        refreshUpdateAll()
    }

    //是否显示底部全部更新
    fun refreshUpdateAll() {
        // One pass over the uninstalled updates counts four things: all entries, entries in states
        // 0 or 1, and entries in state 6 or higher whose apk exists. It also sums the sizes of
        // entries still to download, meaning those with no record (that have a file URL or an AGD
        // source) and those in states -1, 2, 3 or 4.
        var downloadingCount = 0
        var uninstallCount = 0
        var count = 0
        var updateAllSize = 0L

        if(storage == null){
            AppLogger.warn("UpdateManageView", "refreshUpdateAll return>>>>>storage is null")
            return
        }
        val updateUninstallCount = storage.getUpdateUninstallCount()
        AppLogger.info("UpdateManageView", "refreshUpdateAll updateUninstallCount.length = $updateUninstallCount")
        for (index in 0 until updateUninstallCount) {
            count++
            val downloadInfo = storage.getDownloadInfo(index)
            if (downloadInfo == null) {
                AppLogger.warn("UpdateManageView", "refreshUpdateAll downloadInfo == null")
                val updateEventInfo = storage.getUpdateUninstallInfo(index)
                AppLogger.info("UpdateManageView", "refreshUpdateAll appName = ${updateEventInfo.appName}" +
                        " appSource = ${updateEventInfo.iAppSource}")
                if(updateEventInfo.fileUrl.isNullEmptyOrBlank() && updateEventInfo.iAppSource != AppSource.AGD){
                    AppLogger.warn("UpdateManageView", "refreshUpdateAll updateEventInfo.fileUrl.isNullEmptyOrBlank")
                    continue
                }
                val eventInfo = storage.getUpdateInfo(index)
                updateAllSize += eventInfo?.appSize ?: 0L
                continue
            } else {
                if (downloadInfo.currState == 0 || downloadInfo.currState == 1) {
                    downloadingCount++
                }
                val isInstalled = storage.getUpdateInfo(index)?.let {
                    AppInfo.Utils.getApkFile(it).exists()
                } ?: false
                if (downloadInfo.currState >= 6 && isInstalled) {
                    uninstallCount++
                }
                if (downloadInfo.currState == -1
                        || downloadInfo.currState == 2
                        || downloadInfo.currState == 3
                        || downloadInfo.currState == 4) {
                    val eventInfo = storage.getUpdateInfo(index)
                    updateAllSize += eventInfo?.appSize ?: 0L
                    continue
                } else {
                    continue
                }
            }
        }
        AppLogger.info("UpdateManageView", "refreshUpdateAll updateAllSize = $updateAllSize  downloadingSize = ${downloadingCount}  count = ${count}")
        // Example: with 3 entries, 1 ready to install and 2 downloading, downloadingCount 2 equals
        // 3 minus 1, so the label becomes pause-all and the state becomes 1. The same happens when
        // nothing remains to download but something is still running.
        if ((updateAllSize == 0L && downloadingCount > 0) || (downloadingCount == count - uninstallCount && downloadingCount > 0)) {
            tvBottom?.setText(R.string.all_pause)
            updateAllState = 1
        } else if (uninstallCount == count) {
            tvBottom?.setText(R.string.all_install)
            updateAllState = 6

        } else {
            updateAllState = 0
            tvBottom?.let {
                // A positive size is formatted with two decimals: 1536 bytes gives 1.50KB and
                // 3145728 gives 3.00MB. A size of zero uses the plain update-all string.
                val updateSizeString: String? = if (updateAllSize > 0) {
                    activity?.getString(R.string.update_all_size, when {
                        updateAllSize == 0L -> "0B"
                        updateAllSize < 1024L -> DecimalFormat("#.00").format(updateAllSize) + "B"
                        updateAllSize < 1048576L -> DecimalFormat("#.00").format((updateAllSize / 1024.0).toFloat()) + "KB"
                        else -> DecimalFormat("#.00").format((updateAllSize / 1048576.0).toFloat()) + "MB"
                    })
                } else {
                    activity?.getString(R.string.update_all)
                }
                it.text = updateSizeString
            }
        }
        // The bottom bar and the 64dp bottom margin on the list appear only when there is at least
        // one entry or a positive size. Otherwise both are hidden and the margin is cleared.
        if(count <= 0 && updateAllSize <= 0){
            bottomLayout.hide()
            tvBottom.hide()
            CommonUtils.setMargins(recyclerView, 0, 0, 0, 0)
        }else{
            bottomLayout.show()
            tvBottom.show()
            CommonUtils.setMargins(recyclerView, 0, 0, 0, CommonUtils.getDimensionPixelSize(activity, R.dimen.dp_64))
        }
    }

    /**
     * A null task skips the storage write but still redraws the list and recomputes the button
     * from what storage already holds.
     */
    fun onDownloadStateChanged(downloadInfo: DownloadTask?) {
        if (downloadInfo != null) {
            storage?.updateDownloadInfo(downloadInfo)
        }
        adapter?.refreshData()
        refreshUpdateAll()
    }

    /**
     * Entry point for the bottom button. Without a network a message is shown and nothing is
     * started or paused.
     */
    fun updateAll() {
        if (activity == null || storage == null) {
            AppLogger.warn("UpdateManageView", "updateAll return>>>>>activity is null or storage is null")
            return
        }

        if (!CommonUtils.isNetworkAvailable()) {
            CommonUtils.show(R.string.zy_no_network_error)
            return
        }

        handleUpdateAll(activity, storage, downloadListener)
    }

    /**
     * Hands the restored data to the adapter; a null restoreInfo passes null.
     */
    fun onRestore(restoreInfo: RestoreInfo?) {
        adapter?.restoreItem(restoreInfo?.data)
    }

    /**
     * In states 0 and 6, when the network is not mobile data, every eligible download starts
     * without force. On mobile data the result depends on the flow-install setting: the hint
     * setting shows the non-Wi-Fi dialog carrying the total update size in bytes instead of
     * starting anything, while the off and on settings start downloads. Any other state pauses
     * each download in state 0 or 1.
     */
    private fun handleUpdateAll(activity: FragmentActivity?, storage: UpdateStorage?, downloadListener: AppDownloadListener?) {
        if (activity == null || storage == null) {
            AppLogger.warn("UpdateManageView", "handleUpdateAll return>>>>>activity is null or storage is null")
            return
        }
        AppLogger.info("UpdateManageView", "handleUpdateAll updateAllState = ${updateAllState}")
        if (updateAllState == 0 || updateAllState == 6) {
            if (!CommonUtils.isMobileNetwork()) {
                AppLogger.info("UpdateManageView", "handleUpdateAll isWifiNetwork disposeStartDownload")
                //WIFI下载所有
                disposeStartDownload(false)
                return
            } else {
                if (updateAllState == 1) {
                    AppLogger.info("UpdateManageView", "handleUpdateAll isMobileDataNetwork STATE_DOWNLOAD_ONGOING disposeStartDownload")
                    disposeStartDownload(false)
                } else if (SettingsUtils.flowInstallState == FlowInstallState.FLOW_INSTALL_HINT) {
                    val dialog = NonWifiDownloadDialog()
                    val bundle = Bundle()
                    bundle.putLong("download_apps_bytes", storage.getUpdateTotalSize())
                    bundle.putBoolean("dialog_cancelable", true)
                    dialog.arguments = bundle
                    dialog.showByTag(activity, "UpdateExpandableAdapter")
                } else if (SettingsUtils.flowInstallState == FlowInstallState.FLOW_INSTALL_OFF) {
                    AppLogger.info("UpdateManageView", "handleUpdateAll isMobileDataNetwork FLOW_INSTALL_OFF disposeStartDownload")
                    disposeStartDownload(false)
                } else if (SettingsUtils.flowInstallState == FlowInstallState.FLOW_INSTALL_ON) {
                    AppLogger.info("UpdateManageView", "handleUpdateAll isMobileDataNetwork FLOW_INSTALL_ON disposeStartDownload")
                    disposeStartDownload(false)
                }
                return
            }
        } else {
            //暂停下载全部
            val length = storage.getUpdateUninstallCount()
            AppLogger.info("UpdateManageView", "handleUpdateAll pauseAppDownload length = $length  updateAllState = $updateAllState")
            // Each running download is paused through its own path: AGD entries by package name
            // via the download manager, and listener-based sources by download key. The stored
            // record for that package is then paused as well.
            for (key in 0 until length) {
                val info = storage.getUpdateInfo(key)
                if (downloadListener == null || info == null) {
                    continue
                }
                val downloadInfo = AppDownloadManager.getDownloadInfo(AppInfo.Utils.getDownloadKey(info))
                if (downloadInfo != null && (downloadInfo.currState == 0 || downloadInfo.currState == 1)) {
                    AppLogger.info("UpdateManageView", "handleUpdateAll pauseAppDownload appName = ${info.appName} appSource = ${info.iAppSource}")
                    when (info.iAppSource) {
                        AppSource.AGD -> {
                            AppLogger.info("UpdateManageView", "handleUpdateAll pauseAppDownload agdStartDownload")
                            AppDownloadManager.agdPauseDownload(info.iAppPackageName, false)
                        }
                        AppSource.DEVELOP, AppSource.RUN, AppSource.ICP_WEBURL -> {
                            AppLogger.info("UpdateManageView", "handleUpdateAll pauseAppDownload addAppDownload")
                            downloadListener.pauseAppDownload(AppInfo.Utils.getDownloadKey(info))
                        }
                        else -> {}
                    }

                    val pkg = info.iAppPackageName
                    if (!TextUtils.isEmpty(pkg)) {
                        storage.findDownloadInfo(pkg)?.pause()
                    }
                }
            }
        }
    }

    /**
     * Repeats the bottom-button adjustment done in initView; tvBottom is null until initView has
     * run.
     */
    fun adjustTvBottom(){
        CommonUtils.adjustBottomView(activity,tvBottom)
    }

}
