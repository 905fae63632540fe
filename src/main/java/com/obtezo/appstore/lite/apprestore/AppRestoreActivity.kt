/*
 * Shows the apps waiting to be restored and keeps each row's button state current. The list is
 * read from RestoreManager in initData, on every onResume and whenever an "APP_RESTORE_CHANGE"
 * event carrying true arrives. An empty list switches to the empty layout. Otherwise the list goes
 * to the adapter and the content view is shown. Restore callbacks turn a package name into row
 * positions and request a partial rebind with the "update" payload, while download and install
 * callbacks do nothing here. The activity also passes itself to the adapter as the listener that
 * each row's click processor receives.
 */
package com.obtezo.appstore.lite.apprestore

import android.annotation.SuppressLint
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.activity.BaseDownloadVBActivity
import app.appinfo.AppInfo
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.RecyclerViewUtils
import com.obtezo.appstore.lite.corelib.widgets.WrapContentLinearLayoutManager
import com.obtezo.appstore.lite.databinding.ActivityAppRestoreBinding
import com.obtezo.appstore.lite.download.service.DownloadInfoBean
import app.download3.DownloadTask
import app.download3.RestoreEventInfo
import app.livebus.LiveBus
import app.packages.RestoreManager
import callback.AppDownloadListener
import util.AppLogger
import recycler.RecyclerItemHelper
import recycler.RecyclerFeatureAttacher
import common.StringUtils

class AppRestoreActivity : BaseDownloadVBActivity<ActivityAppRestoreBinding>(), AppDownloadListener {

    /**
     * Set in initView, so it must not be read before initView has run.
     */
    private lateinit var mRestoreAppListView: RecyclerView
    /**
     * Nullable because it is created in initView; restore callbacks that arrive earlier are
     * dropped by notifyDataSetChanged.
     */
    private var adapter: AppRestoreAdapter? = null

    override fun getActivityTitle(): String {
        return getString(R.string.zy_app_reset)
    }

    override fun initListener() {

    }

    override fun initData() {
        onRestoreAppChange()
    }

    override fun initView() {
        super.initView()

        // Loading stays visible until onRestoreAppChange switches to the empty or content view.
        showLoadingView()

        // 应用包名列表
        this.mRestoreAppListView = binding.zyRvRestoreReady

        RecyclerViewUtils.applyDefaultStyle(this.mRestoreAppListView)
        RecyclerViewUtils.applyDefaultScroll(this.mRestoreAppListView)
        mRestoreAppListView.layoutManager = WrapContentLinearLayoutManager(this)

        val volumeHelper = RecyclerItemHelper(mRestoreAppListView)
        RecyclerFeatureAttacher(volumeHelper)

        // The activity is both context and listener; the adapter wraps the listener in a
        // WeakReference for each row's click processor.
        this.adapter = AppRestoreAdapter(this, this)
        this.mRestoreAppListView.adapter = adapter

        // 恢复状态监听
        LiveBus.observeEvent( this, "APP_RESTORE_CHANGE", false, restoreChangeListener)
    }

    override fun onResume() {
        super.onResume()
        onRestoreAppChange()
    }

    /**
     * Property initializers run during construction, so this observer exists before initView
     * registers it with LiveBus.
     */
    private val restoreChangeListener = Observer<Boolean> { isRefresh ->
        AppLogger.info(LOG_TAG, "RESTORE>>> refreshRestoreObserver>>>")
        // A false event is only logged, so publishers must send true to trigger a reload.
        if (!isRefresh) {
            AppLogger.warn(LOG_TAG, "RESTORE>>> refreshRestoreObserver return>>>!isRefresh")
            return@Observer
        }

        onRestoreAppChange()
    }

    /**
     * 待恢复应用列表数据变化
     *
     */
    private fun onRestoreAppChange() {
        AppLogger.info(LOG_TAG, "RESTORE>>> onRestoreAppChange>>>")

        // Each call re-reads the whole list from RestoreManager and replaces the adapter data, so
        // repeated calls from initData, onResume and the bus are harmless apart from a full
        // redraw.
        val appList = RestoreManager.getRestoreManager().allRestoreAppList
        if (CommonUtils.isEmpty(appList)) {
            AppLogger.warn(LOG_TAG, "RESTORE>>> onRestoreAppChange>>>list is null")
            showEmptyView()
        } else {
            AppLogger.info(LOG_TAG, "RESTORE>>> onRestoreAppChange>>>size=${appList.size}")
            adapter?.updateAppList(appList)

            showContentView()
        }

        // The count comes from the adapter's list rather than appList, so the empty branch leaves
        // it at the adapter's last known size.
        binding.tvRestoreReadyCount.text = getString(R.string.zy_restore_ready_count, adapter?.getAppInfoList()?.size.toString())
    }

    override fun supportLoadAndRetry(): Boolean {
        return true
    }

    override fun initDownload() {
    }

    /**
     * Layout used when showEmptyView runs for an empty restore list.
     */
    override fun customEmptyLayoutId(): Int {
        return R.layout.layout_app_restore_no_data
    }

    /**
     * The download and install callbacks from here to onInstallError are deliberately empty, and
     * pauseAppDownload always reports false.
     */
    override fun addAppDownload(downloadInfoBean: DownloadInfoBean, clickButtonShow: Boolean) {

    }

    override fun cancelAppDownload(appInfoList: List<AppInfo>) {

    }

    override fun pauseAppDownload(taskId: String): Boolean {
        return false
    }

    override fun startAppDownload(appInfo: AppInfo, sceneInfo: String, clickButtonShow: Boolean) {
    }

    override fun onDownloadStart(eventInfo: DownloadTask) {
    }

    override fun onDownloadProgress(eventInfo: DownloadTask) {

    }

    override fun onDownloadPause(eventInfo: DownloadTask) {

    }

    override fun onDownloadError(eventInfo: DownloadTask, errorCode: Int) {

    }

    override fun onDownloadFailed(eventInfo: DownloadTask, errorCode: Int) {

    }

    override fun onDownloadComplete(eventInfo: DownloadTask) {
    }

    override fun onInstalling(eventInfo: DownloadTask) {
    }

    override fun onInstallSuccess(eventInfo: DownloadTask) {
    }

    override fun onInstallFailed(eventInfo: DownloadTask, errorCode: Int) {
    }

    override fun onInstallError(eventInfo: DownloadTask, errorCode: Int) {

    }

    /**
     * Every restore stage, from init through success, failure and reset, refreshes only the row or
     * rows whose package matches the event.
     */
    override fun onRestoreInit(info: RestoreEventInfo) {
        notifyDataSetChanged(info.getPackageName())
    }

    override fun onRestoreWaiting(info: RestoreEventInfo) {
        notifyDataSetChanged(info.getPackageName())
    }

    override fun onRestoring(info: RestoreEventInfo) {
        notifyDataSetChanged(info.getPackageName())
    }

    override fun onRestoreRetry(info: RestoreEventInfo) {
        notifyDataSetChanged(info.getPackageName())
    }

    override fun onRestoreContinue(info: RestoreEventInfo) {
        notifyDataSetChanged(info.getPackageName())
    }

    override fun onRestoreSuccess(info: RestoreEventInfo) {
        notifyDataSetChanged(info.getPackageName())
    }

    override fun onRestoreFailed(info: RestoreEventInfo) {
        notifyDataSetChanged(info.getPackageName())
    }

    override fun onResetNotDownload(info: RestoreEventInfo) {
        notifyDataSetChanged(info.getPackageName())
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun notifyDataSetChanged(key: String?) {
        val curAdapter = adapter
        if(curAdapter == null){
            AppLogger.warn(LOG_TAG, "RESTORE>>> notifyDataSetChanged return>>>adapter is null")
            return
        }
        // Events that arrive while no rows are shown are ignored.
        if(CommonUtils.isEmpty(curAdapter.getAppInfoList())){
            AppLogger.warn(LOG_TAG, "RESTORE>>> notifyDataSetChanged return>>>data is null")
            return
        }

        if(StringUtils.isEmpty(key)){
            curAdapter.notifyDataSetChanged()
        }else{
            // The scan does not stop at the first match, so a package listed twice refreshes both
            // rows.
            curAdapter.getAppInfoList().forEachIndexed { index, appInfoBto ->
                if(appInfoBto == null || StringUtils.isEmpty(appInfoBto.packageName)){
                    // Rows with a null entry or an empty package name can never match and are
                    // skipped.
                    return@forEachIndexed
                }else if(appInfoBto.packageName == key){
                    curAdapter.notifyItemChanged(index, "update")
                }
            }
        }
    }

    companion object {
        private const val LOG_TAG = "AppRestoreActivity"
    }
}
