/*
 * Shows the apps of one category in a CategoryDetailView and keeps each row's download state
 * current as download, restore and install events arrive. start packs the category id and name
 * into the intent. initView reads the id back to build the view, attaches it to the root and
 * refreshes it, and getActivityTitle reads the name. The view shares appList with the activity and
 * is the only place the category's rows are drawn. Every listener callback, plus focus and add
 * events, goes through refreshTaskState, which does nothing until initView has set categoryView.
 */
package com.obtezo.appstore.lite.category

import android.content.res.Configuration
import android.os.RemoteException
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import app.download3.DownloadTask
import app.download3.RestoreEventInfo
import com.obtezo.appstore.lite.corelib.base.activity.BaseDownloadVBActivity
import app.appinfo.AppInfo
import com.obtezo.appstore.lite.databinding.ActivityMoreDataBinding
import com.obtezo.appstore.lite.download.service.DownloadInfoBean
import com.obtezo.appstore.lite.network.data.AppInfoBto
import util.AppLogger
import callback.AppDownloadListener

class ClassificationMoreActivity :
    BaseDownloadVBActivity<ActivityMoreDataBinding>(),
    AppDownloadListener{

    /**
     * Null until initView builds the view, which is why every later use is guarded by a null
     * check.
     */
    private var categoryView: CategoryDetailView? = null
    /**
     * Handed to CategoryDetailView at construction; the activity itself never reads or writes its
     * contents.
     */
    private val appList = ArrayList<AppInfoBto>()

    companion object {
        private val LOG_TAG = "ClassificationMoreActivity"

        /** Opens the apps of category [cateId], titled [cateName]. */
        fun start(context: Context, cateId: Long, cateName: String?) {
            // The extra keys "cateId" and "cateName" must match the keys read back in initView and
            // getActivityTitle.
            val intent = Intent(context, ClassificationMoreActivity::class.java)
            intent.putExtra("cateId", cateId)
            intent.putExtra("cateName", cateName)
            context.startActivity(intent)
        }
    }

    override fun getActivityTitle(): String {
        // A missing name gives an empty title rather than null.
        return intent.getStringExtra("cateName") ?: ""
    }

    override fun initView() {
        super.initView()
        // Falls back to -1 when the intent carries no id, and that value is passed to the view
        // unchanged.
        val cateId = intent.getLongExtra("cateId", -1L)
        val view =
            CategoryDetailView(this, this, appList, cateId)
        categoryView = view
        (binding.root as ViewGroup).addView(view.createView())
        // The first load happens here, right after the view is attached to the layout.
        categoryView!!.refresh()
    }

    override fun initDownload() {
    }

    override fun initData() {
        super.initData()
    }

    override fun startAppDownload(
        appInfo: AppInfo,
        sceneInfo: String,
        singleCheck: Boolean
    ) {
    }

    override fun pauseAppDownload(taskId: String): Boolean {
        // A RemoteException from the pause call is logged and reported as false, so callers treat
        // the pause as not done.
        return try {
            return pauseDownloadApk(taskId)
        } catch (e: RemoteException) {
            AppLogger.error(TAG, "pauseAppDownload exception>>>>>${e.message}")
            false
        }
    }

    override fun addAppDownload(downloadInfoBean: DownloadInfoBean, singCheck: Boolean) {
        // The package's row is redrawn right after the task is queued, so its button picks up the
        // new state.
        addDownloadApk(downloadInfoBean, singCheck)
        refreshTaskState(downloadInfoBean.packageName)
    }

    override fun cancelAppDownload(appInfoList: List<AppInfo>) {

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only landscape and portrait reach the view; any other orientation value is ignored.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
            newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        ) {
            if (categoryView != null) {
                categoryView!!.onOrientationChanged()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (categoryView != null) {
            // Every resume asks the view to refresh again, on top of the refresh done in initView.
            categoryView!!.refresh()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            // Regaining focus passes null instead of a package name, so no single row is named.
            refreshTaskState(null)
        }
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * The single route from events to the view. Events that arrive before initView are dropped
     * without error.
     */
    private fun refreshTaskState(packageName: String?) {
        if (categoryView != null) {
            categoryView!!.updateTaskState(packageName)
        }
    }

    /**
     * Each download, restore and install callback only forwards its package name, so the view alone
     * decides how that row is redrawn.
     */
    override fun onDownloadStart(eventInfo: DownloadTask) {
        refreshTaskState(eventInfo.packageName)
    }

    override fun onDownloadPause(eventInfo: DownloadTask) {
        refreshTaskState(eventInfo.packageName)
    }

    override fun onDownloadFailed(
        eventInfo: DownloadTask,
        failType: Int
    ) {
        refreshTaskState(eventInfo.packageName)
    }

    override fun onDownloadError(
        eventInfo: DownloadTask,
        failType: Int
    ) {
        refreshTaskState(eventInfo.packageName)
    }

    override fun onDownloadComplete(eventInfo: DownloadTask) {
        refreshTaskState(eventInfo.packageName)
    }

    override fun onDownloadProgress(eventInfo: DownloadTask) {
        refreshTaskState(eventInfo.packageName)
    }

    override fun onResetNotDownload(info: RestoreEventInfo) {
        refreshTaskState(info.packageName)
    }

    override fun onRestoring(info: RestoreEventInfo) {
        refreshTaskState(info.packageName)
    }

    override fun onRestoreWaiting(info: RestoreEventInfo) {
        refreshTaskState(info.packageName)
    }

    override fun onRestoreInit(info: RestoreEventInfo) {
        refreshTaskState(info.packageName)
    }

    override fun onRestoreRetry(info: RestoreEventInfo) {
        refreshTaskState(info.packageName)
    }

    override fun onRestoreSuccess(info: RestoreEventInfo) {
        refreshTaskState(info.packageName)
    }

    override fun onRestoreFailed(info: RestoreEventInfo) {
        refreshTaskState(info.packageName)
    }

    override fun onRestoreContinue(info: RestoreEventInfo) {
        refreshTaskState(info.packageName)
    }

    override fun onInstalling(eventInfo: DownloadTask) {
        refreshTaskState(eventInfo.packageName)
    }

    override fun onInstallSuccess(eventInfo: DownloadTask) {
        refreshTaskState(eventInfo.packageName)
    }

    override fun onInstallError(
        eventInfo: DownloadTask,
        failType: Int
    ) {
        refreshTaskState(eventInfo.packageName)
    }

    override fun onInstallFailed(
        eventInfo: DownloadTask,
        failType: Int
    ) {
        refreshTaskState(eventInfo.packageName)
    }
}
