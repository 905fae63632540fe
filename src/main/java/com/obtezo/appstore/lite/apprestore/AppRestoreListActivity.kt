/*
 * Shows the apps that RestoreManager reports as restorable, each wrapped in an AppRestoreListInfo
 * whose selected, restoring and can-select flags come from DownloadEventManager's saved restore
 * state, in a RecyclerView with select-all and restore buttons. refreshRestoreList rebuilds the
 * whole adapter list from initData and on every resume, keeping earlier selections by package
 * name. The restore event callbacks all pass through updateItemState, which recomputes the flags
 * of the matching package only. After either path, updateReadyCount, updateSelectAllButton and
 * updateRestoreButton recount the adapter list to set the labels and button styles, so they must
 * run after the list changes. The download callbacks are left empty.
 */
package com.obtezo.appstore.lite.apprestore

import android.os.RemoteException
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.appinfo.AppInfo
import com.obs.services.internal.CommonHelper
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.apprestore.adapter.AppRestoreListAdapter
import com.obtezo.appstore.lite.apprestore.data.AppRestoreListInfo
import com.obtezo.appstore.lite.corelib.base.activity.BaseDownloadVBActivity
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.widgets.WrapContentLinearLayoutManager
import com.obtezo.appstore.lite.databinding.ActivityAppRestoreListBinding
import com.obtezo.appstore.lite.download.service.DownloadInfoBean
import callback.AppDownloadListener
import app.download.manage.DownloadEventManager
import app.download3.DownloadTask
import app.download3.RestoreEventInfo
import app.livebus.LiveBus
import app.util2.AppLog
import app.about.ActivityCallback
import recycler.RecyclerFeatureAttacher
import recycler.RecyclerItemHelper
import app.report.ReportUtils
import app.packages.RestoreListClickListener
import app.packages.RestoreManager
import ipc.migrate.StringUtils2
import app.activitystack.ActivityStackTracker

class AppRestoreListActivity : BaseDownloadVBActivity<ActivityAppRestoreListBinding>(), AppDownloadListener {

    // RecyclerView showing the list of AppRestoreListInfo
    lateinit var mRestoreAppListView: RecyclerView
    /**
     * Stays null until initView creates it, so every method below reads it through a null check or
     * after initView has run.
     */
    var adapter: AppRestoreListAdapter? = null

    // Observer for APP_RESTORE_CHANGE events
    private val restoreChangeReceiver = ActivityCallback(this, 5)

    override fun getActivityTitle(): String {
        return getString(R.string.zy_app_reset)
    }

    /**
     * Opts in to the base class's load-and-retry handling; the loading view shown in initView is
     * replaced by the content or empty view in refreshRestoreList.
     */
    override fun supportLoadAndRetry(): Boolean = true

    override fun initData() {
        refreshRestoreList() // Update data
    }

    /**
     * The loading view shown here stays up until refreshRestoreList switches to the content or
     * empty view.
     */
    override fun initView() {
        super.initView()
        showLoadingView()

        mRestoreAppListView = binding.zyRvRestoreReady
        mRestoreAppListView.apply {
            clipToPadding = false
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER // Remove "over-fling" effect
            // The cast assumes any animator present is a SimpleItemAnimator, which is true of the
            // RecyclerView default; turning off change animations stops rows from flashing on each
            // notifyDataSetChanged.
            if (itemAnimator != null) {
                // Prevent data sets from changing to animate as they move
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }
            layoutManager = WrapContentLinearLayoutManager(this@AppRestoreListActivity)
        }

        val recyclerViewItemHelper = RecyclerItemHelper(mRestoreAppListView)
        RecyclerFeatureAttacher(recyclerViewItemHelper)

        val activityStackTracker = ActivityStackTracker(this, 7)
        // The adapter must exist before refreshRestoreList runs, because that method fills it only
        // inside adapter?.let and otherwise skips filling it.
        adapter = AppRestoreListAdapter(this, activityStackTracker)

        mRestoreAppListView.adapter = adapter

        // Both buttons use the same listener class, told apart only by the second constructor
        // argument.
        binding.btnRestore.setOnClickListener(RestoreListClickListener(this, 0))
        binding.tvAllCheck.setOnClickListener(RestoreListClickListener(this, 1))

        LiveBus
            .observeEvent(
                this@AppRestoreListActivity,
                "APP_RESTORE_CHANGE", false, restoreChangeReceiver
            )
    }

    //如果列表为全选状态：则变为全选取消状态
    fun updateSelectAllButton() {
        // Does nothing on a null or empty list, so the button keeps its previous text and colour.
        val infoList = adapter?.appInfoList
        if (!CommonUtils.isListEmpty(infoList)) {
            var checkCount = 0     //已经被选中的个数
            var canCheckCount = 0 //可以被选中的个数
            var isRestoring = false
            infoList!!.forEach {
                // Only entries that are both selected and selectable count, so a selected entry
                // that is restoring is not counted here.
                if (it.isSelected && it.isCanSelect) {
                    checkCount++
                }
                if (it.isCanSelect) {
                    canCheckCount++
                }
                if (it.isRestoring) {
                    isRestoring = true
                }
            }
            // Example: 3 selectable and 3 selected shows the cancel-all text; 3 selectable and 2
            // selected, or 0 selectable, shows the check-all text.
            if (canCheckCount == 0 || checkCount != canCheckCount) {
                binding.tvAllCheck.text = getString(R.string.zy_install_check_all)
            } else {
                binding.tvAllCheck.text = getString(R.string.restore_cancel_all_select)
            }
            // Any single restoring entry switches the whole button to the installing colour.
            if (isRestoring) {
                binding.tvAllCheck.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_button_bg_download_installing2
                    )
                )
            } else {
                binding.tvAllCheck.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_0A59F7
                    )
                )
            }
        }
    }

    /**
     * Does nothing on a null or empty list, leaving the previous button text and background in
     * place.
     */
    fun updateRestoreButton() {
        val infoList = adapter?.appInfoList
        if (!CommonUtils.isListEmpty(infoList)) {
            var checkCount = 0     //已经被选中的个数
            var isRestoring = false
            infoList!!.forEach {
                // Unlike updateSelectAllButton, this counts every selected entry, restoring ones
                // included; entries built with state 10 or 11 start selected, so they raise the
                // count.
                if (it.isSelected) {
                    checkCount++
                }
                if (it.isRestoring) {
                    isRestoring = true
                }
            }
            // Example: 2 selected entries fill the one_key_restore_size string with "2"; 0
            // selected falls back to the plain one_key_restore text.
            if (checkCount > 0) {
                binding.tvBtnRestore.text = getString(
                    R.string.one_key_restore_size,
                    checkCount.toString()
                )
            } else {
                binding.tvBtnRestore.text = getString(R.string.one_key_restore)
            }
            // While anything is restoring, the tips area is shown and the pale background is used
            // whatever the count; otherwise the pale background marks zero selected and the blue
            // one marks at least one.
            if (isRestoring) { //如果正在重置中显示不可点击
                binding.clTipsBg.visibility = View.VISIBLE
                binding.btnRestore.setBackgroundResource(R.drawable.zy_restore_95b5f6_btn_bg)
            } else {
                binding.clTipsBg.visibility = View.GONE
                if (checkCount == 0) {
                    binding.btnRestore.setBackgroundResource(R.drawable.zy_restore_95b5f6_btn_bg)
                } else {
                    binding.btnRestore.setBackgroundResource(R.drawable.zy_restore_blue_btn_bg)
                }
            }
        }
    }

    /**
     * Counts entries that are selectable or already restoring, e.g. 2 selectable, 1 restoring and
     * 1 with neither flag gives 3; an empty list leaves the label unchanged.
     */
    fun updateReadyCount() {
        val infoList = adapter?.appInfoList
        if (!CommonUtils.isListEmpty(infoList)) {
            var readyCount = 0
            infoList!!.forEach {
                if (it.isCanSelect || it.isRestoring) {
                    readyCount++
                }
            }
            binding.tvRestoreReadyCount.text = getString(
                R.string.zy_restore_ready_count,
                readyCount.toString()
            )
        }
    }

    /**
     * Rebuilds the list from RestoreManager on each call. When that list is empty, the adapter
     * keeps its old entries, and the three update calls at the end still read them.
     */
    fun refreshRestoreList() {
        AppLog.logInfoWithTag(TGA, "RESTORE>>> resList onRestoreAppChange>>>")
        val restoreList = RestoreManager.getRestoreManager().allRestoreAppList
        if (CommonUtils.isListEmpty(restoreList)) {
            AppLog.logWarnWithTag(TGA, "RESTORE>>> resList onRestoreAppChange>>>list is null")
            showEmptyView()
        } else {
            CommonHelper.logNumber(restoreList.size, "RESTORE>>> resList onRestoreAppChange>>>size=", TGA)
            // When the adapter is null the new list is never built, yet the content view is still
            // shown below.
            adapter?.let {
                val initList = ArrayList<AppRestoreListInfo>()
                for (i in restoreList.indices) {
                    val appInfoBto = restoreList[i]
                    //判断是否是重置下载
                    if (DownloadEventManager.getInstance().isSaveRestoreState(appInfoBto.packageName)) {
                        // The when has no else branch, so a package whose saved state is not one
                        // of these six codes gets no entry and drops out of the list. States 10
                        // and 11 build the same entry, as do 12 and 14, and 13 and 21.
                        when (DownloadEventManager.getInstance().getRestoreState(appInfoBto.packageName)) {
                            10 -> {
                                initList.add(AppRestoreListInfo(true, true, false, 0, appInfoBto, null))
                            }
                            11 -> {
                                initList.add(AppRestoreListInfo(true, true, false, 0, appInfoBto, null))
                            }
                            12 -> {
                                initList.add(AppRestoreListInfo(false, false, true, 0, appInfoBto, null))
                            }
                            13 -> {
                                initList.add(AppRestoreListInfo(false, false, false, 0, appInfoBto, null))
                            }
                            14 -> {
                                initList.add(AppRestoreListInfo(false, false, true, 0, appInfoBto, null))
                            }
                            21 -> {
                                initList.add(AppRestoreListInfo(false, false, false, 0, appInfoBto, null))
                            }
                        }
                    } else {
                        // Without a saved state, the entry depends only on whether RestoreManager
                        // still holds the package in its restore list.
                        if (RestoreManager.getRestoreManager()
                                .isAppInRestoreList(appInfoBto.packageName)
                        ) {
                            initList.add(AppRestoreListInfo(false, false, true, 0, appInfoBto, null))
                        } else {
                            initList.add(AppRestoreListInfo(false, false, false, 0, appInfoBto, null))
                        }
                    }

                }
                // An empty old list is simply replaced. Otherwise each old entry's selection is
                // copied onto the new entry with the same package name, overriding the selection
                // set by the constructor. An old entry whose package no longer appears is dropped.
                // This costs old size times new size comparisons.
                val appInfoList = it.appInfoList
                if (CommonUtils.isListEmpty(appInfoList)) {
                    it.appInfoList = initList
                } else {
                    appInfoList.forEach { appInfo ->
                        if (!TextUtils.isEmpty(appInfo.appInfoBto?.packageName)) {
                            initList.forEachIndexed { index, item ->
                                if (TextUtils.equals(
                                        appInfo.appInfoBto?.packageName, item.appInfoBto?.packageName
                                    )
                                ) {
                                    initList[index].isSelected = appInfo.isSelected
                                }
                            }
                        }
                    }
                    it.appInfoList = initList
                }
                // The whole list is redrawn, because the entries were replaced rather than updated
                // one by one.
                it.notifyDataSetChanged()
            }
            showContentView()
        }
        // These run even when the list was empty or the adapter was null, so they reflect whatever
        // the adapter holds at this point.
        updateReadyCount()
        updateSelectAllButton()
        updateRestoreButton()
    }

    /**
     * Only a RemoteException is caught and logged; any other exception from addDownloadApk reaches
     * the caller.
     */
    override fun addAppDownload(downloadInfoBean: DownloadInfoBean, isSilent: Boolean) {
        try {
            addDownloadApk(downloadInfoBean, isSilent)
        } catch (ex: RemoteException) {
            StringUtils2.logWithTag("addAppDownload exception>>>>>", TGA, ex.message)
        }
    }

    override fun cancelAppDownload(appInfoList: List<AppInfo>) {
    }

    override fun pauseAppDownload(taskId: String): Boolean {
        return false
    }

    override fun startAppDownload(appInfo: AppInfo, sceneInfo: String, fromSilent: Boolean) {

    }

    override fun onDownloadStart(eventInfo: DownloadTask) {}
    override fun onDownloadProgress(eventInfo: DownloadTask) {}
    override fun onDownloadError(eventInfo: DownloadTask, errorCode: Int) {}
    override fun onDownloadComplete(eventInfo: DownloadTask) {}
    override fun onDownloadPause(eventInfo: DownloadTask) {}
    override fun onDownloadFailed(eventInfo: DownloadTask, errorCode: Int) {}
    override fun onInstalling(eventInfo: DownloadTask) {}
    override fun onInstallFailed(eventInfo: DownloadTask, errorCode: Int) {}
    override fun onInstallError(eventInfo: DownloadTask, errorCode: Int) {}
    override fun onInstallSuccess(eventInfo: DownloadTask) {}

    /**
     * Every restore callback below forwards the event's error code and package name to
     * updateItemState, so each event type gets the same handling.
     */
    override fun onRestoreContinue(info: RestoreEventInfo) {
        updateItemState(info.errorCode, info.packageName)
    }

    override fun onRestoreFailed(info: RestoreEventInfo) {
        updateItemState(info.errorCode, info.packageName)
    }

    override fun onRestoreInit(info: RestoreEventInfo) {
        updateItemState(info.errorCode, info.packageName)
    }

    override fun onRestoreRetry(info: RestoreEventInfo) {
        updateItemState(info.errorCode, info.packageName)
    }

    override fun onRestoreSuccess(info: RestoreEventInfo) {
        updateItemState(info.errorCode, info.packageName)
    }

    override fun onRestoreWaiting(info: RestoreEventInfo) {
        updateItemState(info.errorCode, info.packageName)
    }

    override fun onRestoring(info: RestoreEventInfo) {
        updateItemState(info.errorCode, info.packageName)
    }

    override fun onResetNotDownload(info: RestoreEventInfo) {
        updateItemState(info.errorCode, info.packageName)
    }

    //刷新单个item
    fun updateItemState(errorCode: Int, packageName: String?) {
        val restoreAdapter = adapter
        if (restoreAdapter == null) {
            AppLog.logWarnWithTag(
                TAG,
                "RESTORE>>> resList notifyDataSetChanged return>>>adapter is null"
            )
            return
        }
        if (CommonUtils.isListEmpty(restoreAdapter.appInfoList)) {
            AppLog.logWarnWithTag(
                TAG,
                "RESTORE>>> resList notifyDataSetChanged return>>>data is null"
            )
            return
        }
        if (AppLog.isBlank(packageName)) {
            adapter!!.notifyDataSetChanged()
        } else {
            // Matching uses plain string equality. Entries whose package is blank never match, so
            // a package that is not in the list changes nothing but the labels.
            adapter!!.appInfoList.forEachIndexed { index, item ->
                if (item != null && !AppLog.isBlank(item.appInfoBto?.packageName)
                    && item.appInfoBto?.packageName == packageName
                ) {
                    val currentAdapter = adapter!!
                    // The index comes from iterating this same list, so the bounds check holds
                    // unless the list is replaced during the loop.
                    if (index < currentAdapter.appInfoList.size) {
                        val curItem = currentAdapter.appInfoList[index]
                        if (curItem.appInfoBto == null) {
                            CommonHelper.logNumber(
                                index,
                                "resListAdapter updateData return>>>>>appInfoBto=null, index=",
                                "AppRestoreListAdapter"
                            )
                        } else if (!TextUtils.isEmpty(curItem.appInfoBto!!.packageName)) {
                            // The flags are reset to selectable, unselected and not restoring
                            // before the lookup, so a saved state code outside the when below
                            // keeps these defaults instead of dropping the entry as
                            // refreshRestoreList does. Any earlier selection of this entry is also
                            // cleared.
                            curItem.isSelected = false
                            curItem.isRestoring = false
                            curItem.isCanSelect = true
                            // The error code is stored on every matching entry, whatever the state
                            // lookup decides.
                            curItem.errorCode = errorCode
                            if (DownloadEventManager.getInstance()
                                    .isSaveRestoreState(curItem.appInfoBto?.packageName)
                            ) {
                                // The same six codes as refreshRestoreList are used, and each sets
                                // the same flags as the entry that method would build for that
                                // code.
                                when (DownloadEventManager.getInstance()
                                    .getRestoreState(curItem.appInfoBto?.packageName)) {
                                    10 -> {
                                        curItem.isSelected = true
                                        curItem.isRestoring = true
                                        curItem.isCanSelect = false
                                    }
                                    11 -> {
                                        curItem.isSelected = true
                                        curItem.isRestoring = true
                                        curItem.isCanSelect = false
                                    }
                                    12 -> {
                                        curItem.isSelected = false
                                        curItem.isCanSelect = true
                                        curItem.isRestoring = false
                                    }
                                    13 -> {
                                        curItem.isSelected = false
                                        curItem.isCanSelect = false
                                        curItem.isRestoring = false
                                    }
                                    14 -> {
                                        curItem.isSelected = false
                                        curItem.isCanSelect = true
                                        curItem.isRestoring = false
                                    }
                                    21 -> {
                                        curItem.isSelected = false
                                        curItem.isCanSelect = false
                                        curItem.isRestoring = false
                                    }
                                }
                            } else {
                                // Without a saved state, membership in RestoreManager's restore
                                // list alone decides whether the entry becomes selectable or fully
                                // disabled.
                                if (RestoreManager.getRestoreManager()
                                        .isAppInRestoreList(curItem.appInfoBto?.packageName)
                                ) {
                                    curItem.isSelected = false
                                    curItem.isCanSelect = true
                                    curItem.isRestoring = false
                                } else {
                                    curItem.isSelected = false
                                    curItem.isCanSelect = false
                                    curItem.isRestoring = false
                                }
                            }
                        } else {
                            CommonHelper.logNumber(
                                index,
                                "resListAdapter updateData return>>>>>packageName=null, index=",
                                "AppRestoreListAdapter"
                            )
                        }
                    }
                    // This runs once per matching entry, including entries that were only logged,
                    // so duplicate package names trigger several full redraws.
                    adapter!!.notifyDataSetChanged()
                }
            }
        }
        // The counts are taken after the flags change, so the labels match the updated entries.
        updateReadyCount()
        updateSelectAllButton()
        updateRestoreButton()
    }

    override fun onResume() {
        super.onResume()
        // This rebuilds the list on every resume, in addition to the call in initData, so state
        // changes made while the page was hidden show up when it returns.
        refreshRestoreList()

        ReportUtils.reportPageShowName("oneKeyRestore")
        setReportPageName("oneKeyRestore")
    }

    override fun initDownload() {
    }

    /**
     * Gives the base class the layout it uses for the empty state that showEmptyView displays in
     * refreshRestoreList.
     */
    override fun customEmptyLayoutId(): Int {
        return R.layout.layout_app_restore_no_data
    }

    companion object {
        /**
         * This is the tag used by the logging in refreshRestoreList and addAppDownload;
         * updateItemState logs under TAG instead.
         */
        val TGA = "AppRestoreListActivity"
    }

}
