/*
 * Lists the apps that can be restored for the package named in the launch intent, lets the user
 * select them, and keeps each row's flags in step with restore events. onResume asks the view
 * model for data, and the list arrives through restoreAppLiveData in onRestoreAppChange, which
 * rebuilds the adapter rows. Each restore callback goes through refreshItemState to recompute the
 * row for one package. Both paths end by calling updateReadyCount, updateSelectAllButton and
 * updateRestoreButton, which recount the adapter's appInfoList, the state every method here reads
 * and writes. The download callbacks are empty; addAppDownload is the one download method that
 * does work.
 */
package com.obtezo.appstore.lite.apprestore

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.appinfo.AppInfo
import app.util2.AppLog
import callback.AppDownloadListener
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.apprestore.adapter.AppRestoreDiversionListAdapter
import com.obtezo.appstore.lite.apprestore.data.AppRestoreListInfo
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfo
import com.obtezo.appstore.lite.apprestore.util.RestoreManager
import com.obtezo.appstore.lite.apprestore.viewModel.AppRestoreDiversionListViewModel
import com.obtezo.appstore.lite.corelib.base.activity.BaseDownloadVBActivity
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.corelib.widgets.WrapContentLinearLayoutManager
import com.obtezo.appstore.lite.databinding.ActivityAppRestoreDiversionListBinding
import com.obtezo.appstore.lite.download.service.DownloadInfoBean
import com.obtezo.appstore.lite.network.data.AppInfoBto
import app.dispatch.AppActionHub
import app.download3.DownloadTask
import app.download3.RestoreEventInfo
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import recycler.RecyclerFeatureAttacher
import recycler.RecyclerItemHelper
import app.report.ReportUtils
import app.packages.ObserverFunctionAdapter
import app.packages.RestoreDiversionClickListener
import app.packages.RestoreDiversionObserverLambda
import ipc.migrate.StringUtils2

class AppRestoreDiversionListActivity : BaseDownloadVBActivity<ActivityAppRestoreDiversionListBinding>(), AppDownloadListener {

    /**
     * Filled from the PKG_NAME extra in initIntent and again in onNewIntent, falling back to an
     * empty string when the extra is missing, and sent with every data request made in onResume.
     */
    var restorePackageName = ""
    private lateinit var viewModel: AppRestoreDiversionListViewModel
    private lateinit var mRestoreAppListView: RecyclerView
    var adapter: AppRestoreDiversionListAdapter? = null
    /**
     * Replaced on every onResume with the current time in milliseconds, so each visit to the page
     * issues a request with a fresh key.
     */
    var requestId: String? = null
    /**
     * onRestoreAppChange sets this to DATA_VIEW or NO_DATA_VIEW; no code in this class reads it
     * back.
     */
    var viewState = 0

    override fun getActivityTitle(): String = getString(R.string.zy_app_reset)

    override fun supportLoadAndRetry(): Boolean = true

    override fun initIntent(savedInstanceState: Bundle?): Boolean {
        intent?.let {
            // When the activity is relaunched, onNewIntent sets this field again before onResume
            // issues the request.
            restorePackageName = it.getStringExtra(PKG_NAME) ?: ""
        }
        com.obs.services.internal.CommonHelper.logValue("RESTORE>>> diversion initIntent>>>pkg=", restorePackageName, LOG_TAG)
        return super.initIntent(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        showCloseNavBtn(true)
        // The view model must exist before the two observers below are registered on its LiveData.
        viewModel = ViewModelProvider(this)[AppRestoreDiversionListViewModel::class.java]
        // The key of a finished request tells the page to leave the loading view
        viewModel.clearLiveData.observe(this, ObserverFunctionAdapter(RestoreDiversionObserverLambda(this, 1)))
        viewModel.restoreAppLiveData.observe(this, { list ->
            onRestoreAppChange(list)
        })
        mRestoreAppListView = binding.restoreReadyList
        mRestoreAppListView.clipToPadding = false
        mRestoreAppListView.overScrollMode = View.OVER_SCROLL_NEVER
        // Turning off change animations means rows redrawn by notifyDataSetChanged on each restore
        // event are not cross-faded.
        if (mRestoreAppListView.itemAnimator != null) {
            (mRestoreAppListView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                false
        }
        mRestoreAppListView.layoutManager = WrapContentLinearLayoutManager(this)
        RecyclerFeatureAttacher(RecyclerItemHelper(mRestoreAppListView))
        // The adapter is created once here and stays null until initView runs, which is why every
        // other method reaches it through adapter?.let.
        adapter = AppRestoreDiversionListAdapter(this, AppActionHub(this, 7))
        mRestoreAppListView.adapter = adapter
        binding.btnRestore.setOnClickListener(RestoreDiversionClickListener(this, 0))
        binding.allCheck.setOnClickListener(RestoreDiversionClickListener(this, 1))
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onRestoreAppChange(list: List<RestoreAppInfo>?) {
        AppLog.logInfoWithTag(LOG_TAG, "RESTORE>>> diversion onRestoreAppChange>>>")
        // For a null or empty list only viewState changes; the adapter keeps its old rows, and the
        // three update calls below recount those rows.
        if (CommonUtils.isListEmpty(list)) {
            AppLog.logWarnWithTag(LOG_TAG, "RESTORE>>> diversion onRestoreAppChange>>>list is null")
            viewState = NO_DATA_VIEW
        } else {
            com.obs.services.internal.CommonHelper.logNumber(list!!.size, "RESTORE>>> diversion onRestoreAppChange>>>size=", LOG_TAG)
            viewState = DATA_VIEW
            adapter?.let {
                val newList = ArrayList<AppRestoreListInfo>()
                for (restoreAppInfo in list) {
                    val appInfoBto = AppInfoBto()
                    appInfoBto.packageName = restoreAppInfo.packageName
                    // Rows are built with the same three-way split by restore state that
                    // refreshItemState applies: states 10 and 11, states 12, 14 and 15, and every
                    // other state.
                    val restoreState = RestoreManager.getInstance().getRestoreState(restoreAppInfo.packageName)
                    when (restoreState) {
                        10, 11 -> newList.add(AppRestoreListInfo(true, true, false, 0, appInfoBto, restoreAppInfo))
                        12, 14, 15 -> newList.add(AppRestoreListInfo(false, false, true, 0, appInfoBto, restoreAppInfo))
                        else -> newList.add(AppRestoreListInfo(false, false, false, 0, appInfoBto, restoreAppInfo))
                    }
                }
                // On the first load there is nothing to merge, so the new rows replace the empty
                // list directly.
                if (CommonUtils.isListEmpty(it.appInfoList)) {
                    it.appInfoList = newList
                } else {
                    // Carry the selection of apps that were already listed over to the new list
                    it.appInfoList.forEach { oldInfo ->
                        if (!TextUtils.isEmpty(oldInfo.restoreAppInfo?.packageName)) {
                            // Example: old rows A (selected) and B (not selected), new rows A, B
                            // and C: A becomes selected, B unselected, and C keeps the value set
                            // from its restore state. This overrides even the state-derived
                            // selection of rows that already existed.
                            newList.forEachIndexed { index, newInfo ->
                                if (TextUtils.equals(
                                        oldInfo.restoreAppInfo?.packageName,
                                        newInfo.restoreAppInfo?.packageName
                                    )
                                ) {
                                    newList[index].isSelected = oldInfo.isSelected
                                }
                            }
                        }
                    }
                    it.appInfoList = newList
                }
                // The whole list is redrawn because rows may have been added, removed or
                // reordered.
                it.notifyDataSetChanged()
            }
        }
        // These run on both branches, so the counters and buttons always reflect the adapter's
        // current list.
        updateReadyCount()
        updateSelectAllButton()
        updateRestoreButton()
    }

    override fun customEmptyLayoutId(): Int {
        return R.layout.layout_app_restore_no_data
    }

    override fun initDownload() {
    }

    /**
     * Only RemoteException is caught and logged; any other exception from addDownloadApk reaches
     * the caller.
     */
    override fun addAppDownload(downloadInfoBean: DownloadInfoBean, isUserClick: Boolean) {
        try {
            addDownloadApk(downloadInfoBean, isUserClick)
        } catch (e: RemoteException) {
            StringUtils2.logWithPrefix("addAppDownload exception>>>>>", e.message, LOG_TAG)
        }
    }

    override fun startAppDownload(appInfo: AppInfo, sceneInfo: String, isUserClick: Boolean) {
    }

    override fun pauseAppDownload(taskId: String): Boolean {
        return false
    }

    override fun cancelAppDownload(appInfoList: List<AppInfo>) {
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refreshItemState(errorCode: Int, pkg: String?) {
        adapter?.let {
            if (CommonUtils.isListEmpty(it.appInfoList)) {
                AppLog.logWarnWithTag(
                    LOG_TAG,
                    "RESTORE>>> diversion notifyDataSetChanged return>>>data is null"
                )
                // This bare return leaves refreshItemState itself, so the counters and buttons are
                // not updated when the list is empty.
                return
            }
            if (AppLog.isBlank(pkg)) {
                it.notifyDataSetChanged()
                // Unlike the return above, this exits only the let block, so the counters and
                // buttons below still refresh.
                return@let
            }
            AppLog.logWarnWithTag(LOG_TAG, "RESTORE>>> diversion notifyDataSetChanged packageName=$pkg")
            // Each row whose package equals pkg is updated and triggers its own full redraw, so a
            // duplicate package updates every matching row.
            it.appInfoList.forEachIndexed { position, item ->
                item.takeIf { item -> item != null && !AppLog.isBlank(item.restoreAppInfo?.packageName) }
                    ?.takeIf { item -> item.restoreAppInfo?.packageName == pkg }?.let {
                        AppLog.logWarnWithTag(
                            LOG_TAG,
                            "RESTORE>>> diversion notifyDataSetChanged packageName=$pkg   updateData  index => $position"
                        )
                        val restoreAdapter = adapter!!
                        if (position < restoreAdapter.appInfoList.size) {
                            val listInfo = restoreAdapter.appInfoList[position]
                            if (listInfo.restoreAppInfo == null) {
                                com.obs.services.internal.CommonHelper.logNumber(
                                    position,
                                    "diversion updateData return>>>>>restoreAppInfo=null, index=",
                                    "AppRestoreDiversionListAdapter"
                                )
                            } else if (TextUtils.isEmpty(listInfo.restoreAppInfo!!.packageName)) {
                                com.obs.services.internal.CommonHelper.logNumber(
                                    position,
                                    "diversion updateData return>>>>>packageName=null, index=",
                                    "AppRestoreDiversionListAdapter"
                                )
                            } else {
                                // These resets are followed by the when block, which sets the
                                // three flags again on every branch; errorCode is the value that
                                // remains from this group.
                                listInfo.isSelected = false
                                listInfo.isRestoring = false
                                listInfo.isCanSelect = true
                                listInfo.errorCode = errorCode
                                val restoreState = RestoreManager.getInstance()
                                    .getRestoreState(listInfo.restoreAppInfo?.packageName)
                                AppLog.logInfoWithTag(
                                    "AppRestoreDiversionListAdapter",
                                    "diversion updateAppRestoreListInfo return>>>>>packageName=" +
                                        listInfo.restoreAppInfo?.packageName + ", restoreState=" + restoreState
                                )
                                // Example: state 11 gives a selected, restoring, non-selectable
                                // row; state 14 gives an unselected, selectable row; any other
                                // state, such as 13, gives a row that is neither selectable nor
                                // restoring.
                                when (restoreState) {
                                    10, 11 -> {
                                        listInfo.isSelected = true
                                        listInfo.isRestoring = true
                                        listInfo.isCanSelect = false
                                    }
                                    12, 14, 15 -> {
                                        listInfo.isSelected = false
                                        listInfo.isRestoring = false
                                        listInfo.isCanSelect = true
                                    }
                                    else -> {
                                        listInfo.isSelected = false
                                        listInfo.isRestoring = false
                                        listInfo.isCanSelect = false
                                    }
                                }
                            }
                        }
                        adapter?.notifyDataSetChanged()
                    }
            }
        } ?: run {
            AppLog.logWarnWithTag(
                LOG_TAG,
                "RESTORE>>> diversion notifyDataSetChanged return>>>adapter is null"
            )
            return
        }
        updateReadyCount()
        updateSelectAllButton()
        updateRestoreButton()
    }

    /**
     * Counts the rows that are selectable or already restoring. For example, one restoring row,
     * one selectable row and one row that is neither gives 2. The label is left unchanged when the
     * list is empty.
     */
    fun updateReadyCount() {
        adapter?.let {
            if (!CommonUtils.isListEmpty(it.appInfoList)) {
                var count = 0
                it.appInfoList.forEach { appRestoreListInfo ->
                    if (appRestoreListInfo.isCanSelect || appRestoreListInfo.isRestoring) {
                        count++
                    }
                }
                binding.restoreReadyCount.text =
                    getString(R.string.zy_restore_ready_count, count.toString())
            }
        }
    }

    /**
     * Selections count here only on selectable rows, so a row that is selected because it is
     * restoring does not affect the select-all label.
     */
    fun updateSelectAllButton() {
        adapter?.let {
            if (!CommonUtils.isListEmpty(it.appInfoList)) {
                var isCanSelectNum = 0
                var isRestoringNum = 0
                var isSelectNum = 0
                it.appInfoList.forEach { appRestoreListInfo ->
                    if (appRestoreListInfo.isSelected && appRestoreListInfo.isCanSelect) {
                        isSelectNum++
                    }
                    if (appRestoreListInfo.isCanSelect) {
                        isCanSelectNum++
                    }
                    if (appRestoreListInfo.isRestoring) {
                        isRestoringNum++
                    }
                }
                // The cancel-all label appears only when at least one row is selectable and all of
                // them are selected. For example, 2 of 2 selected shows cancel-all, 1 of 2 shows
                // select-all, and 0 selectable rows shows select-all.
                binding.allCheck.text = if (isCanSelectNum == 0 || isSelectNum != isCanSelectNum)
                    getString(R.string.zy_install_check_all)
                else
                    getString(R.string.restore_cancel_all_select)
                binding.allCheck.setTextColor(
                    if (isRestoringNum > 0)
                        ContextCompat.getColor(this, R.color.color_button_bg_download_installing2)
                    else
                        ContextCompat.getColor(this, R.color.color_0A59F7)
                )
                AppLog.logInfoWithTag(
                    LOG_TAG,
                    "RESTORE>>> diversion changeAllSelectBtn isCanSelectNum = $isCanSelectNum isRestoringNum = $isRestoringNum"
                )
                GlobalScope.launch {
                    AppLog.logInfoWithTag(
                        LOG_TAG,
                        "RESTORE>>> diversion changeAllSelectBtn isCanSelectNum = $isCanSelectNum isRestoringNum = $isRestoringNum"
                    )
                }
            }
        }
    }

    /**
     * Unlike updateSelectAllButton, this counts every selected row, so rows in restore states 10
     * and 11, which are built as selected, add to the number shown on the button.
     */
    fun updateRestoreButton() {
        adapter?.let {
            if (!CommonUtils.isListEmpty(it.appInfoList)) {
                var isSelectNum = 0
                var isRestoringNum = 0
                it.appInfoList.forEach { appRestoreListInfo ->
                    if (appRestoreListInfo.isSelected) {
                        isSelectNum++
                    }
                    if (appRestoreListInfo.isRestoring) {
                        isRestoringNum++
                    }
                }
                binding.btnRestoreText.text = if (isSelectNum > 0)
                    getString(R.string.one_key_restore_size, isSelectNum.toString())
                else
                    getString(R.string.one_key_restore)
                // While any row is restoring, the tips view is shown and the lighter background is
                // used whatever the selection. Otherwise the blue background appears only when at
                // least one row is selected.
                if (isRestoringNum > 0) {
                    binding.tipsBg.visibility = View.VISIBLE
                    binding.btnRestore.setBackgroundResource(R.drawable.zy_restore_95b5f6_btn_bg)
                } else {
                    binding.tipsBg.visibility = View.GONE
                    if (isSelectNum == 0) {
                        binding.btnRestore.setBackgroundResource(R.drawable.zy_restore_95b5f6_btn_bg)
                    } else {
                        binding.btnRestore.setBackgroundResource(R.drawable.zy_restore_blue_btn_bg)
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            restorePackageName = it.getStringExtra(PKG_NAME) ?: ""
        }
        com.obs.services.internal.CommonHelper.logValue("RESTORE>>> diversion onNewIntent>>>pkg=", restorePackageName, LOG_TAG)
    }

    /**
     * A loading view and a new request are issued on every resume, including a return from another
     * screen, so the list is always reloaded from the view model.
     */
    override fun onResume() {
        super.onResume()
        AppLog.logInfoWithTag(LOG_TAG, "RESTORE>>> diversion onResume>>> package $restorePackageName")
        showLoadingView()
        requestId = System.currentTimeMillis().toString()
        // requestId is assigned on the line just before, so the non-null assertion holds here.
        viewModel.requestRestoreAppData(restorePackageName, requestId!!, true)
        ReportUtils.reportPageShowName("oneKeyRestoreDLink")
        setReportPageName("oneKeyRestoreDLink")
    }

    override fun onStop() {
        super.onStop()
        AppLog.logInfoWithTag(LOG_TAG, "RESTORE>>> diversion onStop>>>")
        // This clears a flag on the RestoreManager in app.restore2, which is a different class
        // from the RestoreManager imported at the top.
        app.restore2.RestoreManager.detailRestoreNeedCallback = false
    }

    override fun onDestroy() {
        AppLog.logInfoWithTag(LOG_TAG, "RESTORE>>> diversion onDestroy>>>")
        // The sp_restore_detail preferences are cleared before super.onDestroy is called.
        PrefsHelper.getInstance("sp_restore_detail").preferences.edit().clear().apply()
        super.onDestroy()
    }

    /**
     * Every restore event below is handled the same way: the event's error code and package name
     * go to refreshItemState.
     */
    override fun onResetNotDownload(info: RestoreEventInfo) {
        refreshItemState(info.errorCode, info.packageName)
    }

    override fun onRestoreInit(info: RestoreEventInfo) {
        refreshItemState(info.errorCode, info.packageName)
    }

    override fun onRestoreWaiting(info: RestoreEventInfo) {
        refreshItemState(info.errorCode, info.packageName)
    }

    override fun onRestoreContinue(info: RestoreEventInfo) {
        refreshItemState(info.errorCode, info.packageName)
    }

    override fun onRestoring(info: RestoreEventInfo) {
        refreshItemState(info.errorCode, info.packageName)
    }

    override fun onRestoreRetry(info: RestoreEventInfo) {
        refreshItemState(info.errorCode, info.packageName)
    }

    override fun onRestoreSuccess(info: RestoreEventInfo) {
        refreshItemState(info.errorCode, info.packageName)
    }

    override fun onRestoreFailed(info: RestoreEventInfo) {
        refreshItemState(info.errorCode, info.packageName)
    }

    /**
     * The download and install callbacks from AppDownloadListener have no effect on this page.
     */
    override fun onDownloadStart(eventInfo: DownloadTask) {

    }

    override fun onDownloadPause(eventInfo: DownloadTask) {
    }

    override fun onDownloadProgress(eventInfo: DownloadTask) {
    }

    override fun onDownloadComplete(eventInfo: DownloadTask) {
    }

    override fun onDownloadFailed(eventInfo: DownloadTask, errorCode: Int) {
    }

    override fun onInstalling(eventInfo: DownloadTask) {
    }

    override fun onInstallSuccess(eventInfo: DownloadTask) {
    }

    override fun onInstallFailed(eventInfo: DownloadTask, errorCode: Int) {
    }

    override fun onInstallError(eventInfo: DownloadTask, errorCode: Int) {
    }

    override fun onDownloadError(eventInfo: DownloadTask, errorCode: Int) {
    }

    /**
     * PKG_NAME is the intent extra key that callers must use to pass the package name; the view
     * constants are the values stored in viewState.
     */
    companion object {
        const val PKG_NAME = "packageName"
        const val LOADING_VIEW = 1
        const val DATA_VIEW = 2
        const val NO_DATA_VIEW = 3
        val LOG_TAG = "AppRestoreDiversionListActivity"
    }
}
